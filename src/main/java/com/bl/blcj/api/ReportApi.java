/*
 * Fetches exam reports by log id. getReportLog signs the token, log id, type and column_son_id and
 * posts them to the report endpoint. getMockReport signs only the token and log id and posts them
 * to testReport. Both run the request on the io scheduler and deliver the result to the callback
 * on the Android main thread.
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
import com.bl.blcj.httpbean.BLBaoGaoBean;
import com.bl.blcj.httpbean.BLYueKaoBaoGaoBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 报告相关API
 */
public class ReportApi {

    /**
     * 获取报告日志
     *
     * @param logId 日志ID
     * @param type 类型
     * @param callback 回调
     */
    public void getReportLog(
            int logId,
            int type,
            ResultCallback<BLBaoGaoBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // logId is an int here, unlike the String log ids used by the paper requests. Callers
        // holding a string id must parse it first.
        builder.put("log_id", logId);
        builder.put("type", type);
        builder.put("column_son_id", UserSession.getColumnSonId());
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // The reply reaches the callback as a BLBaoGaoBean.
        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .report(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * 获取月考报告
     *
     * @param logId 日志ID
     * @param callback 回调
     */
    public void getMockReport(
            int logId,
            ResultCallback<BLYueKaoBaoGaoBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // Sends no type and no column_son_id, so the body is token, log_id and sign only.
        builder.put("log_id", logId);
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // Calls the testReport endpoint, and the result arrives as a BLYueKaoBaoGaoBean.
        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .testReport(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
