/*
 * Reads YueKao test data: a paged list through questionPaperList and one test's details through
 * questionPaperInfo. Both methods sign the token, their own fields and column_son_id, then post
 * the string body through a MainServiceCreator service. Each delivers its own bean type to the
 * callback on the main thread.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLYueKaoInfoBean;
import com.bl.blcj.httpbean.BLYueKaoListBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 月考API */
public class YueKaoApi {

    /** 获取月考列表 */
    public void getYueKaoList(int page, int pageSize, ResultCallback<BLYueKaoListBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("page", page);
        // page and pageSize are forwarded as ints with no bounds check.
        builder.put("page_size", pageSize);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // The sign covers token, page, page_size and column_son_id.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();

        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).questionPaperList(requestBody).observeOn
                (AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }

    /** 获取月考信息 */
    public void getYueKaoInfo(String testId, ResultCallback<BLYueKaoInfoBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("test_id", testId);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // The sign covers token, test_id and column_son_id.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        // testId is sent as given under test_id, and the reply is parsed as a BLYueKaoInfoBean
        // rather than the list bean.
        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).questionPaperInfo(requestBody).observeOn
                (AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
