package com.bl.blcj.request;

import com.bl.blcj.api.MessageApi;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.net.ResultCallback;

/** Message centre: list and detail (MessageApi). */
public class MessagePresenter {
    private HttpView view;

    public MessagePresenter(HttpView view) {
        this.view = view;
    }

    public void loadNotifications(int page, int pageSize, int shebei) {
        new MessageApi().getNotifications(page, pageSize, shebei, callback());
    }

    public void loadMessageInfo(String messageId) {
        new MessageApi().getMessageInfo(messageId, callback());
    }

    private <T extends BaseHttpBean> ResultCallback<T> callback() {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T bean) {
                view.onDataLoaded(bean);
            }

            @Override
            public void onFailure(String message) {
                view.onDataError(message);
            }
        };
    }
}
