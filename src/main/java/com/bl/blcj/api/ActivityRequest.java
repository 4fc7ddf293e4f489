/*
 * Builds a signed JSON body holding the session token and column_son_id, then posts it to the
 * countLuckyDraw endpoint of a service made by ChapterServiceCreator. The decoded BLActivityBean
 * goes to the ResultCallback.
 */
package com.bl.blcj.api;

import okhttp3.RequestBody;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLActivityBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ChapterServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivityRequest {

    public void loadActivities(final ResultCallback<BLActivityBean> callback) {
        final ParamsBuilder params = new ParamsBuilder();
        params.put("token", UserSession.getToken());
        params.put("column_son_id", UserSession.getColumnSonId());

        // The sign is computed from the entries already in params, so it must come after every
        // other put; a field added later would not be covered by it.
        params.put("sign", params.createSign(params));

        String json = params.build();
        RequestBody body = ApiClient.getInstance().createBody(json);

        // Unlike most requests here, this uses ChapterServiceCreator rather than
        // MainServiceCreator, with the same ApiConfig.baseUrl.
        ChapterServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .countLuckyDraw(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
