/*
 * EditText that trims its own text after every change through a TextWatcher. Digits after a
 * decimal point are cut to two, otherwise the length is cut to maxLength, otherwise a value above
 * maxValue loses its last character and the listener is told. Only one rule applies per change, in
 * that order, and both limits default to the largest value, so they are off until set.
 */
package com.calretor.plus.citydelivery.client.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 数字输入框: 最多两位小数, 可限制长度和最大值, 超过最大值时去掉刚输入的字符并通知
 */
public class CustomDecimalEditText extends EditText {
    private int maxLength = Integer.MAX_VALUE;
    private double maxValue = Double.MAX_VALUE;
    private MaxValueListener listener;

    public CustomDecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int dot = text.indexOf('.');
                // Example: "12.345" has its dot at 2 and length 6, and 6 - 2 = 4 > 3, so the text
                // from index 5 on is deleted, leaving "12.34". Each deletion fires this watcher
                // again on the new text.
                if (dot >= 0 && text.length() - dot > 3) {
                    s.delete(dot + 3, s.length());
                } else if (text.length() > maxLength) {
                    s.delete(maxLength, s.length());
                } else if (maxValue < Double.MAX_VALUE && text.length() > 0 && Double.parseDouble(text) > maxValue) {
                    s.delete(s.length() - 1, s.length());
                    if (listener != null) {
                        listener.onMaxValueExceeded();
                    }
                }
            }
        });
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setToastInterface(MaxValueListener listener) {
        this.listener = listener;
    }

    public interface MaxValueListener {
        void onMaxValueExceeded();
    }
}
