// Stand-in for the Alipay SDK (com.alipay.sdk), not the real library.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String returnUrl;

    public String getReturnUrl() {
        // Never set in this stub, so always null; the Alipay SDK fills it from the payment result.
        return returnUrl;
    }
}
