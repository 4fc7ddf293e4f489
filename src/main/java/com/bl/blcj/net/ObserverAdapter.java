/*
 * Adapts an RxJava observer to ResultCallback, turning each emitted bean into onSuccess or
 * onFailure.
 */
package com.bl.blcj.net;

import com.bl.blcj.httpbean.BaseHttpBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Hands a response to the callback: code 200 is success, any other code a failure with the server's message. */
public class ObserverAdapter<T> implements Observer<T> {
    private final ResultCallback<T> callback;

    public ObserverAdapter(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T bean) {
        // Only BaseHttpBean results are checked; any other type, or a BaseHttpBean with code 200,
        // goes to onSuccess.
        if (bean instanceof BaseHttpBean && ((BaseHttpBean) bean).getCode() != 200) {
            callback.onFailure(((BaseHttpBean) bean).getMessage());
        } else {
            callback.onSuccess(bean);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The throwable's message is all that reaches the callback, and it may be null.
        callback.onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
