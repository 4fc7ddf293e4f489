/*
 * Sends exam answers to the server in three ways: one answer at a time, a whole batch with
 * progress fields, and a batch for the YueKao flow. Each method fills a ParamsBuilder with the
 * session token, its own fields and the session's column_son_id, then signs those entries. The
 * builder is then turned into a string body and posted through a ChapterServiceCreator service for
 * UserApi. The request runs on the io scheduler, and ObserverAdapter delivers the result to the
 * given callback on the Android main thread. The methods return nothing, so the callback is the
 * only way a caller sees the outcome.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserApi;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLUpAllAnswerBean;
import com.bl.blcj.httpbean.BLUpUserAnswerBean;
import com.bl.blcj.httpbean.BLYueKaoUpAllAnswerBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ChapterServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import org.json.JSONArray;

/** 上传用户答案API */
public class AnswerUploadApi {

    /** 上传用户答案 */
    public void uploadAnswer(String logId, String questionId, String answer, int time, int type,
                             ResultCallback<BLUpUserAnswerBean> callback) {
        // Each call starts with a new builder, so entries from one upload never carry into the
        // next.
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());

        builder.put("log_id", logId);
        builder.put("question_id", questionId);
        builder.put("answer", answer);
        builder.put("time", time);
        builder.put("type", type);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // The sign is computed from the seven entries put above (token, log_id, question_id,
        // answer, time, type, column_son_id). It must stay the last put, because an entry added
        // after this line is not part of what createSign received.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        // subscribeOn runs the request on an io thread wherever it appears in the chain, while
        // observeOn moves the events the callback sees onto the main thread.
        ChapterServiceCreator.create(ApiConfig.baseUrl).create(UserApi.class).answer(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }

    /** 批量上传用户答案 */
    public void uploadAllAnswers(String logId, String stopTime, int isSave, String time, int lastQuestionNumber,
                                 JSONArray answerJArray, ResultCallback<BLUpAllAnswerBean> callback) {
        // answer_list is put first, so the JSONArray itself goes to put and
        // becomes one of the signed entries.
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("answer_list", answerJArray);
        builder.put("token", UserSession.getToken());

        builder.put("log_id", logId);
        builder.put("stop_time", stopTime);
        builder.put("is_save", isSave);
        // Here time is a String, while in uploadAnswer it is an int; is_save and
        // last_question_number are ints sent as given.
        builder.put("time", time);
        builder.put("last_question_number", lastQuestionNumber);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // The sign covers eight entries: answer_list, token, log_id, stop_time, is_save, time,
        // last_question_number and column_son_id.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        ChapterServiceCreator.create(ApiConfig.baseUrl).create(UserApi.class).answerAll(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }


    /** 批量上传用户答案(月考) */
    public void uploadYueKaoAnswers(String logId, JSONArray answerJArray, ResultCallback<BLYueKaoUpAllAnswerBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("answer_list", answerJArray);
        builder.put("token", UserSession.getToken());
        builder.put("log_id", logId);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // Only four entries feed the sign here: answer_list, token, log_id and column_son_id.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        // The batch for YueKao goes to answerAllYueKao rather than answerAll, and its result is
        // parsed as a BLYueKaoUpAllAnswerBean.
        ChapterServiceCreator.create(ApiConfig.baseUrl).create(UserApi.class).answerAllYueKao(requestBody).observeOn
                (AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
