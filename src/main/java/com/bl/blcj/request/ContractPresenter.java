/*
 * Starts three independent loads for one screen: the category tree, the e-sign status and the
 * event banners. Each call builds a new api object and a ViewCallback around the shared view, so
 * every result reaches that view with no fixed order between them.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.BannerApi;
import com.bl.blcj.api.ClassificationApi;
import com.bl.blcj.api.ForecastRequest;

/** Course-category tree (ClassificationApi), e-sign status (ForecastRequest) and the event banner (BannerApi). */
public class ContractPresenter {
    private final HttpView view;

    public ContractPresenter(HttpView view) {
        this.view = view;
    }

    public void loadData() {
        new ClassificationApi().getClassification(new ViewCallback<>(view));
    }

    public void loadContract() {
        new ForecastRequest().loadIsSign(new ViewCallback<>(view));
    }

    public void loadEventBanners() {
        new BannerApi().getEventBanners(new ViewCallback<>(view));
    }
}
