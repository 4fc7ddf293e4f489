/*
 * Runs two independent loads for one screen: the e-sign status and the course-category tree. Each
 * gets its own ViewCallback on the shared view, so the results can arrive in any order.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.ClassificationApi;
import com.bl.blcj.api.ForecastRequest;

/** E-sign status (ForecastRequest) and the course-category tree (ClassificationApi). */
public class SignRequest {
    private final HttpView view;

    public SignRequest(HttpView view) {
        this.view = view;
    }

    public void requestSignStatus() {
        new ForecastRequest().loadIsSign(new ViewCallback<>(view));
    }

    public void loadCourses() {
        new ClassificationApi().getClassification(new ViewCallback<>(view));
    }
}
