/*
 * Displays a fixed remote terms-and-conditions page inside a WebView. onCreateView inflates the
 * layout, binds the web view, the empty-text view and the progress bar, then hands the address to
 * setWebView. setWebView hides the empty view, shows the web view, starts the load and configures
 * the view's settings and client. The client drives the progress bar: it is shown when a page
 * starts and hidden when the page first becomes visible or finishes. Navigation from links stays
 * inside this view.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.indusgo.R;
import com.evveza.indusgo.manager.PrefManager;

public class TermsConditionsFragment extends Fragment {

    private static String TAG = "TermsConditionsFragment";
    private PrefManager prefManager;
    private WebView webView;
    private TextView txtEmptyView;
    private ProgressBar progressBar;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_terms_conditions, container, false);
        prefManager = new PrefManager(getActivity());

        webView = view.findViewById(R.id.web_view);
        txtEmptyView = view.findViewById(R.id.txt_empty_view);
        progressBar = view.findViewById(R.id.progress_bar);

        // The address is fixed here, and setWebView must run after the three findViewById calls
        // above because it uses txtEmptyView, webView and, through the client, progressBar.
        setWebView("https://admin.app.example/CarModels/TermsandCondition.html");

        return view;
    }

    private void setWebView(String strURl) {
        txtEmptyView.setVisibility(View.GONE);
        Log.e("URl ", "" + strURl);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(strURl);
        // DOM storage here and JavaScript below let the page run scripts that use web storage.
        webView.getSettings().setDomStorageEnabled(true);
        // Enable response to focus change
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Set render mode to the window to high priority
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Disable cache
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setDatabaseEnabled(true);

        // With multiple windows off, a link that asks for a new window loads in this same view
        // instead.
        webView.getSettings().setSupportMultipleWindows(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each navigation, including link clicks inside the page, shows the bar again
                // until one of the hiding callbacks runs.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Runs for every subresource the page fetches; it only delegates and does not
                // touch the progress bar.
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Returning false lets the WebView load every requested URL itself rather than
                // passing it to another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the request, so a page with a certificate error is
                // not shown.
                super.onReceivedSslError(view, handler, error);
            }
        });
    }
}
