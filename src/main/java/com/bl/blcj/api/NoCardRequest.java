/*
 * Posts the session token, an order id and column_son_id, signed and as JSON, to queryOrderLb. The
 * BLNoCardBean is reported through an ApiCallback rather than a ResultCallback, on the Android
 * main thread.
 */
package com.bl.blcj.api;

import okhttp3.RequestBody;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLNoCardBean;
import com.bl.blcj.net.ApiCallback;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NoCardRequest {

    public void loadNoCard(String orderId, final ApiCallback<BLNoCardBean> callback) {
        final ParamsBuilder params = new ParamsBuilder();
        params.put("token", UserSession.getToken());
        // orderId is passed through unchanged; a null or empty id is not rejected here.
        params.put("order_id", orderId);
        params.put("column_son_id", UserSession.getColumnSonId());

        params.put("sign", params.createSign(params));

        String json = params.build();
        RequestBody body = ApiClient.getInstance().createBody(json);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .queryOrderLb(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
