/*
 * Receives either the parsed bean or a failure message for one request.
 */
package com.bl.blcj.net;

/** Result of one api call. */
public interface ResultCallback<T> {
    void onSuccess(T bean);

    void onFailure(String message);
}
