/*
 * Builds signed request bodies for three banner lookups and sends each to the service created for
 * ApiConfig.baseUrl. Every method puts the session token, column_son_id, a position and type 1
 * into a new ParamsBuilder, then adds the sign last. It turns the built string into a body with
 * ApiClient and subscribes so the call runs on the io scheduler. ObserverAdapter then delivers the
 * result to the callback on the Android main thread. Each method returns nothing, so the caller
 * learns the outcome only through its callback.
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
import com.bl.blcj.httpbean.BLBannerBean;
import com.bl.blcj.httpbean.BLEventBannerBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 横幅相关API
 */
public class BannerApi {

    /**
     * 获取首页横幅
     *
     * @param callback 回调
     */
    public void getHomeBanners(
            ResultCallback<BLBannerBean> callback) {
        // A new builder is made on every call, so no parameters carry over between requests. The
        // token and column_son_id are read from UserSession at call time and are not cached here.
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("column_son_id", UserSession.getColumnSonId());
        builder.put("position", 3);
        builder.put("type", 1);
        // The sign is put after every other field, so createSign is handed the builder with all of
        // them already present. Any field put after this line would not be in the builder when the
        // sign is made.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // subscribeOn puts the request on the io scheduler wherever it sits in the chain, and
        // observeOn moves the results to the main thread.
        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .homeBanner(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * 获取活动横幅
     *
     * @param callback 回调
     */
    public void getEventBanners(
            ResultCallback<BLEventBannerBean> callback) {
        // Builds the same body as getHomeBanners except that position is 4. The two methods differ
        // only in that value, the endpoint called and the result type.
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("column_son_id", UserSession.getColumnSonId());
        builder.put("position", 4);
        builder.put("type", 1);
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .eventBanner(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * 获取横幅列表
     *
     * @param callback 回调
     */
    public void getBanners(
            ResultCallback<BLBannerBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("column_son_id", UserSession.getColumnSonId());
        // 横幅位置取决于会话状态
        builder.put("position", UserSession.useAlternateBanner() ? 9 : 5);
        builder.put("type", 1);
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // Unlike getHomeBanners, this goes to the bannerConfig endpoint, yet it hands the callback
        // the same BLBannerBean type.
        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .bannerConfig(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
