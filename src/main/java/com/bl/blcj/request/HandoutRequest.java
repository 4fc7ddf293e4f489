/*
 * Loads one page of handouts: page, pageSize and type pass unchanged to the api class of the same
 * simple name.
 */
package com.bl.blcj.request;

/** Handout (讲义) list (api.HandoutRequest). */
public class HandoutRequest {
    private final HttpView view;

    public HandoutRequest(HttpView view) {
        this.view = view;
    }

    public void requestHandouts(int page, int pageSize, int type) {
        // The package is spelled out because this class has the same simple name, HandoutRequest.
        new com.bl.blcj.api.HandoutRequest().loadHandouts(page, pageSize, type, new ViewCallback<>(view));
    }
}
