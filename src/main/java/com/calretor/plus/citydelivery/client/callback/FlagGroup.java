/*
 * Collects ObservableFlag objects into a group, waits until enough ready reports have arrived,
 * then checks whether every flag is ready and fires one of the two ConditionCallback outcomes.
 * Adding a flag makes this group its listener, so each setReady call on a flag drives onResult
 * here. A false report, or a group with no expected count, callback or flags, clears the group at
 * once. After either outcome fires, the group has been reset and must be refilled before it can
 * report again.
 */
package com.calretor.plus.citydelivery.client.callback;

import com.calretor.plus.citydelivery.client.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public final class FlagGroup implements BooleanCallback {

    //预期成功的数量
    public int expectedCount = 0;

    //实际成功的数量，当实际成功数量等于预期成功数量时，才调用
    private int completedCount = 0;

    private List<ObservableFlag> flags = new ArrayList<ObservableFlag>();

    //条件回调
    public ConditionCallback callback;

    private Object lock = new Object();

    /**
     * 增加flag
     */
    public final boolean addFlag(ObservableFlag flag) {
        boolean result = false;
        if (flag != null) {
            // Set before the flag joins the list, so its reports reach this group.
            flag.listener = this;
            synchronized (lock) {
                result = flags.add(flag);
            }
        }
        return result;
    }

    /**
     * 移除flag
     */

    public final boolean removeFlag(ObservableFlag flag) {
        boolean result = false;
        if (flag != null) {
            synchronized (lock) {
                result = flags.remove(flag);
            }
        }
        return result;
    }

    /**
     * 重发本组中的请求(请求失败时重试)。已不在组中的请求不再重发，所以每轮只重试一次
     */
    public final void sendRequest(HttpRequest request) {
        boolean inGroup;
        synchronized (lock) {
            inGroup = flags.contains(request);
        }
        if (inGroup) {
            request.sendAgain();
        }
    }

    //复位
    public final void reset() {
        synchronized (lock) {
            flags.clear();
        }
        completedCount = 0;
    }

    //flag状态回调
    @Override
    public final void onResult(boolean success) {
        // With no expected count, callback or flags there is nothing to judge, so the report is
        // dropped and the group cleared.
        if (this.expectedCount == 0 || this.callback == null || ListUtil.isListEmpty(flags)) {
            reset();
            return;
        }

        if (!success) {
            reset();
            callback.onAnyFailed();
            return;
        }

        // This counts reports, not distinct flags, so one flag reporting twice counts twice; past
        // the expected count every later report checks the flags again.
        completedCount++;

        // Example: with expectedCount 3, the first two ready reports return here and the third
        // goes on to check every flag.
        if (completedCount < this.expectedCount) {
            return;
        }

        if (ListUtil.isListEmpty(flags)) {
            success = false;
        } else {
            //若有任意flag为未就绪，表示不满足
            for (ObservableFlag flag : flags) {
                if (!flag.ready) {
                    success = false;
                    break;
                }
            }
        }

        // A flag that is not ready leaves both the flags and the count as they are and fires no
        // callback.
        if (success) {
            reset();
            callback.onAllPassed();
        }
    }
}
