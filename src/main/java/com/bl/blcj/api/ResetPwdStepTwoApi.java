/*
 * Handles the second step of a password reset. It sends the username, the reset_key and both
 * password fields, signed and without a token, through resetPwdTwo of a UserApi service. The
 * callback receives the reply on the main thread.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserApi;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLResetPwdTwoBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ChapterServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 忘记密码-第二步API */
public class ResetPwdStepTwoApi {
    public void resetPwdStepTwo(String username, String resetKey, String password, String confirmPassword,
                                ResultCallback<BLResetPwdTwoBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("username", username);
        builder.put("reset_key", resetKey);
        builder.put("pwd", UserSession.encryptPassword(password));
        // This method does not check that password and confirmPassword match; both are put only
        // after passing through encryptPassword.
        builder.put("pwd_yz", UserSession.encryptPassword(confirmPassword));
        // The sign covers username, reset_key, pwd and pwd_yz.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        ChapterServiceCreator.create(ApiConfig.baseUrl).create(UserApi.class).resetPwdTwo(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
