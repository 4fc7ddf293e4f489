/*
 * Asks LateRequest for the most recent lesson or live, and the BLLateBean or the failure text goes
 * to the view via ViewCallback.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.LateRequest;
import com.bl.blcj.httpbean.BLLateBean;

/** Loads the last lesson / live watched (LateRequest). */
public class LateLessonRequest {
    private HttpView view;

    public LateLessonRequest(HttpView view) {
        this.view = view;
    }

    public void load() {
        new LateRequest().loadLate(new ViewCallback<BLLateBean>(view));
    }
}
