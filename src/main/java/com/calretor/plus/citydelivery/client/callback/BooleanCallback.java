/*
 * Receives a single pass or fail result; FlagGroup implements it to hear from its flags.
 */
package com.calretor.plus.citydelivery.client.callback;

public interface BooleanCallback {

    void onResult(boolean success);
}
