/*
 * Shows one of three web pages chosen by the integer "type" extra. The same number picks the title
 * from TITLES and is passed on as the query parameter of the loaded address.
 */
package com.bl.blcj.activity;

import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.customview.LollipopFixedWebView;

/** Web page of extra "type": 0 user agreement, 1 privacy policy, 2 about us. */
public class BLAgreementActivity extends BaseActivity {
    private static final String[] TITLES = {"用户协议", "隐私政策", "关于我们"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        // Defaults to 0 (the user agreement) when the extra is absent, and it indexes TITLES
        // directly.
        int type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.tile_text)).setText(TITLES[type]);
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        LollipopFixedWebView webView = findViewById(R.id.agreement_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // For type 2 the loaded address is ApiConfig.webUrl followed by "#/agreement?type=2".
        webView.loadUrl(ApiConfig.webUrl + "#/agreement?type=" + type);
    }
}
