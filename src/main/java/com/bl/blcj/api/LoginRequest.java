/*
 * Implements the login step of LoginContract.Model. Username and password go into a signed JSON
 * body posted to UserApi.login on a ChapterServiceCreator service. The BLLoginBean comes back
 * through an ApiCallback on the main thread.
 */
package com.bl.blcj.api;

import okhttp3.RequestBody;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginRequest implements LoginContract.Model {
    
    @Override
    public void login(String username, String password, final ApiCallback<BLLoginBean> callback) {
        // Unlike the other requests here, this reads no token or column_son_id from UserSession;
        // only the credentials and the sign are sent.
        final ParamsBuilder params = new ParamsBuilder();
        params.put("username", username);
        // the encoded password and the raw one are both sent
        params.put("pwd", UserSession.encryptPassword(password));
        params.put("pwd_web", password);

        // The sign is taken over username, pwd and pwd_web, so all three must be put before it.
        params.put("sign", params.createSign(params));

        String json = params.build();
        RequestBody body = ApiClient.getInstance().createBody(json);

        ChapterServiceCreator.create(ApiConfig.baseUrl)
                .create(UserApi.class)
                .login(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
