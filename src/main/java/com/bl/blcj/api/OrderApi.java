package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLOrderBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 订单API */
public class OrderApi {

    /** 获取订单信息 */
    public void getOrder(String classId, ResultCallback<BLOrderBean> callback) {
        // The order data comes from the buyLesson endpoint; classId is sent under class_id.
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", (Object) UserSession.getToken());
        builder.put("class_id", (Object) classId);
        builder.put("column_son_id", (Object) UserSession.getColumnSonId());
        // Kept last so that class_id and both session values are part of the signed entries.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        // Result reaches the callback on the main thread.
        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).buyLesson(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }

}
