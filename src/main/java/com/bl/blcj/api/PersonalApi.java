/*
 * Sends personal details and fetches personal-record data. Each of the four methods signs the
 * session token, any arguments and column_son_id into a body and posts it to its own endpoint on
 * the service for ApiConfig.baseUrl. The request runs on the io scheduler, and the callback
 * receives the result on the Android main thread.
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
import com.bl.blcj.httpbean.BLAddPersonalBean;
import com.bl.blcj.httpbean.BLContractBean;
import com.bl.blcj.httpbean.BLSignBean;
import com.bl.blcj.httpbean.BLTestingBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人信息相关API
 */
public class PersonalApi {

    /**
     * 添加个人信息
     *
     * @param name 姓名
     * @param idNo 身份证号
     * @param mobile 手机号
     * @param callback 回调
     */
    public void addPersonalInfo(
            String name,
            String idNo,
            String mobile,
            ResultCallback<BLAddPersonalBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // name, idNo and mobile are forwarded as given, with no format checks here. The key idNo
        // is in camel case while most other keys use snake_case, so the key strings must be kept
        // exactly as written.
        builder.put("name", name);
        builder.put("idNo", idNo);
        builder.put("mobile", mobile);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // Put after all five other fields so that createSign sees each of them.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .addPersonal(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * 获取测试链接
     *
     * @param goUrl URL
     * @param callback 回调
     */
    public void getTestingUrl(
            String goUrl,
            ResultCallback<BLTestingBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // goUrl is sent as go_url. The request goes to the realName endpoint, and its reply is
        // read as a BLTestingBean.
        builder.put("go_url", goUrl);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // Computed over the builder after go_url and column_son_id are already in it.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .realName(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * 获取合同信息
     *
     * @param callback 回调
     */
    public void getContract(
            ResultCallback<BLContractBean> callback) {
        // getContract and getSign build identical bodies with only token and column_son_id. Only
        // the endpoint and the result type set them apart.
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("column_son_id", UserSession.getColumnSonId());
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // Calls the contract endpoint, and the reply reaches the callback as a BLContractBean.
        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .contract(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * 获取签名
     *
     * @param callback 回调
     */
    public void getSign(
            ResultCallback<BLSignBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("column_son_id", UserSession.getColumnSonId());
        // This sign field is the request signature, as in every other method. The BLSignBean comes
        // from the sign endpoint called below.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // Calls the sign endpoint, and the result reaches the callback on the main thread.
        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .sign(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
