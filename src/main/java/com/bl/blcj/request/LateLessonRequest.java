package com.bl.blcj.request;

import com.bl.blcj.api.LateRequest;
import com.bl.blcj.httpbean.BLLateBean;
import com.bl.blcj.net.ResultCallback;

/** Loads the last lesson / live watched (LateRequest). */
public class LateLessonRequest {
    private HttpView view;

    public LateLessonRequest(HttpView view) {
        this.view = view;
    }

    public void load() {
        new LateRequest().loadLate(new ResultCallback<BLLateBean>() {
            @Override
            public void onSuccess(BLLateBean bean) {
                view.onDataLoaded(bean);
            }

            @Override
            public void onFailure(String message) {
                view.onDataError(message);
            }
        });
    }
}
