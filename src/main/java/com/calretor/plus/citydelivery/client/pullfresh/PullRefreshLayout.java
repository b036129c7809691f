/*
 * LinearLayout that slides itself up and down by setting its translationY as the finger drags,
 * between 0 and minus the container height less the toolbar height. onInterceptTouchEvent reads
 * the two view heights at the first touch, records where a gesture starts and takes over the event
 * stream once the finger has moved far enough. onTouchEvent then moves the layout relative to the
 * translation it had at touch-down. Both views must be set before it reacts to touches.
 */
package com.calretor.plus.citydelivery.client.pullfresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自定义布局,根据手指滑动上下平移
 */
public final class PullRefreshLayout extends LinearLayout {
    int touchSlop;
    int toolbarContainerHeight;
    int toolbarHeight;
    View toolbarContainer;
    View toolbar;
    float startTranslation;
    boolean touchActive;
    ValueAnimator settleAnimator;
    /**
     * Set once both heights are known, so the collapse distance is computed only once.
     */
    boolean measured;
    private float startY;
    /**
     * Largest upward travel in pixels; it stays 0 until both heights have been measured.
     */
    private int maxOffset;
    float downY;
    boolean dragging;
    private float clampedTranslation;
    RefreshListener refreshListener;

    public final void setToolbar_container(View toolbar_container) {
        toolbarContainer = toolbar_container;
        // Both views are drawn into hardware layers.
        toolbar_container.setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public final void setToolbar(View toolbar) {
        this.toolbar = toolbar;
        toolbar.setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        // Without both views the layout keeps the default touch handling.
        if (toolbarContainer == null || toolbar == null) {
            return super.onInterceptTouchEvent(e);
        }
        // Heights are read at the first touch and again while either one is still 0.
        if (toolbarContainer != null && toolbarContainerHeight == 0) {
            toolbarContainerHeight = toolbarContainer.getHeight();
        }
        if (toolbar != null && toolbarHeight == 0) {
            toolbarHeight = toolbar.getHeight();
        }
        // For example, a container 200 tall and a toolbar 56 tall leave 144 pixels to collapse.
        if (!measured && toolbarHeight != 0 && toolbarContainerHeight != 0) {
            measured = true;
            maxOffset = toolbarContainerHeight - toolbarHeight;
            // When the container is not taller than the toolbar, the event that first measures
            // them goes to the default handling.
            if (maxOffset <= 0) {
                return super.onInterceptTouchEvent(e);
            }
        }

        boolean intercept;
        if (maxOffset == 0) {
            intercept = super.onInterceptTouchEvent(e);
        } else {
            // Only touches inside the container's band count; with a container 200 tall and a
            // translation of -100 the band runs from y 0 to 300.
            touchActive = e.getY() > 0 && e.getY() < toolbarContainerHeight - getTranslationY();
            if (touchActive) {
                float y;
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops any running settle animation so it does not fight the new drag.
                        if (settleAnimator != null)
                            settleAnimator.cancel();
                        downY = e.getY();
                        // The translation and y at touch-down form the baseline that onTouchEvent
                        // measures moves from.
                        startTranslation = getTranslationY();
                        startY = e.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        y = e.getY();
                        // Dragging starts once the finger moves more than half of touchSlop from
                        // downY; after that every move is intercepted, so children stop receiving
                        // it.
                        if (!dragging && Math.abs(y - downY) > touchSlop / 2) {
                            dragging = true;
                        }
                        if (dragging) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        dragging = false;
                        break;
                }
            }
            intercept = super.onInterceptTouchEvent(e);
        }
        return intercept;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (!touchActive) {
                    return super.onTouchEvent(e);
                }
                float y = e.getY();
                float startT = startTranslation;
                float startY = this.startY;
                // The start translation is made non-positive and the finger's travel is added; for
                // example -40 plus a move from 100 up to 70 gives -70, then the value is clamped
                // between -maxOffset and 0.
                clampedTranslation = (int) (startT > 0 ? -startT : startT) + (y - startY);
                if (clampedTranslation < -maxOffset) {
                    clampedTranslation = -maxOffset;
                }
                if (clampedTranslation > 0) {
                    clampedTranslation = 0;
                }
                setTranslationY(clampedTranslation);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // All events are consumed while the touch is inside the active band.
        return touchActive || super.onTouchEvent(e);
    }

    public final void setRefreshListListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    protected PullRefreshLayout() {
        super(null);
    }

    /**
     * Declares no methods; an instance is stored by setRefreshListListener.
     */
    public interface RefreshListener {
    }
}
