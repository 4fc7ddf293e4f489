/*
 * Checks for an app update by sending the given version string with a fixed type entry. The two
 * entries are signed and posted through checkVersion of a MainServiceCreator service. Nothing from
 * UserSession is read, so no token or column_son_id is sent.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.httpbean.BLUpgradeBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 检测更新API */
public class UpgradeApi {
    public void checkUpgrade(String version, ResultCallback<BLUpgradeBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        // type is always the literal "2".
        builder.put("type", "2");
        // version is sent as the string given, with no parsing or format check here.
        builder.put("version", version);
        // The sign covers type and version only.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();

        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).checkVersion(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
