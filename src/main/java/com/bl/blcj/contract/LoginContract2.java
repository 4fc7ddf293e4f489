package com.bl.blcj.contract;

import com.bl.blcj.httpbean.BLRegisterBean;
import com.bl.blcj.net.ApiCallback;

public interface LoginContract2 {
    interface RegisterListener {
        void register(String username, String password, String smsCode, String loginType, String loginNumber,
                      ApiCallback<BLRegisterBean> callback);
    }

    interface LoginView2 {
        void showMessage(String msg);

        void onRegisterSuccess(BLRegisterBean blRegisterBean);
    }
}
