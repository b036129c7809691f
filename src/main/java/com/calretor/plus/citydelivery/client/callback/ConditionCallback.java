/*
 * The two outcomes FlagGroup reports: some flag failed, or every flag is ready.
 */
package com.calretor.plus.citydelivery.client.callback;

public interface ConditionCallback {
    /**
     * 若有任一条件不满足，将会调用此方法
     */
    boolean onAnyFailed();

    /**
     * 当所有条件满足，将会调用此方法
     */
    boolean onAllPassed();
}
