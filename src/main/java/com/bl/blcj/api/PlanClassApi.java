/*
 * Requests plan-class data for a given code. The session token and the code are signed into a body
 * and posted through ChapterServiceCreator with the ApiService interface to the zySign endpoint.
 * The reply reaches the callback as a BLZySingBean on the Android main thread.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ChapterServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import com.bl.blcj.httpbean.BLZySingBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 计划课程相关API
 */
public class PlanClassApi {

    /**
     * 获取计划课程列表
     *
     * @param planclassesCode 计划课程代码
     * @param callback 回调
     */
    public void getPlanClasses(
            String planclassesCode,
            ResultCallback<BLZySingBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // The key planclassesCode is in camel case. No column_son_id is sent, so the body is only
        // token, planclassesCode and sign.
        builder.put("planclassesCode", planclassesCode);
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        ChapterServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .zySign(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
