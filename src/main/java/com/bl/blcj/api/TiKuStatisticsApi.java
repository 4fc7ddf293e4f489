/*
 * Fetches statistics for one question through two ApiService calls, questionStatistics and
 * newQuestionStatistics, both reached through ChapterServiceCreator. The two methods build
 * identical signed bodies from the token, question_id and column_son_id. Both deliver a
 * BLTiKuStatisticsBean to the callback on the main thread. They differ only in which service call
 * they make.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLTiKuStatisticsBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ChapterServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 题库统计API */
public class TiKuStatisticsApi {
    public void getQuestionStatistics(String questionId, ResultCallback<BLTiKuStatisticsBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("question_id", questionId);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // The sign covers token, question_id and column_son_id, and must stay the last entry put.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        // The request goes to questionStatistics here; getQuestionStatisticsDetail sends the same
        // body to newQuestionStatistics instead.
        ChapterServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).questionStatistics(requestBody).observeOn
                (AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }

    public void getQuestionStatisticsDetail(String questionId, ResultCallback<BLTiKuStatisticsBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("question_id", questionId);
        builder.put("column_son_id", UserSession.getColumnSonId());
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        // This service call is the only difference from getQuestionStatistics; the callback still
        // receives the same bean type.
        ChapterServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).newQuestionStatistics(requestBody).observeOn
                (AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
