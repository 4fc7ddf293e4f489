/*
 * Reads the list of notice types and a paged list of notices filtered by type_id. Both methods put
 * the session token and column_son_id, sign the entries and build a string body. They post it
 * through a MainServiceCreator service on ApiService, and the callback receives the result on the
 * main thread.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLNoticeListBean;
import com.bl.blcj.httpbean.BLNoticeSubjectBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 公告相关API */
public class NoticeApi {

    /** 获取公告类型列表 */
    public void getNoticeSubjects(ResultCallback<BLNoticeSubjectBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("column_son_id", UserSession.getColumnSonId());
        // Only token and column_son_id are signed here, because this request carries no other
        // field.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).webArticleTypes(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }

    /** 获取公告列表 */
    public void getNoticeList(int page, int pageSize, int typeId, ResultCallback<BLNoticeListBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("page", page);
        builder.put("page_size", pageSize);
        // typeId is sent as an int with no check. For example, page 1, pageSize 10 and typeId 3
        // produce the entries page=1, page_size=10 and type_id=3.
        builder.put("type_id", typeId);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // The sign covers the six entries put above, including column_son_id.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).webArticleList(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
