/*
 * Marks one question as a favorite for the current user. It puts the session token, the question
 * id and column_son_id into a ParamsBuilder and signs them. It then posts the string body through
 * the markQuestion call of a MainServiceCreator service, and the callback receives the result on
 * the main thread.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLShiTiShouCangBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 题目收藏API */
public class FavoriteQuestionApi {
    /** 收藏题目 */
    public void favoriteQuestion(String id, ResultCallback<BLShiTiShouCangBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("question_id", id);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // The sign covers token, question_id and column_son_id only, so it has to stay the last
        // entry put.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);
        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).markQuestion(requestBody).observeOn
                (AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
