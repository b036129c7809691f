/*
 * Counts down 60 seconds on a TextView, with a tick every second. Each tick disables clicks and
 * shows the seconds left. onFinish re-enables clicks and shows the retry text. The caller must
 * call start() to begin.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public final class SmsCodeTimer extends CountDownTimer {

    private TextView textView;

    /**
     * 60秒倒计时，每秒刷新一次
     *
     * @param smsCodeTextView 显示倒计时的控件
     */
    public SmsCodeTimer(TextView smsCodeTextView) {
        super(1_000 * 60, 1_000);

        textView = smsCodeTextView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division drops the fraction, so 59,400 ms shows as 59s.
        textView.setText("倒计时:" + millisUntilFinished / 1000 + "s");
        textView.setTextColor(Color.parseColor("#FFA91C"));
    }

    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setText("重新获取");
        textView.setTextColor(Color.parseColor("#FFA91C"));
    }
}
