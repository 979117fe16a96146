/*
 * Shows a web page inside the app. initView sets the title bar from the TITLE extra and turns
 * JavaScript on in the WebView. initData then loads the URL extra, and the back key steps back
 * through the page history before it leaves the screen.
 */
package com.dalvivan.life;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 网页：标题取 extra "TITLE"，地址取 extra "URL"
 */
public class BaseWebview extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.title_tv);
        title.setText(getIntent().getCharSequenceExtra("TITLE"));
        findViewById(R.id.title_return).setOnClickListener(v -> finish());
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links that are tapped load inside this WebView instead
        // of being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
