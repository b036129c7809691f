/*
 * Adds a plain error-message outcome to the generic success and failure callback.
 */
package com.calretor.plus.citydelivery.client.callback;

public interface ErrorCallback<T> extends ResultCallback<T> {

    void onError(String message);
}
