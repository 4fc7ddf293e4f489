/*
 * Adapts the network layer's ResultCallback to HttpView, and every request class here wraps its
 * view in one. It keeps a reference to the view for as long as it lives and does no thread
 * switching of its own.
 */
package com.bl.blcj.request;

import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.net.ResultCallback;

/** Hands an api result to a screen: onSuccess goes to onDataLoaded, onFailure to onDataError. */
public class ViewCallback<T extends BaseHttpBean> implements ResultCallback<T> {
    private HttpView view;

    public ViewCallback(HttpView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(T bean) {
        view.onDataLoaded(bean);
    }

    @Override
    public void onFailure(String message) {
        view.onDataError(message);
    }
}
