package com.bl.blcj.api;

import c.ad;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLFanKuiWxBean;
import com.bl.blcj.httpbean.BLFeedBackNumBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.b.a_2;
import io.reactivex.l.b_2;

public class FeedbackRequest {

    public void submitFeedback(String content, String type, final ResultCallback<BLFanKuiWxBean> callback) {
        final ParamsBuilder params = new ParamsBuilder();
        params.put("token", (Object) UserSession.getToken());
        params.put("content", (Object) content);
        params.put("type", (Object) type);

        params.put("sign", params.createSign(params));

        String json = params.toJson();
        ad body = ApiClient.getInstance().createBody(json);

        MainServiceCreator.with(ApiConfig.BASE_URL)
                .create(ApiService.class)
                .memberFeedback(body)
                .a(a_2.a())
                .c(b_2.d())
                .d(new ObserverAdapter(callback));
    }

    public void loadFeedbackNum(final ResultCallback<BLFeedBackNumBean> callback) {
        final ParamsBuilder params = new ParamsBuilder();
        params.put("token", (Object) UserSession.getToken());

        params.put("sign", params.createSign(params));

        String json = params.toJson();
        ad body = ApiClient.getInstance().createBody(json);

        MainServiceCreator.with(ApiConfig.BASE_URL)
                .create(ApiService.class)
                .feedbackNum(body)
                .a(a_2.a())
                .c(b_2.d())
                .d(new ObserverAdapter(callback));
    }
}
