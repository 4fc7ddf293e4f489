/*
 * Runs two independent message-centre loads: a page of notifications filtered by shebei, and one
 * message by id. Both report to the same view through ViewCallback, so either result can arrive
 * first.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.MessageApi;

/** Message centre: list and detail (MessageApi). */
public class MessagePresenter {
    private HttpView view;

    public MessagePresenter(HttpView view) {
        this.view = view;
    }

    public void loadNotifications(int page, int pageSize, int shebei) {
        new MessageApi().getNotifications(page, pageSize, shebei, new ViewCallback<>(view));
    }

    public void loadMessageInfo(String messageId) {
        new MessageApi().getMessageInfo(messageId, new ViewCallback<>(view));
    }
}
