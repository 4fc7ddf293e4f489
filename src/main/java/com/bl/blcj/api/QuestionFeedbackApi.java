package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLTiMuFanKuiBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 题目反馈API */
public class QuestionFeedbackApi {
    /**
     * feedbackType and feedbackContent are sent as strings under type and content, unchecked here.
     */
    public void submitFeedback(String questionId, String feedbackType, String feedbackContent, ResultCallback<BLTiMuFanKuiBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("question_id", questionId);
        builder.put("type", feedbackType);
        builder.put("content", feedbackContent);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // Kept last so the question, type, content and session values are covered by the sign.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);
        // Result reaches the callback on the main thread.
        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).questionFeedback(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
