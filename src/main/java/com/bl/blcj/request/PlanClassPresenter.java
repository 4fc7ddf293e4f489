/*
 * Looks up plan-class data by planclassesCode through PlanClassApi and forwards the bean or error
 * message to the view with ViewCallback.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.PlanClassApi;

/** Plan-class sign data for the self-service mini program (PlanClassApi). */
public class PlanClassPresenter {
    private final HttpView view;

    public PlanClassPresenter(HttpView view) {
        this.view = view;
    }

    public void loadPlanClasses(String planclassesCode) {
        new PlanClassApi().getPlanClasses(planclassesCode, new ViewCallback<>(view));
    }
}
