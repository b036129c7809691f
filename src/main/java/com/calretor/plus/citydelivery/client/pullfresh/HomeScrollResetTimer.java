package com.calretor.plus.citydelivery.client.pullfresh;

import android.os.CountDownTimer;

public final class HomeScrollResetTimer extends CountDownTimer {
    final HomeScrollView scrollView;

    /**
     * Counts 400 ms and ignores the 200 ms ticks. On finish, if no finger is down, the bounce
     * starts 200 ms later, about 600 ms in total.
     */
    public HomeScrollResetTimer(HomeScrollView scrollView) {
        super(400L, 200L);
        this.scrollView = scrollView;
    }

    public final void onTick(long l) {

    }

    public final void onFinish() {
        if (!this.scrollView.touchActive) {
            this.scrollView.handler.postDelayed(this.scrollView.resetRunnable, 200L);
        }

    }
}
