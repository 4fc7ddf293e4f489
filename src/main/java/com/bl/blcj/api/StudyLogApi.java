/*
 * Submits one study-progress record. Ids, type, log id, the current time position and class id are
 * combined with the session token and column_son_id. After signing, the body is posted to the
 * learnLog endpoint, and the callback receives a BLlearnLogBean on the Android main thread.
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
import com.bl.blcj.httpbean.BLlearnLogBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 学习记录相关API
 */
public class StudyLogApi {

    /**
     * 提交学习记录
     *
     * @param id 记录ID
     * @param type 类型
     * @param logId 日志ID
     * @param nowTime 当前时间
     * @param classId 课程ID
     * @param callback 回调
     */
    public void submitStudyLog(
            String id,
            String type,
            String logId,
            int nowTime,
            String classId,
            ResultCallback<BLlearnLogBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("id", id);
        // type is a String in this request, and it is put as given.
        builder.put("type", type);
        builder.put("log_id", logId);
        // nowTime is the only int argument. id, type, logId and classId stay strings and are not
        // checked here.
        builder.put("now_time", nowTime);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // class_id is put after column_son_id but still before the sign, so createSign sees it.
        builder.put("class_id", classId);
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .learnLog(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
