/*
 * Registers a new account, as the implementation of RegisterContract.RegisterListener. No token is
 * sent. The username, the password passed through UserSession.encryptPassword, the SMS code and
 * the two login fields are signed. They are posted through the register call of a UserApi service,
 * and the result reaches the ApiCallback on the main thread.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserApi;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.contract.RegisterContract;
import com.bl.blcj.httpbean.BLRegisterBean;
import com.bl.blcj.net.ApiCallback;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ChapterServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 注册API */
public class RegisterApi implements RegisterContract.RegisterListener {

    @Override
    public void register(String username, String password, String smsCode, String loginType, String loginNumber,
                         ApiCallback<BLRegisterBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("username", username);
        // The pwd entry holds what encryptPassword returns, not the password argument itself, and
        // the sign is computed over that returned value.
        builder.put("pwd", UserSession.encryptPassword(password));
        builder.put("sms_code", smsCode);
        builder.put("login_type", loginType);
        builder.put("login_number", loginNumber);
        // The sign covers username, pwd, sms_code, login_type and login_number.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        ChapterServiceCreator.create(ApiConfig.baseUrl).create(UserApi.class).register(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
