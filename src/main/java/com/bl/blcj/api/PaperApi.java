/*
 * Fetches a page of exam questions. The caller's type, date type, page number and page size are
 * combined with the session token and column_son_id. After signing, the body is posted to the
 * moreQuestions endpoint, and a PaperQuestionListBean reaches the callback on the Android main
 * thread.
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
import com.bl.blcj.httpbean.PaperQuestionListBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 试卷相关API
 */
public class PaperApi {

    /**
     * 获取试卷题目
     *
     * @param type 类型
     * @param dateType 日期类型
     * @param page 页码
     * @param pageSize 每页大小
     * @param callback 回调
     */
    public void getPaperQuestions(
            int type,
            int dateType,
            int page,
            int pageSize,
            ResultCallback<PaperQuestionListBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("type", type);
        builder.put("date_type", dateType);
        // page and page_size are forwarded as given. Zero or negative values are not rejected
        // here.
        builder.put("page", page);
        builder.put("page_size", pageSize);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // Placed after all six other fields so that createSign receives every one of them.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // The result type is the same PaperQuestionListBean that PaperQuestionApi uses.
        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .moreQuestions(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
