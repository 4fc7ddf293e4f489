/*
 * Loads the notice types and, separately, one page of the notices of a typeId. The two calls don't
 * depend on each other, and both report to one view.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.NoticeApi;

/** Notice (article) types and the notices of one type (NoticeApi). */
public class NoticePresenter {
    private final HttpView view;

    public NoticePresenter(HttpView view) {
        this.view = view;
    }

    public void loadSubjects() {
        new NoticeApi().getNoticeSubjects(new ViewCallback<>(view));
    }

    public void loadNotices(int page, int pageSize, int typeId) {
        new NoticeApi().getNoticeList(page, pageSize, typeId, new ViewCallback<>(view));
    }
}
