/*
 * Queries the no-card instalment state of one order. Its anonymous ApiCallback forwards exactly as
 * ViewCallback does: the BLNoCardBean goes to onDataLoaded and the failure message goes to
 * onDataError on the same view.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.NoCardRequest;
import com.bl.blcj.httpbean.BLNoCardBean;
import com.bl.blcj.net.ApiCallback;

/** No-card instalment order query (NoCardRequest). */
public class LoanApplyHelper {
    private final HttpView view;

    public LoanApplyHelper(HttpView view) {
        this.view = view;
    }

    public void start(String orderId) {
        new NoCardRequest().loadNoCard(orderId, new ApiCallback<BLNoCardBean>() {
            @Override
            public void onSuccess(BLNoCardBean bean) {
                view.onDataLoaded(bean);
            }

            @Override
            public void onFailure(String message) {
                view.onDataError(message);
            }
        });
    }
}
