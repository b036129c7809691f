/*
 * Vertical wheel that lays out rows of fixed height from a BaseWheelTextAdapter, centred on
 * currentItem, with empty views padding past either end. setViewAdapter and setCurrentItem rebuild
 * the rows. Touch handling moves the current item one step per itemHeight dragged or jumps to a
 * tapped row, and both paths go through setCurrentItem, so the changing listeners fire. Rows come
 * from adapter.getItemView, so the adapter must have its views ready before it is set.
 */
package com.calretor.plus.citydelivery.client.widget.wheelwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calretor.plus.citydelivery.client.widget.wheelwidget.adapters.BaseWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮: 显示当前项上下共visibleItems行，当前项在中间。上下拖动每过一行高度换一项，点击某行选中该行；
 * 每次换项通知OnWheelChangedListener，手指抬起时通知OnWheelScrollListener
 */
public class WheelView extends LinearLayout {
    private BaseWheelTextAdapter adapter;
    /**
     * Rows run from visibleItems/2 above the current item to visibleItems/2 below it, so an even
     * count such as 4 still shows 5 rows.
     */
    private int visibleItems = 5;
    private int currentItem;
    private int itemHeight;
    private float downY;
    private float lastY;
    private boolean moved;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 36 dp in pixels, which is 72 px at xhdpi density 2.
        itemHeight = (int) (36 * getResources().getDisplayMetrics().density);
    }

    /**
     * 只记下行数，下次setViewAdapter/setCurrentItem时生效(此时旧适配器的列表可能已被就地改过)
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public void setViewAdapter(BaseWheelTextAdapter adapter) {
        this.adapter = adapter;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中index项(超出范围时取最近的一项)并通知OnWheelChangedListener; 没有项时不通知
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Clamps into 0..count-1; with count 0 the max wins and currentItem becomes 0. Example:
        // with count 3, index 7 gives 2 and index -1 gives 0.
        currentItem = Math.max(0, Math.min(index, count - 1));
        showItems();
        if (count == 0) {
            return;
        }
        // Iterates over a copy, so a listener may add listeners during the call without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void showItems() {
        // Rows are rebuilt from scratch on every change, so the adapter's views are detached and
        // added again each time.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            // Positions before 0 or past the last item get a blank View, which keeps the current
            // item in the middle row.
            View view = i >= 0 && i < adapter.getItemsCount() ? adapter.getItemView(i, null, this) : new View(getContext());
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move of more than a quarter row from the down point (18 px at density 2) marks
                // the gesture as a drag, so lifting the finger will not count as a tap.
                if (Math.abs(event.getY() - downY) > itemHeight / 4) {
                    moved = true;
                }
                // 向上拖动一行高度选中下一项，向下选中上一项
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0 && adapter != null) {
                    // lastY moves by whole rows only and keeps the remainder: from lastY 500 to y
                    // 400 with 72 px rows gives one step and lastY 428, and the 28 px left over
                    // counts toward the next step.
                    lastY -= steps * itemHeight;
                    // Clamped to the item range; at either end the index equals currentItem, so
                    // nothing changes and no listener fires.
                    int index = Math.max(0, Math.min(currentItem + steps, adapter.getItemsCount() - 1));
                    if (index != currentItem) {
                        setCurrentItem(index);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real ACTION_UP without a drag counts as a tap; a cancel just ends the
                // gesture.
                if (!moved && adapter != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Picks the row under the finger relative to the middle row: with 5 rows of 72
                    // px, a tap at y 10 is row 0, so the index is currentItem - 2.
                    int index = currentItem + (int) (event.getY() / itemHeight) - visibleItems / 2;
                    if (index >= 0 && index < adapter.getItemsCount() && index != currentItem) {
                        setCurrentItem(index);
                    }
                }
                // Fires on every up or cancel, after a tap or a drag, even when the item did not
                // change.
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                break;
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
