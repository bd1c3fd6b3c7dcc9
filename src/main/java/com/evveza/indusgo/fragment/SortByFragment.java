/*
 * Inflates the sort-by layout and creates a PrefManager bound to the hosting activity; the
 * fragment itself attaches no listeners and loads no data.
 */
package com.evveza.indusgo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.indusgo.R;
import com.evveza.indusgo.manager.PrefManager;

public class SortByFragment extends Fragment{

    private static String TAG = "SortByFragment";
    private PrefManager prefManager;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort_by, container, false);

        prefManager = new PrefManager(getActivity());

        return view;
    }
}
