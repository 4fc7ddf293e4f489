// Stand-in for the Alipay SDK (com.alipay.sdk), not the real library.
package com.alipay.sdk.app;

import android.app.Activity;

/** No payment service here: every page URL is left to the caller and nothing is ever paid. */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Never takes over the URL, so the callback is never called and the caller loads the page itself. */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        // The Alipay SDK returns true for URLs it handles.
        return false;
    }
}
