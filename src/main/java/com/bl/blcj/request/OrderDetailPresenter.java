/*
 * Fetches the detail of one order by orderId and passes the resulting bean or error message to the
 * view through ViewCallback.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.OrderRequest;

/** Order detail (OrderRequest). */
public class OrderDetailPresenter {
    private final HttpView view;

    public OrderDetailPresenter(HttpView view) {
        this.view = view;
    }

    public void getOrderDetail(String orderId) {
        new OrderRequest().loadOrderDetail(orderId, new ViewCallback<>(view));
    }
}
