/*
 * Holds a ready state and passes every setReady call, changed or not, to one listener.
 */
package com.calretor.plus.citydelivery.client.callback;

public class ObservableFlag {

    //开启标志
    boolean ready;

    //Flag监听者
    BooleanCallback listener;

    public final void setReady(boolean ready) {
        this.ready = ready;
        if (listener != null) {
            listener.onResult(ready);
        }
    }
}
