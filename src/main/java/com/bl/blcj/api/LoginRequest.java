package com.bl.blcj.api;

import c.ad;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserApi;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.contract.LoginContract;
import com.bl.blcj.httpbean.BLLoginBean;
import com.bl.blcj.net.ApiCallback;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ChapterServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import io.reactivex.android.b.a_2;
import io.reactivex.l.b_2;

public class LoginRequest implements LoginContract.Model {
    
    @Override
    public void login(String username, String password, final ApiCallback<BLLoginBean> callback) {
        final ParamsBuilder params = new ParamsBuilder();
        params.put("username", (Object) username);
        // the encoded password and the raw one are both sent
        params.put("pwd", (Object) UserSession.encodePassword(password));
        params.put("pwd_web", (Object) password);

        params.put("sign", params.createSign(params));

        String json = params.toJson();
        ad body = ApiClient.getInstance().createBody(json);

        ChapterServiceCreator.with(ApiConfig.BASE_URL)
                .create(UserApi.class)
                .login(body)
                .a(a_2.a())
                .c(b_2.d())
                .d(new ObserverAdapter(callback));
    }
}
