/*
 * Requests the YueKao list and paper info through a new YueKaoApi per call, with results handed to
 * a ViewCallback wrapping the view.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.YueKaoApi;

/** Mock exams (月考): list and paper info (YueKaoApi). */
public class AppointmentPresenter {
    private HttpView view;

    public AppointmentPresenter(HttpView view) {
        this.view = view;
    }

    public void loadAppointments(int page, int pageSize) {
        new YueKaoApi().getYueKaoList(page, pageSize, new ViewCallback<>(view));
    }

    public void loadInfo(String testId) {
        new YueKaoApi().getYueKaoInfo(testId, new ViewCallback<>(view));
    }
}
