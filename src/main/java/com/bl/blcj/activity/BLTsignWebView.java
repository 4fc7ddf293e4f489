/*
 * Shows an e-sign or real-name page in a WebView. The title is chosen from the intent extras, and
 * the page at "url" is loaded with JavaScript and DOM storage enabled.
 */
package com.bl.blcj.activity;

import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.customview.LollipopFixedWebView;

/** E-sign page: loads the "url" extra ("sign" 1 = sign now, 0 = view the agreement; "isTesting" = real-name check). */
public class BLTsignWebView extends BaseActivity {
    private LollipopFixedWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tsign;
    }

    @Override
    public void initView() {
        TextView tileText = findViewById(R.id.tile_text);
        // isTesting takes priority. Otherwise sign 1 gives the signing title, and any other value,
        // or no extra at all, gives the viewing title.
        if (getIntent().getBooleanExtra("isTesting", false)) {
            tileText.setText("实名认证");
        } else {
            tileText.setText(getIntent().getIntExtra("sign", 0) == 1 ? "签署协议" : "查看协议");
        }
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        webView = findViewById(R.id.tsign_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity so its resources are released.
        webView.destroy();
        super.onDestroy();
    }
}
