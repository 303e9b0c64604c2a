/*
 * Web screen whose URL and toolbar title both come from the launching intent's extras. The
 * YYActivity base reads its layout and title from the two overrides. JavaScript is enabled so the
 * page can call the JsHelper object. Delivery of a CloseActivityEvent closes the screen.
 */
package com.belrilix.app.services.ui.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.belrilix.app.services.R;
import com.belrilix.app.services.events.CloseActivityEvent;
import com.belrilix.app.services.ui.helper.JsHelper;
import com.belrilix.app.services.ui.YYActivity;

/**
 * Shows the web page given by the "url" extra under the "title" extra; the page reaches the app
 * through JsHelper ("android").
 */
public class AdWebActivity extends YYActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_web;
    }

    @Override
    protected String getToolBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsHelper(this), "android");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseActivityEvent event) {
        finish();
    }
}
