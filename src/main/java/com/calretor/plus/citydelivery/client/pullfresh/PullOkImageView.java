/*
 * Image view that reveals itself from left to right. onDraw clips drawing to progress times the
 * width, and animateDone animates progress from 0 to 1, or from 1 to 0, over 400 ms with
 * accelerate-decelerate easing, redrawing on each frame.
 */
package com.calretor.plus.citydelivery.client.pullfresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PullOkImageView extends AppCompatImageView {

    /**
     * Fraction of the width that is drawn; it starts at 0, so nothing shows until an animation
     * runs.
     */
    private float progress;

    public PullOkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void animateDone(boolean isDone) {
        // Each call builds its own animator and keeps no reference to it.
        ValueAnimator a = new ValueAnimator();
        if (isDone) {
            a.setFloatValues(0, 1);
        } else {
            a.setFloatValues(1, 0);
        }
        a.setDuration(400);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        a.start();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a width of 60 and progress 0.5 clip drawing to x from 0 to 30.
        canvas.clipRect(new Rect(0, 0, (int) (progress * getWidth()), getHeight()));
        super.onDraw(canvas);
    }
}
