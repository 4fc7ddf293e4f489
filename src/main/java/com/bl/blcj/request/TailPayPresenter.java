/*
 * Creates the tail payment for a class and order with the chosen payConfigId and prizeId; the
 * server's bean or error message reaches the view via ViewCallback.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.OrderApi;

/** Tail payment order (OrderApi.payOrder, /api/lesson/done). */
public class TailPayPresenter {
    private final HttpView view;

    public TailPayPresenter(HttpView view) {
        this.view = view;
    }

    public void requestTailPayOrder(String classId, String orderId, String payConfigId, String prizeId) {
        new OrderApi().payOrder(classId, orderId, payConfigId, prizeId, new ViewCallback<>(view));
    }
}
