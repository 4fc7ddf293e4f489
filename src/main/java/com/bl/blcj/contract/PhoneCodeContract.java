/*
 * Declares the request that sends an SMS code for a phone and type, and the view that shows
 * messages and receives the result.
 */
package com.bl.blcj.contract;

import com.bl.blcj.httpbean.BLPhoneCode;
import com.bl.blcj.net.ApiCallback;

public interface PhoneCodeContract {
    interface PhoneCodeListener {
        void sendPhoneCode(String phone, int type, ApiCallback<BLPhoneCode> callback);
    }

    interface PhoneCodeView {
        void showMessage(String msg);

        void onPhoneCodeResult(BLPhoneCode blPhoneCode);
    }
}
