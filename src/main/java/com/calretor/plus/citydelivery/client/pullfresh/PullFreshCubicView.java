package com.calretor.plus.citydelivery.client.pullfresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.utils.NetworkStatusUtil;

/**
 * 通过贝塞尔曲线来实现下拉刷新
 */
public class PullFreshCubicView extends View {

    private HomeScrollView scrollView;
    private PullCubicListView listView;

    private boolean hintShown;
    private String descText;
    protected int radius = 0;//贝塞尔控制点的半径
    private int progressSize = 0;
    protected float kappa = 0.55191505f;//三次贝塞尔曲线近似圆弧的系数
    protected float kappaRadius;
    /**
     * Evaluated while radius is still 0, so this starts at 0 and only changes when getCubicLimit
     * finds a scroll view or list view.
     */
    float cubicLimitCache = 4 * radius;

    protected float pullProgress = 0;//下拉距离进度
    protected float releaseProgress = 0;
    protected float skewDist = 50;
    protected float shrinkSize = 8;

    ImageView progressIcon;
    PullOkImageView doneIcon;

    protected Direction orientation = Direction.Horizontal;

    enum Direction {
        Horizontal,
        Vertical
    }

    public PullFreshCubicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /********************* init **********************/

    private void initViews() {
        setLayerType(LAYER_TYPE_HARDWARE, new Paint());
        progressSize = getResources().getDimensionPixelSize(R.dimen.pull_progress_size);
        skewDist = getResources().getDimensionPixelSize(R.dimen.pull_skew_dist);
        shrinkSize = getResources().getDimensionPixelSize(R.dimen.pull_shrink_size);
        if (radius == 0) {
            radius = getResources().getDimensionPixelSize(R.dimen.pull_cubic_radis);
        }
        kappaRadius = kappa * radius;

        orientation = Direction.Vertical;

        mainPath = new Path();
        auxPath = new Path();
        fillPaint = new Paint();
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(8);
        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.pull_cubic_color));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        textPaint = new Paint();


        topAnchorLeft = new ControlPoint();
        leftCtrlLow = new ControlPoint();
        rightCtrlLow = new ControlPoint();
        rightAnchorLow = new ControlPoint();
        rightAnchorMid = new ControlPoint();

        leftCtrlTop = new ControlPoint();
        rightCtrlTop = new ControlPoint();
        midTopAnchor = new ControlPoint();
        leftAnchorBottom = new ControlPoint();
        midBaseRight = new ControlPoint();
        bottomCtrlRight = new ControlPoint();
        topCtrlRight = new ControlPoint();
        startPoint = new ControlPoint();

        leftCtrlMid = new ControlPoint();
        bottomCtrlLeft = new ControlPoint();
        midBottom = new ControlPoint();
        bottomCtrlMid = new ControlPoint();

        topCtrlLeft = new ControlPoint();
        topRightEdge = new ControlPoint();

        leftTopAnchor = new ControlPoint();
        bottomAnchorLeft = new ControlPoint();
        bottomAnchorRight = new ControlPoint();
        rightBottomEdge = new ControlPoint();
        rightCtrlBottom = new ControlPoint();

        // The default points lie on a circle of the given radius centred at (radius, radius):
        // startPoint at the bottom (r, 2r), midBottom on the right (2r, r), topRightEdge at the
        // top (r, 0) and bottomAnchorRight on the left (0, r). Handles sit kappaRadius from each
        // anchor, so radius 20 gives 11.04 and handles at 31.04 and 8.96.
        startPoint.x = topAnchorLeft.x = radius;
        startPoint.y = topAnchorLeft.y = 2 * radius;

        leftCtrlMid.x = leftCtrlLow.x = radius + kappaRadius;
        leftCtrlMid.y = leftCtrlLow.y = 2 * radius;

        bottomCtrlLeft.x = rightCtrlLow.x = 2 * radius;
        bottomCtrlLeft.y = rightCtrlLow.y = radius + kappaRadius;
        midBottom.x = rightAnchorLow.x = 2 * radius;
        midBottom.y = rightAnchorLow.y = radius;
        bottomCtrlMid.x = rightAnchorMid.x = 2 * radius;
        bottomCtrlMid.y = rightAnchorMid.y = radius - kappaRadius;

        leftCtrlTop.x = topCtrlLeft.x = radius + kappaRadius;
        midTopAnchor.x = leftTopAnchor.x = radius - kappaRadius;
        rightCtrlTop.x = topRightEdge.x = radius;

        leftCtrlTop.y = topCtrlLeft.y = 0;
        midTopAnchor.y = leftTopAnchor.y = 0;
        rightCtrlTop.y = topRightEdge.y = 0;

        leftAnchorBottom.y = bottomAnchorLeft.y = radius - kappaRadius;
        midBaseRight.y = bottomAnchorRight.y = radius;

        bottomCtrlRight.y = rightBottomEdge.y = radius + kappaRadius;
        leftAnchorBottom.x = bottomAnchorLeft.x = 0;
        midBaseRight.x = bottomAnchorRight.x = 0;
        bottomCtrlRight.x = rightBottomEdge.x = 0;

        topCtrlRight.y = rightCtrlBottom.y = 2 * radius;
        topCtrlRight.x = rightCtrlBottom.x = radius - kappaRadius;
    }

    // 贝塞尔曲线的端点与控制点
    ControlPoint topAnchorLeft;

    ControlPoint leftCtrlLow;
    ControlPoint rightCtrlLow;
    ControlPoint rightAnchorLow;
    ControlPoint rightAnchorMid;

    ControlPoint leftCtrlTop;
    ControlPoint rightCtrlTop;
    ControlPoint midTopAnchor;
    ControlPoint leftAnchorBottom;
    ControlPoint midBaseRight;

    ControlPoint bottomCtrlRight;
    ControlPoint topCtrlRight;

    ControlPoint leftCtrlMid;
    ControlPoint bottomCtrlLeft;
    ControlPoint midBottom;
    ControlPoint bottomCtrlMid;

    ControlPoint topCtrlLeft;
    ControlPoint topRightEdge;

    ControlPoint leftTopAnchor;
    ControlPoint bottomAnchorLeft;
    ControlPoint bottomAnchorRight;
    ControlPoint rightBottomEdge;
    ControlPoint rightCtrlBottom;

    ControlPoint startPoint;

    protected Path mainPath;
    protected Path auxPath;
    protected Paint fillPaint;
    protected Paint progressPaint;
    protected Paint textPaint;
    //下拉进度是否已达到最大值
    protected boolean fullyPulled;
    protected ValueAnimator spinAnimator;

    /********************* impl **********************/

    //恢复默认顶部的下拉刷新
    public final void reset() {
        ensureViews();
        doneIcon.setAlpha(0f);
        doneIcon.animateDone(false);
        progressIcon.clearAnimation();
        //重置刷新动画
        if (spinAnimator != null) {
            // Dropping the repeat count lets the animator end after its current cycle instead of
            // spinning forever; the next startLoading builds a new one.
            spinAnimator.setRepeatCount(0);
            spinAnimator = null;
        }
        hintShown = false;
        pullProgress = 0;
        releaseProgress = 0;
        progressIcon.setAlpha(0f);
        setDescText("");
        // Rebuilds every point, undoing the release deformation, with the current radius.
        initViews();
        invalidate();
    }

    /**
     * 设置下拉刷新的进度icon
     */
    public void setProgressView(View progressIconView) {
        if (progressIconView instanceof ImageView) {
            progressIcon = (ImageView) progressIconView;
        }
    }

    public ImageView getProgressbar() {
        return progressIcon;
    }

    public PullOkImageView getOkImageView() {
        return doneIcon;
    }

    public ImageView get() {
        return progressIcon;
    }


    public void setDoneIcon(View doneIconView) {
        if (doneIconView instanceof PullOkImageView) {
            doneIcon = (PullOkImageView) doneIconView;
        }
    }

    /**
     * 确保icon没问题
     */
    public final void ensureViews() {
        // These checks only run when Java assertions are enabled.
        assert doneIcon != null;
        assert progressIcon != null;
    }

    //下拉进度的拉动描述
    public void setDescText(String msg) {
        descText = msg;
        invalidate();
    }

    //根据下拉距离更新曲线与图标
    public final void updatePullProgress(float progress, boolean skewHide) {
        ensureViews();
        float targetPullLimit = getCubicLimit();
        // Both progresses are cleared on each call so onDraw draws exactly one phase.
        releaseProgress = 0;
        pullProgress = 0;
        // Progress within [0, limit] grows the pie; anything else, including negative values,
        // takes the release branch.
        final boolean isStartPhrase = progress >= 0 && progress <= targetPullLimit;

        if (isStartPhrase) {
            startPoint.y = topAnchorLeft.y;
            // With radius 20 the limit is 4.2 × 20 = 84, so progress 42 gives 0.5.
            pullProgress = progress / targetPullLimit;//除以对应的高度
            // Reached only when progress equals the limit exactly.
            if (pullProgress >= 1) {
                pullProgress = 1;
                fullyPulled = true;
            }
            // Sets the hint once, until reset clears hintShown.
            if (!hintShown) {
                setDescText("下拉刷新");
                hintShown = true;
            }

            if (progress < targetPullLimit) {
                progressIcon.setAlpha(0f);
                doneIcon.setAlpha(0f);
            } else {
                doneIcon.setAlpha(1f);
            }
        } else {
            doneIcon.setAlpha(0f);
            // Progress past the limit maps to 0..1 over one more limit: with limit 84, progress
            // 126 gives 0.5, and 168 or more clamps to 1.
            releaseProgress = (progress - targetPullLimit) / targetPullLimit;
            if (releaseProgress >= 1) {
                releaseProgress = 1;
            }
            // At full release the icon has turned 180 degrees and shrunk to 5/6 of its size.
            progressIcon.setRotation((360 * releaseProgress / 2));
            progressIcon.setScaleX(1 - releaseProgress / 6);
            progressIcon.setScaleY(1 - releaseProgress / 6);
            //是否支持渐变
            if (skewHide) {
                progressIcon.setAlpha(releaseProgress);
            }

            //需要的是曲线在底部的位移
            startPoint.y = topAnchorLeft.y + releaseProgress * skewDist;
            // Measured from rightCtrlLow.x, which stays at 2 * radius, so repeated calls do not
            // add up.
            bottomCtrlLeft.x = bottomCtrlMid.x = midBottom.x = rightCtrlLow.x - releaseProgress * shrinkSize;
            rightCtrlBottom.y = startPoint.y;
            // The left side works the same way, measured from leftAnchorBottom.x, which stays at
            // 0.
            bottomAnchorRight.x = rightBottomEdge.x = bottomAnchorLeft.x = leftAnchorBottom.x + releaseProgress * shrinkSize;
            leftCtrlMid.y = startPoint.y;
        }
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        initViews();
        invalidate();
    }

    public float getCubicLimit() {
        // Damping lists use a fixed 4 * radius and leave the cache untouched.
        if (listView != null && listView.dampen) {
            return 4 * radius;
        }
        if (scrollView != null) {
            // With radius 20 this gives 104 when the scroll view animates down, and 84 otherwise.
            if (scrollView.needAnimateDown) {
                cubicLimitCache = 5.2f * radius;
            } else {
                cubicLimitCache = 4.2f * radius;
            }
        } else if (listView != null) {
            cubicLimitCache = 4.2f * radius;
        }
        // Returns the last computed value when neither host is set.
        return cubicLimitCache;
    }


    public void setListView(PullCubicListView cubicRefreshListView) {
        listView = cubicRefreshListView;
    }

    public void setScrollView(HomeScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /********************* drawing **********************/

    public final void stopSpin() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
    }

    public final void startLoading() {
        ensureViews();
        if (NetworkStatusUtil.isNetworkConnected()) {
            setDescText("正在加载...");
        }
        // Pivots on the icon's centre, taking it to be progressSize wide, so it spins in place.
        progressIcon.setPivotX(progressSize / 2);
        progressIcon.setPivotY(progressSize / 2);
        // The animator is reused across loads and makes one full turn every 400 ms until stopped
        // or reset.
        if (spinAnimator == null) {
            spinAnimator = new ValueAnimator();
            spinAnimator.setFloatValues(0, 1);
            spinAnimator.setDuration(400);
            spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
            spinAnimator.setRepeatMode(ValueAnimator.RESTART);
            spinAnimator.setInterpolator(new LinearInterpolator());
            spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    progressIcon.setRotation(value * 360);
                }
            });
        }
        spinAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outer save lets the text translation below be undone at the end.
        canvas.save();

        if (releaseProgress > 0) {
            // The shape's width is 2r − 2s, where s is the current shrink, and subtracting s
            // cancels the narrowing. This leaves startX = (getWidth() − 2r) / 2, so the drop stays
            // where the undeformed circle would be.
            float startX = (getWidth() - (midBottom.x - rightBottomEdge.x)) / 2 - (rightAnchorLow.x - midBottom.x);
            canvas.save();
            canvas.translate(startX, 0);
            mainPath.reset();
            // Four cubic quarters run from the bottom to the right, top and left, then back to the
            // bottom.
            mainPath.moveTo(startPoint.x, startPoint.y);
            mainPath.cubicTo(leftCtrlMid.x, leftCtrlMid.y,
                    bottomCtrlLeft.x, bottomCtrlLeft.y,
                    midBottom.x, midBottom.y);
            mainPath.cubicTo(bottomCtrlMid.x, bottomCtrlMid.y,
                    topCtrlLeft.x, topCtrlLeft.y,
                    topRightEdge.x, topRightEdge.y);
            mainPath.cubicTo(leftTopAnchor.x, leftTopAnchor.y,
                    bottomAnchorLeft.x, bottomAnchorLeft.y,
                    bottomAnchorRight.x, bottomAnchorRight.y);
            mainPath.cubicTo(rightBottomEdge.x, rightBottomEdge.y,
                    rightCtrlBottom.x, rightCtrlBottom.y,
                    startPoint.x, startPoint.y);
            canvas.drawPath(mainPath, progressPaint);
            canvas.restore();
        } else if (pullProgress >= 0) {
            // The pie's diameter grows with progress up to 2 * radius, sweeping clockwise from the
            // top, centred horizontally.
            final float d = (topAnchorLeft.y - rightCtrlTop.y) * pullProgress;
            float startX = (getWidth() - d) / 2;
            canvas.save();
            canvas.translate(startX, 0);
            canvas.drawArc(new RectF(0,
                            0, d, d),
                    -90, 360 * pullProgress, true, progressPaint);
            canvas.restore();
        }

        if (!TextUtils.isEmpty(descText)) {
            String msg = descText;
            int dx = 0;
            int dy = 0;

            // While text is set, the label layout is inflated and rendered to a bitmap on every
            // draw.
            View viewText = LayoutInflater.from(getContext()).inflate(R.layout.pull_label_dec, null);
            TextView textView = viewText.findViewById(R.id.pull_desc);
            textView.setText(msg);
            //xmflayout解析成View
            viewText.measure(0, 0);
            viewText.layout(0, 0, viewText.getMeasuredWidth(), viewText.getMeasuredHeight());
            viewText.setDrawingCacheEnabled(true);
            viewText.buildDrawingCache();
            Bitmap bitmap = viewText.getDrawingCache();
            float xyPos[] = new float[2];
            xyPos[0] = (getWidth() - bitmap.getWidth()) / 2;
            // Placed 6 px below the curve's bottom point, so the text follows it down during
            // release.
            xyPos[1] = 6 + startPoint.y;
            canvas.translate(xyPos[0], xyPos[1]);
            canvas.drawBitmap(bitmap, dx, dy, textPaint);
        }
        canvas.restore();
    }
}
