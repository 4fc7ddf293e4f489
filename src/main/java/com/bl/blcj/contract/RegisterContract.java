/*
 * Declares the registration request, with username, password, SMS code and login type and number
 * reported through an ApiCallback, and the view that shows messages and receives the registered
 * result.
 */
package com.bl.blcj.contract;

import com.bl.blcj.httpbean.BLRegisterBean;
import com.bl.blcj.net.ApiCallback;

public interface RegisterContract {
    interface RegisterListener {
        void register(String username, String password, String smsCode, String loginType, String loginNumber,
                      ApiCallback<BLRegisterBean> callback);
    }

    interface RegisterView {
        void showMessage(String msg);

        void onRegisterSuccess(BLRegisterBean blRegisterBean);
    }
}
