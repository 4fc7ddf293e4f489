/*
 * Loads the user's live session lists, either paged by type or filtered by a time string. Both
 * methods sign the token, their own fields and column_son_id, then post through a
 * MainServiceCreator service. Both return a BLTodayLiveBean to the callback on the main thread.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLTodayLiveBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 今日直播API */
public class TodayLiveApi {
    /** 获取用户的直播列表 */
    public void getTodayLives(int type, int page, int pageSize, ResultCallback<BLTodayLiveBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("type", type);
        builder.put("page", page);
        // column_son_id is put before page_size here, but the sign still comes after every other
        // entry, so all five are part of it.
        builder.put("column_son_id", UserSession.getColumnSonId());
        builder.put("page_size", pageSize);
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).liveList(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }

    /** 按时间获取用户的直播列表 */
    public void getLiveByTime(String time, ResultCallback<BLTodayLiveBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // time is a string passed as given; this method sets no format for it.
        builder.put("time", time);
        builder.put("column_son_id", UserSession.getColumnSonId());
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        // The request goes to liveListNew instead of liveList, but the callback receives the same
        // bean type as in getTodayLives.
        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).liveListNew(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
