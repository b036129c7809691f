/*
 * Abstract wheel adapter: subclasses supply the item count and text, prepareItems builds one
 * centred TextView per item, and getItemView hands those views back by index. currentIndex is
 * fixed at construction, so only that item gets selectedTextSize.
 */
package com.calretor.plus.citydelivery.client.widget.wheelwidget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮的文字项。prepareItems为每一项建一个TextView(itemViews按项的顺序)，当前项用大字号
 */
public abstract class BaseWheelTextAdapter {
    protected Context context;
    /**
     * Public and filled only by prepareItems; getItemView reads it by index, so prepareItems must
     * run before the wheel asks for views, or get throws IndexOutOfBoundsException.
     */
    public ArrayList<View> itemViews = new ArrayList<View>();
    private int currentIndex;
    private int selectedTextSize;
    private int normalTextSize;

    protected BaseWheelTextAdapter(Context context, int currentIndex, int selectedTextSize, int normalTextSize) {
        this.context = context;
        this.currentIndex = currentIndex;
        this.selectedTextSize = selectedTextSize;
        this.normalTextSize = normalTextSize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    protected void prepareItems() {
        itemViews.clear();
        for (int i = 0; i < getItemsCount(); i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFF333333);
            textView.setText(getItemText(i));
            // TextView.setTextSize takes scaled pixels, so both sizes are in sp.
            textView.setTextSize(i == currentIndex ? selectedTextSize : normalTextSize);
            itemViews.add(textView);
        }
    }

    /**
     * convertView and parent are ignored and the same view object comes back every time, so it
     * must be detached from any old parent before it is added again.
     */
    public View getItemView(int index, View convertView, ViewGroup parent) {
        return itemViews.get(index);
    }
}
