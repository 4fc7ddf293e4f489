/*
 * Loads one page of lives of one type; type, page and pageSize pass through unchanged, and results
 * reach the view through ViewCallback.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.TodayLiveApi;

/** Live lists (TodayLiveApi). */
public class LivePresenter {
    private final HttpView view;

    public LivePresenter(HttpView view) {
        this.view = view;
    }

    public void loadLives(int type, int page, int pageSize) {
        new TodayLiveApi().getTodayLives(type, page, pageSize, new ViewCallback<>(view));
    }
}
