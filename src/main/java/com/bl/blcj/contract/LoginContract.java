/*
 * Declares the login model, which reports through an ApiCallback, and the view that receives the
 * successful BLLoginBean.
 */
package com.bl.blcj.contract;

import com.bl.blcj.httpbean.BLLoginBean;
import com.bl.blcj.net.ApiCallback;

public interface LoginContract {
    interface Model {
        void login(String username, String password, ApiCallback<BLLoginBean> callback);
    }

    interface LoginView {
        void onLoginSuccess(BLLoginBean blLoginBean);
    }
}
