package com.bl.blcj.request;

import com.bl.blcj.api.OrderApi2;

/** Tail payment order (OrderApi2.payOrder, /api/lesson/done). */
public class TailPayPresenter {
    private final HttpView view;

    public TailPayPresenter(HttpView view) {
        this.view = view;
    }

    public void requestTailPayOrder(String classId, String orderId, String payConfigId, String prizeId) {
        new OrderApi2().payOrder(classId, orderId, payConfigId, prizeId, new ViewCallback<>(view));
    }
}
