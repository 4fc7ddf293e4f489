/*
 * Fetches chapter lists and past-exam lists for a given mold. Each is a signed request built from
 * the session token, the mold and column_son_id. Unlike most of the request classes, both methods
 * go through ChapterServiceCreator and the UserApi interface rather than MainServiceCreator and
 * ApiService. The two methods build identical bodies and differ only in the endpoint and in the
 * result type handed to the callback.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserApi;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ChapterServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import com.bl.blcj.httpbean.BLZhangJieListBean;
import com.bl.blcj.httpbean.BLZhenTiBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 章节相关API
 */
public class ChapterApi {

    /**
     * 获取章节列表
     *
     * @param mold 类型
     * @param callback 回调
     */
    public void getChapterList(
            int mold,
            ResultCallback<BLZhangJieListBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // mold is forwarded unchanged. Nothing here checks its range.
        builder.put("mold", mold);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // Every other field is put before this line, so createSign receives the complete set.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // The request runs on the io scheduler, and ObserverAdapter reaches the callback on the
        // Android main thread.
        ChapterServiceCreator.create(ApiConfig.baseUrl)
                .create(UserApi.class)
                .chapterList(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * 获取真题列表
     *
     * @param mold 类型
     * @param callback 回调
     */
    public void getExerciseList(
            int mold,
            ResultCallback<BLZhenTiBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("mold", mold);
        builder.put("column_son_id", UserSession.getColumnSonId());
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // Sends the same body as getChapterList. Only the zhenTiList endpoint and the BLZhenTiBean
        // result differ.
        ChapterServiceCreator.create(ApiConfig.baseUrl)
                .create(UserApi.class)
                .zhenTiList(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
