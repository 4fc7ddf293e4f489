/*
 * Asks the server about a type change for one column. It signs the token, the given subjectId
 * under the key column_id, and the session's column_son_id. It posts them through lessonTypeChange
 * of a ChapterServiceCreator service, and the result reaches the callback on the main thread.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLTypeChangeBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ChapterServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 检查类型转换API */
public class TypeChangeApi {
    public void getTypeChange(String subjectId, ResultCallback<BLTypeChangeBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // The subjectId parameter is sent under the key column_id, so the value the server reads
        // as column_id is this argument.
        builder.put("column_id", subjectId);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // The sign covers token, column_id and column_son_id.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();

        RequestBody requestBody = ApiClient.getInstance().createBody(params);
        ChapterServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).lessonTypeChange(requestBody).observeOn
                (AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));

    }
}
