package com.bl.blcj.request;

import com.bl.blcj.api.StudyLogApi;
import com.bl.blcj.httpbean.BLlearnLogBean;

/** Learn log of the players (StudyLogApi). */
public class OrderPresenter {
    private HttpView view;

    public OrderPresenter(HttpView view) {
        this.view = view;
    }

    public void createOrder(String id, String type, String logId, int nowTime, String classId) {
        new StudyLogApi().submitStudyLog(id, type, logId, nowTime, classId, new ViewCallback<BLlearnLogBean>(view));
    }
}
