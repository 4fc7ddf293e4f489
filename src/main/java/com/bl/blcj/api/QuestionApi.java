/*
 * Posts a comment text on one question. The session token, the question id, the content and
 * column_son_id are signed into a body and sent through ChapterServiceCreator with ApiService to
 * the addNote endpoint. The reply reaches the callback as a BLAddNodeBean on the Android main
 * thread.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ChapterServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import com.bl.blcj.httpbean.BLAddNodeBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 题目相关API
 */
public class QuestionApi {

    /**
     * 添加题目评论
     *
     * @param questionId 题目ID
     * @param content 评论内容
     * @param callback 回调
     */
    public void addQuestionComment(
            String questionId,
            String content,
            ResultCallback<BLAddNodeBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("question_id", questionId);
        // content is sent as given. Empty or null text is not rejected here.
        builder.put("content", content);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // Kept last so that createSign is handed question_id, content and both session fields.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        ChapterServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .addNote(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
