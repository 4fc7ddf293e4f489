/*
 * Course-catalog requests share one pattern. Four of them send token, type, id, recommend and
 * column_son_id and differ only in the ApiService endpoint and the bean they decode: classWebList,
 * classWebSubjects, classWebChapters and classWebChapterList. loadBuyClassTypes sends just token
 * and column_son_id to buyClassType. Each call builds its own ParamsBuilder, adds the sign last,
 * turns the map into a JSON RequestBody, and subscribes with work on the io scheduler and results
 * on the main thread. No state is kept between calls; the token and column_son_id are read from
 * UserSession at the moment each method runs.
 */
package com.bl.blcj.api;

import okhttp3.RequestBody;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLBuyClassSubjectBean;
import com.bl.blcj.httpbean.BLBuyClassTypeBean;
import com.bl.blcj.httpbean.BLBuyClassZJBean;
import com.bl.blcj.httpbean.BLBuyClassZJListBean;
import com.bl.blcj.httpbean.BLKeChengBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CourseRequest {

    /**
     * Fetches the classWebList result for the given type and id. The three String arguments are
     * put as given, so a null or empty one reaches ParamsBuilder unchanged.
     */
    public void loadCourse(String type, String id, String recommend, final ResultCallback<BLKeChengBean> callback) {
        final ParamsBuilder params = new ParamsBuilder();
        params.put("token", UserSession.getToken());
        params.put("type", type);
        params.put("id", id);
        params.put("recommend", recommend);
        // column_son_id is read from UserSession at call time, so changing the stored value before
        // a call changes what is sent.
        params.put("column_son_id", UserSession.getColumnSonId());

        // The sign covers every key put above. Putting it any earlier would leave later fields out
        // of the signed set.
        params.put("sign", params.createSign(params));

        String json = params.build();
        RequestBody body = ApiClient.getInstance().createBody(json);

        // subscribeOn places the HTTP call on the io scheduler regardless of its position in the
        // chain. observeOn hands the result to ObserverAdapter on the Android main thread.
        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .classWebList(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * Sends the same parameters as loadCourse, but to classWebSubjects, decoding a
     * BLBuyClassSubjectBean. Keep the two in step if the parameter set changes.
     */
    public void loadBuyClassSubject(String type, String id, String recommend, final ResultCallback<BLBuyClassSubjectBean> callback) {
        final ParamsBuilder params = new ParamsBuilder();
        params.put("token", UserSession.getToken());
        params.put("type", type);
        params.put("id", id);
        params.put("recommend", recommend);
        params.put("column_son_id", UserSession.getColumnSonId());

        // As in the other methods, the sign is taken only after all five fields are in place.
        params.put("sign", params.createSign(params));

        String json = params.build();
        RequestBody body = ApiClient.getInstance().createBody(json);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .classWebSubjects(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * Sends the same parameter set to classWebChapters; the callback receives a BLBuyClassZJBean.
     */
    public void loadBuyClassZj(String type, String id, String recommend, final ResultCallback<BLBuyClassZJBean> callback) {
        final ParamsBuilder params = new ParamsBuilder();
        params.put("token", UserSession.getToken());
        params.put("type", type);
        params.put("id", id);
        params.put("recommend", recommend);
        params.put("column_son_id", UserSession.getColumnSonId());

        params.put("sign", params.createSign(params));

        String json = params.build();
        RequestBody body = ApiClient.getInstance().createBody(json);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .classWebChapters(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * Sends the same parameter set again, to classWebChapterList, decoding into
     * BLBuyClassZJListBean.
     */
    public void loadBuyClassZjList(String type, String id, String recommend, final ResultCallback<BLBuyClassZJListBean> callback) {
        final ParamsBuilder params = new ParamsBuilder();
        params.put("token", UserSession.getToken());
        params.put("type", type);
        params.put("id", id);
        params.put("recommend", recommend);
        params.put("column_son_id", UserSession.getColumnSonId());

        params.put("sign", params.createSign(params));

        String json = params.build();
        RequestBody body = ApiClient.getInstance().createBody(json);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .classWebChapterList(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * Takes no arguments beyond the callback. Only the token and column_son_id, plus their sign,
     * are sent to buyClassType.
     */
    public void loadBuyClassTypes(final ResultCallback<BLBuyClassTypeBean> callback) {
        final ParamsBuilder params = new ParamsBuilder();
        params.put("token", UserSession.getToken());
        params.put("column_son_id", UserSession.getColumnSonId());

        params.put("sign", params.createSign(params));

        String json = params.build();
        RequestBody body = ApiClient.getInstance().createBody(json);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .buyClassType(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
