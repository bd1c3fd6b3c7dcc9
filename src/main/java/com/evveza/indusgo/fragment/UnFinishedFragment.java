/*
 * Inflates the fragment_unfinished_screen layout and builds a PrefManager from the host activity;
 * no views are bound and no listeners are set.
 */
package com.evveza.indusgo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.indusgo.R;
import com.evveza.indusgo.manager.PrefManager;

public class UnFinishedFragment extends Fragment {

    private static String TAG = "UnFinishedFragment";
    private PrefManager prefManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unfinished_screen, container, false);
        prefManager = new PrefManager(getActivity());


        return view;
    }


}
