/*
 * Single-line TextView that scrolls text that does not fit as a marquee instead of cutting it off.
 */
package com.calretor.plus.citydelivery.client.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行滚动显示的文字(公告)
 */
public class AutoTextView extends TextView {

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    /**
     * 滚动方式: 1 滚动一遍, 2 循环滚动
     */
    public void setScrollMode(int mode) {
        // Any mode other than 2 scrolls once, and -1 repeats forever; selecting the view is what
        // starts the marquee.
        setMarqueeRepeatLimit(mode == 2 ? -1 : 1);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // 不获取焦点也能滚动
        return true;
    }
}
