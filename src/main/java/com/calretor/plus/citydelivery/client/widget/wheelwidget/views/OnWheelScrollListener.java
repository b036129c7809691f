/*
 * Single-method callback contract handed the WheelView that just settled.
 */
package com.calretor.plus.citydelivery.client.widget.wheelwidget.views;

/**
 * 滚轮滑动(或点击)结束
 */
public interface OnWheelScrollListener {

    void onScrollingFinished(WheelView wheel);
}
