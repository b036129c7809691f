/*
 * Draws the pull-to-refresh indicator. While the pull is within the limit from getCubicLimit,
 * onDraw draws a filled pie sector that grows in size and sweep. Beyond the limit it draws a
 * closed path of four cubic Bézier segments shaped like a circle, whose bottom stretches down and
 * whose sides pull in. updatePullProgress turns the pull distance into pullProgress or
 * releaseProgress and moves the live points, while the rest points keep the undeformed circle as
 * the reference. The progress and done icons come from setProgressView and setDoneIcon and are
 * dereferenced by reset, updatePullProgress and startLoading, so they must be set before those
 * calls.
 */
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

    /**
     * Read only by getCubicLimit, which uses the dampen flag of the list view and the
     * needAnimateDown flag of the scroll view to choose the pull limit.
     */
    private HomeScrollView scrollView;
    private PullCubicListView listView;

    /**
     * Set once the pull hint text has been shown, so updatePullProgress sets the text only once
     * until reset clears this flag.
     */
    private boolean hintShown;
    private String descText;
    /**
     * Zero means initViews loads the value from a dimension resource, while a value from setRadius
     * survives the next initViews call.
     */
    protected int radius = 0;//贝塞尔控制点的半径
    private int progressSize = 0;
    protected float kappa = 0.55191505f;//三次贝塞尔曲线近似圆弧的系数
    /**
     * Handle length, kappa times radius, that places each control point along the circle's
     * tangent.
     */
    protected float kappaRadius;
    /**
     * Last limit computed by getCubicLimit, returned unchanged when neither a scroll view nor a
     * list view is set.
     */
    float cubicLimitCache = 4 * radius;

    /**
     * Ranges from 0 to 1 and drives the size and sweep of the pie sector.
     */
    protected float pullProgress = 0;//下拉距离进度
    /**
     * Pull beyond the limit, measured in units of the limit and capped at 1; any value above 0
     * makes onDraw draw the Bézier shape instead of the sector.
     */
    protected float releaseProgress = 0;
    /**
     * Pixels that the bottom anchor moves down at full release; replaced by a dimension resource
     * in initViews.
     */
    protected float skewDist = 50;
    /**
     * Pixels that each side moves inward at full release; replaced by a dimension resource in
     * initViews.
     */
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
        // reset and setRadius call initViews again, and this check keeps a radius that is already
        // set instead of reloading the resource.
        if (radius == 0) {
            radius = getResources().getDimensionPixelSize(R.dimen.pull_cubic_radis);
        }
        kappaRadius = kappa * radius;

        orientation = Direction.Vertical;

        // Every call allocates new paths, paints and points, so reset and setRadius replace all
        // earlier drawing state.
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


        // Rest points hold the undeformed circle and are never moved afterwards, so the offsets in
        // updatePullProgress are always measured from the same base.
        restBottomAnchor = new ControlPoint();
        restBottomRightCtrl = new ControlPoint();
        restRightLowerCtrl = new ControlPoint();
        restRightAnchor = new ControlPoint();
        restRightUpperCtrl = new ControlPoint();

        restTopRightCtrl = new ControlPoint();
        restTopAnchor = new ControlPoint();
        restTopLeftCtrl = new ControlPoint();
        restLeftUpperCtrl = new ControlPoint();
        restLeftAnchor = new ControlPoint();
        restLeftLowerCtrl = new ControlPoint();
        restBottomLeftCtrl = new ControlPoint();
        startPoint = new ControlPoint();

        bottomRightCtrl = new ControlPoint();
        rightLowerCtrl = new ControlPoint();
        rightAnchor = new ControlPoint();
        rightUpperCtrl = new ControlPoint();

        topRightCtrl = new ControlPoint();
        topAnchor = new ControlPoint();

        topLeftCtrl = new ControlPoint();
        leftUpperCtrl = new ControlPoint();
        leftAnchor = new ControlPoint();
        leftLowerCtrl = new ControlPoint();
        bottomLeftCtrl = new ControlPoint();

        // The default points lie on a circle of the given radius centred at (radius, radius):
        // startPoint at the bottom (r, 2r), rightAnchor on the right (2r, r), topAnchor at the
        // top (r, 0) and leftAnchor on the left (0, r). Handles sit kappaRadius from each
        // anchor, so radius 20 gives 11.04 and handles at 31.04 and 8.96.
        startPoint.x = restBottomAnchor.x = radius;
        startPoint.y = restBottomAnchor.y = 2 * radius;

        bottomRightCtrl.x = restBottomRightCtrl.x = radius + kappaRadius;
        bottomRightCtrl.y = restBottomRightCtrl.y = 2 * radius;

        rightLowerCtrl.x = restRightLowerCtrl.x = 2 * radius;
        rightLowerCtrl.y = restRightLowerCtrl.y = radius + kappaRadius;
        rightAnchor.x = restRightAnchor.x = 2 * radius;
        rightAnchor.y = restRightAnchor.y = radius;
        rightUpperCtrl.x = restRightUpperCtrl.x = 2 * radius;
        rightUpperCtrl.y = restRightUpperCtrl.y = radius - kappaRadius;

        // updatePullProgress never moves the top points, so the top of the shape stays round while
        // the bottom stretches.
        restTopRightCtrl.x = topRightCtrl.x = radius + kappaRadius;
        restTopLeftCtrl.x = topLeftCtrl.x = radius - kappaRadius;
        restTopAnchor.x = topAnchor.x = radius;

        restTopRightCtrl.y = topRightCtrl.y = 0;
        restTopLeftCtrl.y = topLeftCtrl.y = 0;
        restTopAnchor.y = topAnchor.y = 0;

        restLeftUpperCtrl.y = leftUpperCtrl.y = radius - kappaRadius;
        restLeftAnchor.y = leftAnchor.y = radius;

        restLeftLowerCtrl.y = leftLowerCtrl.y = radius + kappaRadius;
        restLeftUpperCtrl.x = leftUpperCtrl.x = 0;
        restLeftAnchor.x = leftAnchor.x = 0;
        restLeftLowerCtrl.x = leftLowerCtrl.x = 0;

        restBottomLeftCtrl.y = bottomLeftCtrl.y = 2 * radius;
        restBottomLeftCtrl.x = bottomLeftCtrl.x = radius - kappaRadius;
    }

    // 贝塞尔曲线的端点与控制点
    ControlPoint restBottomAnchor;

    ControlPoint restBottomRightCtrl;
    ControlPoint restRightLowerCtrl;
    ControlPoint restRightAnchor;
    ControlPoint restRightUpperCtrl;

    ControlPoint restTopRightCtrl;
    ControlPoint restTopAnchor;
    ControlPoint restTopLeftCtrl;
    ControlPoint restLeftUpperCtrl;
    ControlPoint restLeftAnchor;

    ControlPoint restLeftLowerCtrl;
    ControlPoint restBottomLeftCtrl;

    /**
     * Live points that onDraw traces; updatePullProgress moves the bottom and side ones.
     */
    ControlPoint bottomRightCtrl;
    ControlPoint rightLowerCtrl;
    ControlPoint rightAnchor;
    ControlPoint rightUpperCtrl;

    ControlPoint topRightCtrl;
    ControlPoint topAnchor;

    ControlPoint topLeftCtrl;
    ControlPoint leftUpperCtrl;
    ControlPoint leftAnchor;
    ControlPoint leftLowerCtrl;
    ControlPoint bottomLeftCtrl;

    /**
     * Live bottom anchor where the path starts and ends; the text label is also placed below its
     * y.
     */
    ControlPoint startPoint;

    /**
     * Rebuilt from the live points on every frame in which the Bézier shape is drawn.
     */
    protected Path mainPath;
    protected Path auxPath;
    protected Paint fillPaint;
    protected Paint progressPaint;
    protected Paint textPaint;
    //下拉进度是否已达到最大值
    protected boolean fullyPulled;
    /**
     * Built on the first startLoading call and reused; reset drops it so the next load builds a
     * new one.
     */
    protected ValueAnimator spinAnimator;

    /********************* impl **********************/

    //恢复默认顶部的下拉刷新
    public final void reset() {
        // Sets both icons and the text back to their hidden, unpulled state, then rebuilds every
        // point.
        ensureViews();
        doneIcon.setAlpha(0f);
        // Animates the done icon's clip from full width back to zero over 400 ms.
        doneIcon.animateDone(false);
        progressIcon.clearAnimation();
        //重置刷新动画
        if (spinAnimator != null) {
            // With the repeat count at zero, a running spin ends after its current cycle instead
            // of repeating forever.
            spinAnimator.setRepeatCount(0);
            spinAnimator = null;
        }
        hintShown = false;
        pullProgress = 0;
        releaseProgress = 0;
        progressIcon.setAlpha(0f);
        // An empty text makes onDraw skip drawing the label.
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
        assert doneIcon != null;
        assert progressIcon != null;
    }

    //下拉进度的拉动描述
    public void setDescText(String msg) {
        // The label is inflated and drawn in onDraw, so a redraw is needed to show the new text.
        descText = msg;
        invalidate();
    }

    //根据下拉距离更新曲线与图标
    public final void updatePullProgress(float progress, boolean skewHide) {
        ensureViews();
        float targetPullLimit = getCubicLimit();
        // Both values are cleared first so that only the current phase's value is non-zero, and
        // onDraw picks the matching branch.
        releaseProgress = 0;
        pullProgress = 0;
        // Zero up to the limit, inclusive, counts as the pull phase; anything above the limit is
        // the release phase, as is a negative distance, which makes releaseProgress fall below -1.
        final boolean isStartPhrase = progress >= 0 && progress <= targetPullLimit;

        if (isStartPhrase) {
            startPoint.y = restBottomAnchor.y;
            // For example, radius 20 with a list view that is not dampened gives a limit of 84, so
            // a pull of 42 gives 0.5.
            pullProgress = progress / targetPullLimit;//除以对应的高度
            // The phase check caps progress at the limit, so this cap is reached only at exactly
            // the limit, which also marks the pull as full.
            if (pullProgress >= 1) {
                pullProgress = 1;
                fullyPulled = true;
            }
            if (!hintShown) {
                setDescText("下拉刷新");
                hintShown = true;
            }

            // The done icon is fully visible only when the pull sits exactly on the limit.
            if (progress < targetPullLimit) {
                progressIcon.setAlpha(0f);
                doneIcon.setAlpha(0f);
            } else {
                doneIcon.setAlpha(1f);
            }
        } else {
            doneIcon.setAlpha(0f);
            // With a limit of 84, a pull of 126 gives 0.5, and any pull of 168 or more is capped
            // at 1.
            releaseProgress = (progress - targetPullLimit) / targetPullLimit;
            if (releaseProgress >= 1) {
                releaseProgress = 1;
            }
            // At full release the icon turns 180 degrees and shrinks to five sixths of its size;
            // at 0.5 it turns 90 degrees and scales to about 0.917.
            progressIcon.setRotation((360 * releaseProgress / 2));
            progressIcon.setScaleX(1 - releaseProgress / 6);
            progressIcon.setScaleY(1 - releaseProgress / 6);
            //是否支持渐变
            if (skewHide) {
                // When skewHide is set, the icon fades in along with the release.
                progressIcon.setAlpha(releaseProgress);
            }

            //需要的是曲线在底部的位移
            startPoint.y = restBottomAnchor.y + releaseProgress * skewDist;
            // Measured from restRightLowerCtrl.x, which stays at 2 * radius, so repeated calls do not
            // add up.
            rightLowerCtrl.x = rightUpperCtrl.x = rightAnchor.x = restRightLowerCtrl.x - releaseProgress * shrinkSize;
            // The bottom handles follow the anchor's y so they stay level with it and keep the
            // bottom tip smooth.
            bottomLeftCtrl.y = startPoint.y;
            // The left side works the same way, measured from restLeftUpperCtrl.x, which stays at
            // 0.
            leftAnchor.x = leftLowerCtrl.x = leftUpperCtrl.x = restLeftUpperCtrl.x + releaseProgress * shrinkSize;
            bottomRightCtrl.y = startPoint.y;
        }
        invalidate();
    }

    /**
     * initViews keeps this non-zero radius and rebuilds every point and kappaRadius from it.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        initViews();
        invalidate();
    }

    /**
     * A dampened list view takes precedence and returns 4r without updating the cache; otherwise a
     * scroll view gives 5.2r or 4.2r, and a list view alone gives 4.2r. With radius 20 these are
     * 80, 104 and 84.
     */
    public float getCubicLimit() {
        if (listView != null && listView.dampen) {
            return 4 * radius;
        }
        if (scrollView != null) {
            if (scrollView.needAnimateDown) {
                cubicLimitCache = 5.2f * radius;
            } else {
                cubicLimitCache = 4.2f * radius;
            }
        } else if (listView != null) {
            cubicLimitCache = 4.2f * radius;
        }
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
        // Cancelling keeps the animator, so a later startLoading starts the same animator again.
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
    }

    public final void startLoading() {
        ensureViews();
        // Without a network connection the previous label text stays.
        if (NetworkStatusUtil.isNetworkConnected()) {
            setDescText("正在加载...");
        }
        // Pivots at the centre of an icon progressSize pixels wide, so the rotation spins the icon
        // in place.
        progressIcon.setPivotX(progressSize / 2);
        progressIcon.setPivotY(progressSize / 2);
        // One full turn every 400 ms at constant speed, repeated until cancelled.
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
                    // Maps the animated value from 0 to 1 onto 0 to 360 degrees.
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
        // Paired with the final restore so the label's translation does not carry past onDraw.
        canvas.save();

        if (releaseProgress > 0) {
            // The shape spans from leftAnchor.x to rightAnchor.x, both moved inward by the same
            // amount; subtracting that shift centres the visible shape. With width 200, radius 20,
            // shrink 8 and full release, the shape is 24 wide, startX is 80, and the shape spans
            // 88 to 112.
            float startX = (getWidth() - (rightAnchor.x - leftLowerCtrl.x)) / 2 - (restRightAnchor.x - rightAnchor.x);
            canvas.save();
            canvas.translate(startX, 0);
            mainPath.reset();
            // Four cubic segments go from the bottom to the right, the top, the left and back to
            // the bottom, each using the two handles beside its ends.
            mainPath.moveTo(startPoint.x, startPoint.y);
            mainPath.cubicTo(bottomRightCtrl.x, bottomRightCtrl.y,
                    rightLowerCtrl.x, rightLowerCtrl.y,
                    rightAnchor.x, rightAnchor.y);
            mainPath.cubicTo(rightUpperCtrl.x, rightUpperCtrl.y,
                    topRightCtrl.x, topRightCtrl.y,
                    topAnchor.x, topAnchor.y);
            mainPath.cubicTo(topLeftCtrl.x, topLeftCtrl.y,
                    leftUpperCtrl.x, leftUpperCtrl.y,
                    leftAnchor.x, leftAnchor.y);
            mainPath.cubicTo(leftLowerCtrl.x, leftLowerCtrl.y,
                    bottomLeftCtrl.x, bottomLeftCtrl.y,
                    startPoint.x, startPoint.y);
            canvas.drawPath(mainPath, progressPaint);
            canvas.restore();
        } else if (pullProgress >= 0) {
            // The diameter grows from 0 to 2r with the pull, and the sector sweeps clockwise from
            // twelve o'clock; at 0.5 it is a half disc of diameter r.
            final float d = (restBottomAnchor.y - restTopAnchor.y) * pullProgress;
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

            // The label layout is inflated on every draw, measured with no size limit, laid out at
            // its measured size and turned into a bitmap through the drawing cache.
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
            // The label is centred across the view and placed 6 pixels below the live bottom
            // anchor, so it follows the stretched bottom down.
            xyPos[0] = (getWidth() - bitmap.getWidth()) / 2;
            xyPos[1] = 6 + startPoint.y;
            canvas.translate(xyPos[0], xyPos[1]);
            canvas.drawBitmap(bitmap, dx, dy, textPaint);
        }
        canvas.restore();
    }
}
