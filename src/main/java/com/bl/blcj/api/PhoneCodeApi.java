/*
 * Requests a verification code for a phone number, as the implementation of
 * PhoneCodeContract.PhoneCodeListener. Unlike most calls in this package, it sends no session
 * token, only phone and type plus their sign. It posts through getPhoneCode of a UserApi service
 * and delivers the result to an ApiCallback rather than a ResultCallback.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserApi;
import com.bl.blcj.contract.PhoneCodeContract;
import com.bl.blcj.httpbean.BLPhoneCode;
import com.bl.blcj.net.ApiCallback;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ChapterServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 获取验证码API */
public class PhoneCodeApi implements PhoneCodeContract.PhoneCodeListener {

    /**
     * Callers reach this through PhoneCodeContract.PhoneCodeListener.
     */
    @Override
    public void sendPhoneCode(String phone, int type, ApiCallback<BLPhoneCode> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("phone", phone);
        builder.put("type", type);
        // The sign covers phone and type only; no value from UserSession enters this request.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

       ChapterServiceCreator.create(ApiConfig.baseUrl).create(UserApi.class).getPhoneCode(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
