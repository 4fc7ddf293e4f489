/*
 * Shows a titled WebView with JavaScript and DOM storage on. Its title and address come from
 * pageTitle and pageUrl, which initView reads once. By default the address is the "go_url" extra;
 * subclasses such as BLCustomerActivity override both hooks.
 */
package com.bl.blcj.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bl.blcj.R;

/** Web page of a banner or event: loads the "go_url" extra. */
public class BLEleventActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_elevent;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText(pageTitle());
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        WebView webView = findViewById(R.id.elevent_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage is off by default in WebView, so pages that use localStorage need it
        // switched on.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());
    }

    /**
     * Default title; subclasses return their own.
     */
    protected String pageTitle() {
        return "活动详情";
    }

    protected String pageUrl() {
        // Returns null when the extra is absent.
        return getIntent().getStringExtra("go_url");
    }
}
