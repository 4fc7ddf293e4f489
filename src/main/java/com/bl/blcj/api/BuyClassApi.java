/*
 * Requests the purchased-class list. The session token and column_son_id are signed, turned into a
 * request body by ApiClient and posted to the buyClass endpoint of the service made for
 * ApiConfig.baseUrl. The request runs on the io scheduler, and the callback receives the result on
 * the Android main thread.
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
import com.bl.blcj.httpbean.BLBuyClassBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 购买课程相关API
 */
public class BuyClassApi {

    /**
     * 获取购买课程列表
     *
     * @param callback 回调
     */
    public void getBuyClassList(
            ResultCallback<BLBuyClassBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("column_son_id", UserSession.getColumnSonId());
        // Put last, so createSign receives the builder with both session fields already in it.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .buyClass(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
