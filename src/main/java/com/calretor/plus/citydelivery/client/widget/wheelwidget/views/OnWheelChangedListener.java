/*
 * Single-method callback contract that receives the affected WheelView instance.
 */
package com.calretor.plus.citydelivery.client.widget.wheelwidget.views;

/**
 * 滚轮当前项改变
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel);
}
