package com.bl.blcj.request;

import com.bl.blcj.api.PlanClassApi;

/** Plan-class sign data for the self-service mini program (PlanClassApi). */
public class CertificatePresenter {
    private final HttpView view;

    public CertificatePresenter(HttpView view) {
        this.view = view;
    }

    public void loadCertificate(String planclassesCode) {
        new PlanClassApi().getPlanClasses(planclassesCode, new ViewCallback<>(view));
    }
}
