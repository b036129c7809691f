/*
 * A RecyclerView subclass that adds nothing beyond the XML constructor, which passes the
 * attributes on to RecyclerView.
 */
package com.calretor.plus.citydelivery.client.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 订单列表行内的商品图片条
 */
public class MyRecycleView extends RecyclerView {

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
