/*
 * Shows a course web page in a WebView whose URL is the web base address, a hash route from page()
 * and the course id, so subclasses change only the route.
 */
package com.bl.blcj.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bl.blcj.R;
import com.bl.blcj.config.ApiConfig;

/** Course details tab: the course's details web page (argument "id", the course id). */
public class BLClassDetailsFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classweb;
    }

    @Override
    public void initView() {
        WebView webView = getView().findViewById(R.id.classweb_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ApiConfig.webUrl + "#/" + page() + "?id=" + getArguments().getString("id"));
    }

    protected String page() {
        return "classDetails";
    }
}
