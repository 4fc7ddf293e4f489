/*
 * Fetches one page from materialList. Token, page, page_size, type and column_son_id are signed,
 * serialized to JSON and posted through a MainServiceCreator service, and the BLHandoutBean result
 * is handed to the callback on the main thread.
 */
package com.bl.blcj.api;

import okhttp3.RequestBody;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLHandoutBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HandoutRequest {

    public void loadHandouts(int page, int pageSize, int type, final ResultCallback<BLHandoutBean> callback) {
        final ParamsBuilder params = new ParamsBuilder();
        params.put("token", UserSession.getToken());
        // page, pageSize and type are ints put straight in. No range check happens here, so zero
        // or negative values reach the server as they are.
        params.put("page", page);
        params.put("page_size", pageSize);
        params.put("type", type);
        params.put("column_son_id", UserSession.getColumnSonId());

        params.put("sign", params.createSign(params));

        String json = params.build();
        RequestBody body = ApiClient.getInstance().createBody(json);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .materialList(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
