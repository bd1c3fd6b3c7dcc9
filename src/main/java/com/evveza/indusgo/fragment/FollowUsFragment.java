/*
 * Shows a fixed web page inside the fragment: onCreateView inflates the layout, turns on
 * JavaScript in its WebView and loads the page each time the view is created.
 */
package com.evveza.indusgo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.evveza.indusgo.R;
import com.evveza.indusgo.manager.PrefManager;

public class FollowUsFragment extends Fragment {

    private static String TAG = "FollowUsFragment";
    private PrefManager prefManager;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_us_screen, container, false);
        prefManager = new PrefManager(getActivity());

        webView = view.findViewById(R.id.web_view_follow_us);
        // JavaScript is switched on before loadUrl so that scripts on the page can run from the
        // first load.
        webView.getSettings().setJavaScriptEnabled(true);
        String url = "https://mobile.example/Followus";
        webView.loadUrl(url);

        return view;
    }
}
