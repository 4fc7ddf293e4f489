/*
 * Requests the class category list. The session token and column_son_id are signed into a body and
 * posted to the lessonType endpoint. The callback receives a BLClassificationBean on the Android
 * main thread.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import com.bl.blcj.httpbean.BLClassificationBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 分类相关API
 */
public class ClassificationApi {

    /**
     * 获取分类列表
     *
     * @param callback 回调
     */
    public void getClassification(
            ResultCallback<BLClassificationBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("column_son_id", UserSession.getColumnSonId());
        // Added after both session fields so that createSign is handed all of them.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .lessonType(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
