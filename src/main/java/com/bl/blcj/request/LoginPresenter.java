/*
 * Sends phone and password to LoginRequest and routes the answer to two different places. A
 * BLLoginBean goes to the LoginView's onLoginSuccess. On failure the view gets no call at all and
 * the message only appears as a toast, so the screen hears nothing of a failed attempt.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.LoginRequest;
import com.bl.blcj.contract.LoginContract;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.httpbean.BLLoginBean;
import com.bl.blcj.net.ApiCallback;

/** Logs in through LoginRequest; success goes to the view, failure is shown as a toast. */
public class LoginPresenter {
    private LoginContract.LoginView view;

    public LoginPresenter(LoginContract.LoginView view) {
        this.view = view;
    }

    public void login(String phone, String password) {
        new LoginRequest().login(phone, password, new ApiCallback<BLLoginBean>() {
            @Override
            public void onSuccess(BLLoginBean bean) {
                view.onLoginSuccess(bean);
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }
        });
    }
}
