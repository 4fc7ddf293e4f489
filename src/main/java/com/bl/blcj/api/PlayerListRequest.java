package com.bl.blcj.api;

import c.ad;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLLookPlayerListBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.b.a_2;
import io.reactivex.l.b_2;

public class PlayerListRequest {

    public void loadPlayerList(String id, String sectionId, int type, final ResultCallback<BLLookPlayerListBean> callback) {
        final ParamsBuilder params = new ParamsBuilder();
        params.put("token", (Object) UserSession.getToken());
        params.put("id", (Object) id);
        params.put("section_id", (Object) sectionId);
        params.put("column_son_id", (Object) UserSession.getColumnSonId());
        params.put("type", type);

        params.put("sign", params.createSign(params));

        String json = params.toJson();
        ad body = ApiClient.getInstance().createBody(json);

        MainServiceCreator.with(ApiConfig.BASE_URL)
                .create(ApiService.class)
                .classInfo(body)
                .a(a_2.a())
                .c(b_2.d())
                .d(new ObserverAdapter(callback));
    }
}
