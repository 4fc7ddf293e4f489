/*
 * Sends a change-password request. The three password strings each pass through
 * UserSession.encryptPassword and are joined with the session token and a sign. The result is
 * serialized to JSON and posted to editPassword on a service from MainServiceCreator.
 */
package com.bl.blcj.api;

import okhttp3.RequestBody;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLMyChangePwBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePasswordRequest {
    
    public void changePassword(String oldPwd, String pwd, String pwdYz, final ResultCallback<BLMyChangePwBean> callback) {
        final ParamsBuilder params = new ParamsBuilder();
        params.put("token", UserSession.getToken());
        // All three values go through the same encryptPassword call, so old_pwd, pwd and pwd_yz
        // reach the server in one encoded form. Nothing here compares pwd with pwdYz before
        // sending.
        params.put("old_pwd", UserSession.encryptPassword(oldPwd));
        params.put("pwd", UserSession.encryptPassword(pwd));
        params.put("pwd_yz", UserSession.encryptPassword(pwdYz));

        params.put("sign", params.createSign(params));

        String json = params.build();
        RequestBody body = ApiClient.getInstance().createBody(json);

        // The HTTP work runs on the RxJava io scheduler, and ObserverAdapter receives the result
        // on the Android main thread.
        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .editPassword(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
