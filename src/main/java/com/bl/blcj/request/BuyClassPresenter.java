/*
 * Asks a fresh BuyClassApi for the bought-class list, with the result going to a ViewCallback
 * around the view.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.BuyClassApi;

/** Bought-class info: current class id and plan-class code (BuyClassApi). */
public class BuyClassPresenter {
    private final HttpView view;

    public BuyClassPresenter(HttpView view) {
        this.view = view;
    }

    public void loadBuyClass() {
        new BuyClassApi().getBuyClassList(new ViewCallback<>(view));
    }
}
