package com.bl.blcj.request;

import com.bl.blcj.api.BuyClassApi;

/** Bought-class info: current class id and plan-class code (BuyClassApi). */
public class HomePresenter {
    private final HttpView view;

    public HomePresenter(HttpView view) {
        this.view = view;
    }

    public void loadBuyClass() {
        new BuyClassApi().getBuyClassList(new ViewCallback<>(view));
    }
}
