/*
 * Requests the details of one class. It signs the session token and the given class id, posts them
 * to the classWebInfo endpoint and hands the result to the callback on the Android main thread.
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
import com.bl.blcj.httpbean.BLDetailsClassBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 课程详情相关API
 */
public class ClassDetailApi {

    /**
     * 获取课程详情
     *
     * @param classId 课程ID
     * @param callback 回调
     */
    public void getClassDetail(
            String classId,
            ResultCallback<BLDetailsClassBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // Unlike most requests here, no column_son_id is sent, so the body holds only token,
        // class_id and sign. classId is put as given, with no null or empty check.
        builder.put("class_id", classId);
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .classWebInfo(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
