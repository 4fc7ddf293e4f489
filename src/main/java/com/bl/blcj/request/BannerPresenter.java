/*
 * Loads either banner set through a new BannerApi per call, sending results to a ViewCallback
 * around the view given at construction.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.BannerApi;

/** Banners (BannerApi): the home banner and the banner list. */
public class BannerPresenter {
    private final HttpView view;

    public BannerPresenter(HttpView view) {
        this.view = view;
    }

    public void loadBanners() {
        new BannerApi().getHomeBanners(new ViewCallback<>(view));
    }

    public void loadBanner() {
        new BannerApi().getBanners(new ViewCallback<>(view));
    }
}
