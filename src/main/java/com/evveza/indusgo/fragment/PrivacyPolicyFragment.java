/*
 * Loads a fixed privacy-policy page into a WebView, with a progress bar shown while each page
 * loads. setWebView hides the empty-state text, starts the load, applies the settings and installs
 * a client that toggles the spinner.
 */
package com.evveza.indusgo.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.indusgo.R;
import com.evveza.indusgo.manager.PrefManager;

public class PrivacyPolicyFragment extends Fragment {

    private static String TAG = "PrivacyPolicyFragment";
    private PrefManager prefManager;
    private WebView webView;
    private ProgressBar progressBar;
    private TextView txtEmptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the terms-and-conditions layout, which holds the web view, empty text and
        // progress bar looked up below.
        View view = inflater.inflate(R.layout.fragment_terms_conditions, container, false);

        prefManager = new PrefManager(getActivity());
        webView = view.findViewById(R.id.web_view);
        txtEmptyView = view.findViewById(R.id.txt_empty_view);
        progressBar = view.findViewById(R.id.progress_bar);

        setWebView("https://admin.carhire.example/CarModels/privacypolicy.html");

        return view;
    }
    private void setWebView(String url) {

        txtEmptyView.setVisibility(View.GONE);
        Log.e("URl ", "" + url);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each visit fetch the page from the network instead of a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Both this callback and onPageFinished hide the spinner, so whichever fires first
                // removes it.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets links open inside this WebView instead of handing them to
                // another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default implementation cancels the load, so a page with a certificate error
                // is not shown.
                super.onReceivedSslError(view, handler, error);

            }

        });
    }
}
