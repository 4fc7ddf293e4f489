/*
 * Deletes one note image, identified by a question id and an image URL. The two ids are signed
 * with the session token and column_son_id and posted through ChapterServiceCreator using the
 * ApiService interface. The result reaches the callback on the Android main thread.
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
import com.bl.blcj.httpbean.BLDeleteNodeImageBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 笔记图片相关API
 */
public class NodeImageApi {

    /**
     * 删除笔记图片
     *
     * @param questionId 题目ID
     * @param imgUrl 图片URL
     * @param callback 回调
     */
    public void deleteNodeImage(
            String questionId,
            String imgUrl,
            ResultCallback<BLDeleteNodeImageBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("question_id", questionId);
        // imgUrl goes into the body unchanged next to question_id. Neither value is checked here.
        builder.put("img_url", imgUrl);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // Every field, including column_son_id, is put before this line so that createSign is
        // handed the complete set.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        ChapterServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .deleteNoteImage(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
