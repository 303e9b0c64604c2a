package com.belrilix.app.services.ui.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Prepares a WebView for the app's H5 pages: JavaScript and DOM storage on, links to the H5 host
 * kept in the view and others handed to the browser, so only the app's own pages reach the
 * JsHelper bridge ("android"), and the native action bar shown once a page has loaded.
 */
public class WebViewHelper {

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void attachWebView(final Activity activity, WebView webView, final View actionBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JsHelper(activity), "android");
        actionBar.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(H5JumpConfig.getH5JumpUrl()).getHost())) {
                    return false;
                }
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                actionBar.setVisibility(View.VISIBLE);
            }
        });
    }
}
