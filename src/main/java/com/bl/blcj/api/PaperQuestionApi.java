/*
 * Offers three ways to load a question set, all returning the same PaperQuestionListBean. A paper
 * can be loaded by its id together with type, mold, mode and a log id, by a log id alone, or by a
 * test id. Each method signs the session token, its own ids and column_son_id, then posts to a
 * different endpoint on the service for ApiConfig.baseUrl. The request runs on the io scheduler,
 * and the callback is reached on the Android main thread.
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
 * 试卷题目相关API
 */
public class PaperQuestionApi {

    /**
     * 获取试卷详情
     *
     * @param id 试卷ID
     * @param type 类型
     * @param mold 模式
     * @param mode 模式
     * @param logId 日志ID
     * @param callback 回调
     */
    public void getPaperDetail(
            String id,
            int type,
            int mold,
            int mode,
            String logId,
            ResultCallback<PaperQuestionListBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // The paper id is a String and is put as given.
        builder.put("id", id);
        builder.put("type", type);
        builder.put("mold", mold);
        // mold and mode are sent as separate fields. Swapping the two int arguments still compiles
        // but puts the values under the wrong keys.
        builder.put("mode", mode);
        builder.put("log_id", logId);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // Every other field is put first, so createSign receives the complete set.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // Goes to the chapterQuestions endpoint.
        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .chapterQuestions(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * 获取试卷日志
     *
     * @param logId 日志ID
     * @param callback 回调
     */
    public void getPaperLog(
            String logId,
            ResultCallback<PaperQuestionListBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // Only the log id identifies the set here. No paper id, type, mold or mode is sent.
        builder.put("log_id", logId);
        builder.put("column_son_id", UserSession.getColumnSonId());
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // Calls the mindQuestions endpoint but reads the reply as the same type as getPaperDetail,
        // so one callback type serves both.
        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .mindQuestions(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * 获取测试试卷
     *
     * @param testId 测试ID
     * @param callback 回调
     */
    public void getTestPaper(
            String testId,
            ResultCallback<PaperQuestionListBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // testId is sent under the key test_id, with no null or empty check here.
        builder.put("test_id", testId);
        builder.put("column_son_id", UserSession.getColumnSonId());
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // Calls the startQuestionPaper endpoint.
        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .startQuestionPaper(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
