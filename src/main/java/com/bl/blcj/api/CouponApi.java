/*
 * Requests the user's coupon list. The session token and column_son_id are signed into a body and
 * posted to the prizeList endpoint. The reply reaches the callback as a BLCouponBean on the
 * Android main thread.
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
import com.bl.blcj.httpbean.BLCouponBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 优惠券相关API
 */
public class CouponApi {

    /**
     * 获取优惠券列表
     *
     * @param callback 回调
     */
    public void getCoupons(
            ResultCallback<BLCouponBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("column_son_id", UserSession.getColumnSonId());
        // Must stay the last put, so that createSign sees every field that goes into the body.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .prizeList(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
