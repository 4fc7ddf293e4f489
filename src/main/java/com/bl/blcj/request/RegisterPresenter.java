/*
 * Sends phone, password, SMS code and the loginType/loginNumber pair to RegisterApi in one
 * request. ViewCallback needs an HttpView, so a plain ApiCallback is used to reach the
 * RegisterView's own hooks instead. The BLRegisterBean goes to onRegisterSuccess, and a failure
 * message goes to showMessage.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.RegisterApi;
import com.bl.blcj.contract.RegisterContract;
import com.bl.blcj.httpbean.BLRegisterBean;
import com.bl.blcj.net.ApiCallback;

/** Registers through RegisterApi. */
public class RegisterPresenter {
    private RegisterContract.RegisterView view;

    public RegisterPresenter(RegisterContract.RegisterView view) {
        this.view = view;
    }

    public void register(String phone, String password, String smsCode, String loginType, String loginNumber) {
        new RegisterApi().register(phone, password, smsCode, loginType, loginNumber, new ApiCallback<BLRegisterBean>() {
            @Override
            public void onSuccess(BLRegisterBean bean) {
                view.onRegisterSuccess(bean);
            }

            @Override
            public void onFailure(String message) {
                view.showMessage(message);
            }
        });
    }
}
