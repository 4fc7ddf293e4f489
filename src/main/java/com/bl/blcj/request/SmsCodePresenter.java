/*
 * Asks PhoneCodeApi to send an SMS code to phone, passing type through unchanged. An ApiCallback
 * routes the BLPhoneCode reply to the PhoneCodeView's onPhoneCodeResult and a failure message to
 * its showMessage, so the view hears of both outcomes.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.PhoneCodeApi;
import com.bl.blcj.contract.PhoneCodeContract;
import com.bl.blcj.httpbean.BLPhoneCode;
import com.bl.blcj.net.ApiCallback;

/** Requests an SMS code through PhoneCodeApi. */
public class SmsCodePresenter {
    private PhoneCodeContract.PhoneCodeView view;

    public SmsCodePresenter(PhoneCodeContract.PhoneCodeView view) {
        this.view = view;
    }

    public void requestCode(String phone, int type) {
        new PhoneCodeApi().sendPhoneCode(phone, type, new ApiCallback<BLPhoneCode>() {
            @Override
            public void onSuccess(BLPhoneCode bean) {
                view.onPhoneCodeResult(bean);
            }

            @Override
            public void onFailure(String message) {
                view.showMessage(message);
            }
        });
    }
}
