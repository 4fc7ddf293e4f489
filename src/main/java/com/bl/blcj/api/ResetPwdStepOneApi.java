/*
 * Handles the first step of a password reset. It sends the username and SMS code, signed and
 * without a session token, through resetPwdOne of a UserApi service, and passes the server's reply
 * to the callback on the main thread.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserApi;
import com.bl.blcj.httpbean.BLResetPwdOneBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ChapterServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 忘记密码-第一步API */
public class ResetPwdStepOneApi {
    public void resetPwdStepOne(String username, String smsCode, ResultCallback<BLResetPwdOneBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("username", username);
        builder.put("sms_code", smsCode);
        // The sign covers only username and sms_code, because this request puts no token and no
        // column_son_id.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();

        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        ChapterServiceCreator.create(ApiConfig.baseUrl).create(UserApi.class).resetPwdOne(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
