package com.belrilix.app.services.ui.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Prepares a WebView for the app's H5 pages: JavaScript and DOM storage on, links kept in the
 * view, the JsHelper bridge as "android", and the native action bar shown once a page has loaded.
 */
public class WebViewHelper {

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void attachWebView(Activity activity, WebView webView, final View actionBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JsHelper(activity), "android");
        actionBar.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                actionBar.setVisibility(View.VISIBLE);
            }
        });
    }
}
