/*
 * An image view that draws a red circular count badge in its top-right corner whenever the number
 * given to setNum is positive. The badge radius is taken from the view width at the first draw,
 * the count text is centred inside the badge, and values above 99 are shown as 99+ in their own
 * text size.
 */
package com.calretor.plus.citydelivery.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.calretor.plus.citydelivery.client.R;

public class NumImageView extends AppCompatImageView {
    private int num = 0;
    private Paint paint = new Paint();
    /**
     * 小圆点半径
     */
    private float badgeRadius;
    /**
     * wideTextSize is used for the 99+ text, normalTextSize for counts 1 to 99.
     */
    private int wideTextSize;
    private int normalTextSize;
    /**
     * 当前字号
     */
    private float currentTextSize;
    /**
     * Refreshed on every draw, so padding changes take effect.
     */
    private int paddingTop;

    public NumImageView(Context context) {
        super(context);
        initPaint();
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public NumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        wideTextSize = getResources().getDimensionPixelSize(R.dimen.dimens_7);
        normalTextSize = getResources().getDimensionPixelSize(R.dimen.dimens_8);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * invalidate makes onDraw run again; zero or a negative number hides the badge.
     */
    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(num > 0){
            // Computed at the first draw with a positive width and then kept, so a later size
            // change does not resize the badge; while the width is 0 it stays 0 and is retried.
            // Example: width 100 gives radius 29, so the circle is centred at x 71.
            if(badgeRadius <= 0){
                badgeRadius = getWidth() * 0.29f;
            }
            //字号
            currentTextSize = (num <=  99) ? normalTextSize : wideTextSize;
            paint.setTextSize(currentTextSize);
            paddingTop = getPaddingTop();
            String text = String.valueOf(num);
            if(num > 99){
                text = "99+";
            }
            /*
             * 画小圆点
             */
            paint.setColor(0xFFFF4444);
            // paddingTop/2 is integer division; the circle touches the right edge of the view.
            canvas.drawCircle(getWidth() - badgeRadius, paddingTop/2 + badgeRadius , badgeRadius, paint);
            /*
             * 画文字
             */
            paint.setColor(Color.WHITE);
            float textWith = paint.measureText(text);

            // save and restoreToCount undo the translate, so drawing after this is unaffected.
            int count = canvas.save();//保存状态 - 平移

            float textLayoutWith = badgeRadius * 2;
            float textLayoutHeight = badgeRadius * 2;
            Rect rectNum = new Rect(0, 0, (int)textLayoutWith, (int)textLayoutHeight);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centres the text vertically in the 2r square. Example: square height 58 with font
            // metrics top -12 and bottom 3 gives baseline (58 + 0 - 3 + 12) / 2 = 33.
            int baseline = (rectNum.bottom + rectNum.top - fontMetrics.bottom - fontMetrics.top) / 2;
            // The x offset centres the measured text width inside the 2r square at the right edge;
            // the square starts half the top padding down, as the circle does.
            canvas.translate(getWidth() - textLayoutWith + (textLayoutWith - textWith)/2, paddingTop/2 + baseline);//平移
            // Drawn at the origin because the translate has already moved the canvas to the badge
            // position.
            canvas.drawText(text,0, 0, paint);
            canvas.restoreToCount(count);
        }
    }

}
