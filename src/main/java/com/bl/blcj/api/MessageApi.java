/*
 * Fetches the user's notification list page by page, and fetches the content of a single message.
 * Both methods follow the same path: ParamsBuilder entries with the session token and
 * column_son_id, a sign over those entries, and a string body from ApiClient. That body goes to a
 * MainServiceCreator service call, and the result reaches the callback on the main thread.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLMessageInfoBean;
import com.bl.blcj.httpbean.BLNotificationBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 消息相关API */
public class MessageApi {

    /** 获取消息通知列表 */
    public void getNotifications(int page, int pageSize, int shebei, ResultCallback<BLNotificationBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // page and page_size go through with no check, so zero or negative values reach the server
        // as they are.
        builder.put("page", page);
        builder.put("page_size", pageSize);
        // shebei is forwarded as the int given, with no check in this method.
        builder.put("shebei", shebei);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // The sign covers five entries: token, page, page_size, shebei and column_son_id.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).messageList(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }

    /** 获取消息内容 */
    public void getMessageInfo(String messageId, ResultCallback<BLMessageInfoBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("message_id", messageId);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // The sign covers token, message_id and column_son_id.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).messageInfo(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }
}
