package com.calretor.plus.citydelivery.client.base;

import com.calretor.plus.citydelivery.client.callback.ConditionCallback;

/**
 * 数据加载回调函数
 */
final class LoaderCallback implements ConditionCallback {
    final PageListActivity activity;

    LoaderCallback(PageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onAllPassed() {
        // Both callbacks return false. All flags passing only posts a runnable to the UI thread.
        activity.runOnUiThread(new EmptyRunnable(this));
        return false;
    }

    @Override
    public final boolean onAnyFailed() {
        // Any failed flag resets the whole loader through cancelDataLoad.
        activity.cancelDataLoad();
        return false;
    }
}
