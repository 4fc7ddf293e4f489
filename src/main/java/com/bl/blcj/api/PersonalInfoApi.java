/*
 * Sends a changed nickname and gender for the current user. The token, uname and sex are signed
 * and posted through the editInfo call of a MainServiceCreator service, and the callback receives
 * the result on the main thread.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLPersonalBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 个人信息相关API */
public class PersonalInfoApi {
    /** 修改用户信息 */
    public void updatePersonalInfo(String newNickname, String newGender, ResultCallback<BLPersonalBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("uname", newNickname);
        // sex is sent as the string given, with no mapping or check here. No column_son_id
        // follows, so the sign covers just three entries.
        builder.put("sex", newGender);
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).editInfo(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
