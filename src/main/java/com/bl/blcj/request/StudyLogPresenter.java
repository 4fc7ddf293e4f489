/*
 * Passes id, type, logId, nowTime and classId unchanged to StudyLogApi; the BLlearnLogBean reply
 * or the error text returns to the view through a typed ViewCallback.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.StudyLogApi;
import com.bl.blcj.httpbean.BLlearnLogBean;

/** Learn log of the players (StudyLogApi). */
public class StudyLogPresenter {
    private HttpView view;

    public StudyLogPresenter(HttpView view) {
        this.view = view;
    }

    public void submitStudyLog(String id, String type, String logId, int nowTime, String classId) {
        new StudyLogApi().submitStudyLog(id, type, logId, nowTime, classId, new ViewCallback<BLlearnLogBean>(view));
    }
}
