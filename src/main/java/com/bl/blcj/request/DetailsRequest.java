/*
 * Fetches one course's detail by classId, and the resulting bean or error message is handed to the
 * view through ViewCallback.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.ClassDetailApi;

/** Course detail (ClassDetailApi). */
public class DetailsRequest {
    private final HttpView view;

    public DetailsRequest(HttpView view) {
        this.view = view;
    }

    public void requestDetails(String classId) {
        new ClassDetailApi().getClassDetail(classId, new ViewCallback<>(view));
    }
}
