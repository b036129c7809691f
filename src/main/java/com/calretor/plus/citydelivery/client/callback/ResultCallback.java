/*
 * Generic outcome callback that gives data on success, or a code and message on failure.
 */
package com.calretor.plus.citydelivery.client.callback;

public interface ResultCallback<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
