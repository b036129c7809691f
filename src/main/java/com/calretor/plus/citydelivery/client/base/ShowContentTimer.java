package com.calretor.plus.citydelivery.client.base;

import android.os.CountDownTimer;
import android.view.View;

final class ShowContentTimer extends CountDownTimer {
    final PageListActivity activity;

    ShowContentTimer(PageListActivity activity) {
        // Fires once after 40 ms, and the 20 ms ticks are ignored. It must be created on a thread
        // with a Looper.
        super(40, 20);
        this.activity = activity;
    }

    public final void onTick(long millisUntilFinished) {
    }

    public final void onFinish() {
        // The empty view is hidden first, then the list is shown if present.
        activity.hideEmpty();
        if (activity.listView != null && activity.container != null) {
            activity.container.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.VISIBLE);
        }
    }
}
