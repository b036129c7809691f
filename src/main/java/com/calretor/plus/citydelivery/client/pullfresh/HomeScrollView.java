/*
 * Implements pull-to-refresh on a ScrollView by moving its first child down with setY as the
 * finger drags, and drives a separate header (a PullFreshCubicView with a progress view and a done
 * icon) from that offset. Touch events go through dispatchTouchEvent, which tracks pointers and
 * tells horizontal swipes over the top ViewPager apart from vertical pulls. They also reach the
 * onTouch listener once onLayout installs it; both paths call handleDrag on moves and onRelease on
 * lift. onRelease either animates the content to the header's limit and starts loading with a
 * single onRefresh callback, or eases it back to zero with the shared resetAnimator. The host then
 * calls onLoadSuccess or showLoadFailed, which show a result icon and schedule resetRunnable,
 * while a 10-second timeoutRunnable reports failure if the pull is still active.
 */
package com.calretor.plus.citydelivery.client.pullfresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.utils.NetworkStatusUtil;

public class HomeScrollView extends ScrollView implements View.OnTouchListener {

    public boolean pulling;            //下拉刷新状态标记
    private View contentView;       //ScrollView的第一个子控件
    private ViewGroup viewPager;    //顶部的ViewPager
    private boolean dragging;       //拖动状态标记

    /**
     * Kept as the negation of contentView's Y: negative while the content is pulled down, clamped
     * to at most 0 in handleDrag, zeroed on release and reloaded from the view's Y on each
     * ACTION_DOWN.
     */
    float scrollOffset;            //实际下拉过程
    /**
     * One third of the last move's delta; the divisor of 3 makes the content trail the finger.
     */
    protected float dragOffset;              //单次拖动距离
    float lastY;                   //上一次触摸点Y轴的位置
    /**
     * How far the content was past cubicView's limit at release; the pull animation removes
     * exactly this distance.
     */
    float excessHeight;            //超出的高度
    float releaseY;                 //抬起时控件位置
    /**
     * Shared by both animators' update and cancel listeners.
     */
    float animatedFraction;        //动画进展
    private float downX,downY;              //按下时的坐标

    public PullFreshCubicView cubicView;       //下拉动画view
    private View progressView;                  //刷新转圈
    private View doneIcon;                      //刷新结果对勾
    private boolean cubicReleased;              //松开刷新动画是否已执行

    private ScrollViewListener scrollViewListener = null;
    /**
     * onRefresh fires when the pull animation ends, onLoadFailed from showLoadFailed.
     */
    private PullCallback pullCallback;          //下拉刷新回调

   /**---------------------ScrollView手势判断----------------------------**/
    // 触摸第一个点的ID
    protected int activePointerId;
    //触摸点是否在顶部区域内
    private boolean touchInHeader = false;
    /**
     * location[1] is the pager's top edge in raw screen coordinates, so ACTION_DOWN compares it
     * against getRawY().
     */
    private int location[] = new int[2];//记录pager在屏幕的坐标位置
    int touchSlop = 0; //类似dp单位，在获取屏幕宽度信息时经转换成当前分辨率下的像素
    /**
     * Set to the pager's height; any raw Y above location[1] + touchBoundary counts as a touch in
     * the header.
     */
    private int touchBoundary = 0; //确认触摸点是否在未消失下拉容器上


    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activePointerId = 0;
        dragging = false;
        //获取系统判定为滑动的最小距离(像素)
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    //判断是否需要处理垂直滚动回弹
    private boolean supportVerticalOverScroll = true;

    public void setViewPager(ViewGroup pager) {
        viewPager = pager;
    }

    /**
     * When false, ACTION_MOVE in dispatchTouchEvent skips handleDrag and passes every move
     * straight to the ScrollView.
     */
    public void setSupportVerticalOverScroll(boolean supportVerticalOverScroll) {
        this.supportVerticalOverScroll = supportVerticalOverScroll;
    }


    //重写onFinishInflate后才取得子节点
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 在ScrollView下的第一个子控件
        if (getChildCount() > 0) {
            // contentView is assigned only here, and isAtBottom and the touch paths dereference
            // it, so the view needs at least one child.
            contentView = getChildAt(0);
        }

    }

    /**
     * Guards onLayout so the listener is installed at most once.
     */
    private boolean touchListenerSet = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Installed on the first layout where isAtTop() is false; from then on onTouch also sees
        // the events that super.dispatchTouchEvent delivers.
        if (!touchListenerSet && !isAtTop()) {
            setOnTouchListener(this);
            touchListenerSet = true;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports only the vertical scroll position.
        if (scrollListener != null) {
            scrollListener.onScrolled(getScrollY());
        }
    }

    private boolean isAtTop() {
        // True only when the scroll position is 0 and isAtBottom also holds, that is when the
        // content is no taller than this view: content 800px in a 1000px view gives 0 >= -200.
        return getScrollY() == 0 && isAtBottom();
    }

    private boolean isAtBottom() {
        // Uses the child's layout height, which setY does not change, so pulling the content down
        // does not affect this test.
        return getScrollY() >= contentView.getHeight() - getHeight();
    }

    /**
     * 监听touch事件.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true makes View skip ScrollView.onTouchEvent, so moves consumed by handleDrag
        // don't scroll the page; branches that want normal scrolling call super.onTouchEvent
        // themselves.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If we're scrolling, animate back into position
                boolean lastPulling = pulling;
                // Content at or above its origin means there is no pull to finish, so the header
                // and flags are reset before onRelease, whose animateBack starts nothing for Y <=
                // 0.
                boolean isPullBackRelease = (contentView.getY() <= 0); //是否是向上推(不是下拉刷新)

                if (isPullBackRelease) {
                    resetPull();

                    canNotifyDone = true;
                    pulling = false;
                    cubicReleased = false;
                }

                onRelease();
                // lastPulling was captured before the reset: a lift that ends a pull is consumed,
                // any other goes to the ScrollView so flings still work.
                if (!lastPulling) {
                    return super.onTouchEvent(motionEvent);
                }
                return true;
            case MotionEvent.ACTION_DOWN:
                return super.onTouchEvent(motionEvent);
            case MotionEvent.ACTION_MOVE:
                // A false result lets View pass the move on to onTouchEvent for ordinary
                // scrolling.
                return handleDrag(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = false;
        // Without a child there is nothing to pull, so events go straight to the ScrollView.
        if (contentView == null) {
            flag = super.dispatchTouchEvent(ev);
            return flag;
        }
        // Measured on every event, so the pager's place follows the page's scroll.
        if (viewPager != null) {
            viewPager.getLocationOnScreen(location);
            //location[1]下拉容器距离屏幕顶部的距离
            touchBoundary = viewPager.getHeight();
        }
        switch (ev.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                // A new touch drops any pending timeout; onRelease posts it again if the content
                // is released past the limit.
                handler.removeCallbacks(timeoutRunnable);

                downX = ev.getX(0);
                downY = ev.getY(0);
                lastY = downY;
                // touchInHeader is only set true here and is cleared in onRelease.
                if (ev.getRawY() < location[1] + touchBoundary) { //触摸点在顶部ViewPager区域内
                    touchInHeader = true;
                }
                //重置缓慢复位
                resetAnimator.cancel(); //将动画标记停止
                // Cancelling a running resetAnimator freezes the content where it is (its cancel
                // listener runs, then its end listener), and scrollOffset is reloaded from that Y
                // so the next drag continues from there, e.g. Y 90 gives -90.
                scrollOffset = -contentView.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Delayed resets check this flag, so clearing it lets them run again.
                touchActive = false;
                // Releases here only when isAtTop() holds; the onTouch listener, once installed,
                // runs its own release on the same event.
                boolean scrolledToTop = isAtTop();      //是否滚动到顶部

                // If we're scrolling, animate back into position
                if (scrolledToTop) {
                    boolean pullBackRelease = (contentView.getY() <= 0); //是否是向上推(不是下拉刷新)

                    if (pullBackRelease) {
                        resetPull();

                        canNotifyDone = true;
                        pulling = false;
                        cubicReleased = false;
                    }

                    onRelease();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                touchActive = true;
                // Decided once per gesture: a move counts as a horizontal swipe only if it started
                // in the pager area, exceeds touchSlop sideways and is more horizontal than
                // vertical (dx 30, dy 10, slop 16 gives true). It stays true until onRelease.
                if (!dragging) {
                    int activePointerIndex = ev.findPointerIndex(activePointerId);
                    if (activePointerIndex < 0) {
                        activePointerIndex = 0;
                    }

                    float xDiff = Math.abs(ev.getX(activePointerIndex) - downX);
                    float yDiff = Math.abs(ev.getY(activePointerIndex) - downY);
                    dragging = touchInHeader && xDiff > touchSlop && xDiff > yDiff;
                }
                if (!dragging && supportVerticalOverScroll) {
                    final int activePointerIndex = ev.findPointerIndex(activePointerId);
                    float y = ev.getY(activePointerIndex == -1 ? 0 : activePointerIndex);
                    float deltY = lastY - y;
                    if (isAtTop()) {
                        // After handleDrag the event still reaches super.dispatchTouchEvent below.
                        handleDrag(ev);
                    }
                    else if (pulling && deltY > 0 && getScrollY() == 0 && contentView.getY() <= 0) {
                        // Swallows an upward move while a pull is still flagged and the content
                        // sits at its origin, so the ScrollView does not scroll before the pull
                        // state clears; flag is still false here.
                        return flag;
                    }
                }
                else {
                    // Horizontal pager swipes, and all moves when overscroll is off, bypass
                    // pulling entirely.
                    return super.dispatchTouchEvent(ev);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                lastY = ev.getY(0);
                // Both values come from pointer index 0, so the drag keeps following the first
                // finger rather than the one just added.
                activePointerId = ev.getPointerId(0);
                break;
        }
        flag = super.dispatchTouchEvent(ev);
        return flag;
    }

    /**
     * Set true on ACTION_MOVE and false on ACTION_UP or ACTION_CANCEL.
     */
    boolean touchActive = false;
    /**
     * Bound to the Looper of the thread that builds the view; carries the timeout and reset
     * runnables.
     */
    public Handler handler = new Handler();

    /**
     * 处理拖动事件
     */
    private boolean handleDrag(MotionEvent ev) {
        final int activePointerIndex = ev.findPointerIndex(activePointerId);
        float y = ev.getY(activePointerIndex == -1 ? 0 : activePointerIndex);
        // Positive when the finger moves up; lastY is updated even when the move is then rejected,
        // so each delta covers one event.
        float deltY = lastY - y;
        lastY = y;

        // 向上推,且没有处于pulling状态时不做处理
        if (!pulling && deltY > 0 || contentView.getY() < 0 || getScrollY() > 0) {
            // Rejected when pushing up with no active pull, when the content is already above its
            // origin, or when the ScrollView is scrolled; && binds tighter than || here.
            return false;
        }
        // 计算下拉偏移
        dragOffset = deltY / 3;
        // Example: the finger moves down 60px, deltY is -60, dragOffset -20, so scrollOffset goes
        // from 0 to -20 and the content's Y becomes 20.
        scrollOffset += dragOffset;

        // 将contentView的Y坐标相对自身初始位置进行变换
        if (scrollOffset != 0) {
            if (!pulling && scrollOffset < 0) {
                pulling = true;
            }
            if (scrollOffset > 0) {
                // Clamped so pushing back past the origin leaves the content at Y 0 rather than
                // above it.
                scrollOffset = 0;
            }
            contentView.setY(-scrollOffset);
            applyOverScroll(-scrollOffset);
        }
        return true;
    }

    /**
     * 手指抬起与慢慢复位的处理
     */
    private void onRelease() {
        dragging = false;
        touchInHeader = false;
        handler.removeCallbacks(timeoutRunnable);
        // A refresh starts only when the content was pulled below the header's limit; any shorter
        // pull springs back.
        if (cubicView != null && (isAtTop() || !isAtBottom()) && contentView.getY() > cubicView.getCubicLimit()) {
            //向下拉且超过极限值的处理
            handler.postDelayed(timeoutRunnable, 10 * 1000);
            if (cubicView.getProgressbar() != null) {
                cubicView.getProgressbar().setAlpha(1f);
            }
            //超出的距离
            releaseY = contentView.getY();
            // Example: Y 210 with limit 150 gives excessHeight 60, and the 400ms animation moves
            // the content from 210 to 150 before loading starts.
            excessHeight = contentView.getY() - cubicView.getCubicLimit();
            if (releaseY != 0) {
                ValueAnimator pullReleaseAnimator = new ValueAnimator();
                pullReleaseAnimator.setFloatValues(0f, 1f);
                pullReleaseAnimator.setDuration(400);
                pullReleaseAnimator.addUpdateListener(pullUpdateListener);
                pullReleaseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                pullReleaseAnimator.addListener(pullEndListener);
                pullReleaseAnimator.start();
            }
        }
        else {
            //手指滑动一点松开的处理
            animateBack();
        }

        // Zeroed for the next gesture; ACTION_DOWN reloads it from the content's Y anyway.
        scrollOffset = 0;
    }

    /**
     * When true, the header views follow the content at y / 3.85, so a pull of 77px moves them
     * 20px.
     */
    boolean needAnimateDown;

    public void setNeedAnimateDown(boolean needAnimateDown) {
        this.needAnimateDown = needAnimateDown;
    }

    /**
     * Maps the fraction 0..1 to Y = releaseY - fraction * excessHeight and passes that Y to
     * updatePullProgress with false, where the drag and reset paths pass true.
     */
    ValueAnimator.AnimatorUpdateListener pullUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            animatedFraction = (float) valueAnimator.getAnimatedValue();
            contentView.setY(releaseY - animatedFraction * excessHeight);
            if (contentView.getY() > 0) {
                float y = contentView.getY();
                if (needAnimateDown) {
                    cubicView.setTranslationY(y / 3.85f);

                    progressView.setTranslationY(y / 3.85f);
                    doneIcon.setTranslationY(y / 3.85f);
                }
                if (isAtTop() || !cubicReleased) {
                    if (cubicView != null) {
                        cubicView.updatePullProgress(y, false);
                    }
                }
            }
        }
    };

    /**
     * True between pulls; set false after onRefresh and set back to true by the reset paths, so
     * each pull refreshes once.
     */
    private boolean canNotifyDone = true;
    Animator.AnimatorListener pullEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Hides any earlier result icon before the spinner starts.
            cubicView.getOkImageView().setAlpha(0f);
            cubicView.startLoading();
            // onRefresh fires once per pull; canNotifyDone is set back to true only when the
            // pull is reset.
            if (canNotifyDone) {
                if (pullCallback != null) {
                    pullCallback.onRefresh();
                }
                canNotifyDone = false;
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            contentView.setY(releaseY * (1 - animatedFraction));
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    /**
     * 回弹
     */
    private void animateBack() {
        // The duration scales with distance: Y 270 in a 1080px-wide view gives 2000 * 0.25 =
        // 500ms; Y <= 0 starts nothing.
        releaseY = contentView.getY();
        if (releaseY > 0) {
            resetAnimator.setFloatValues(0f, 1f);
            int duration = (int) (2000 * (releaseY / getWidth()));
            resetAnimator.setDuration(Math.abs(duration));
            // resetAnimator is a single shared instance, so its listeners are removed before being
            // added again; otherwise each call would add another copy.
            resetAnimator.removeAllUpdateListeners();
            resetAnimator.removeAllListeners();
            resetAnimator.addUpdateListener(resetUpdateListener);
            resetAnimator.addListener(resetEndListener);
            resetAnimator.start();
        }
    }

    /**
     * Shared so that ACTION_DOWN can cancel whatever reset is in progress.
     */
    ValueAnimator resetAnimator = new ValueAnimator();
    ValueAnimator.AnimatorUpdateListener resetUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            animatedFraction = (float) valueAnimator.getAnimatedValue();
            // Moves linearly in the fraction from releaseY down to 0.
            contentView.setY(releaseY * (1 - animatedFraction));
            if (contentView.getY() > 0) {
                applyOverScroll(contentView.getY());
            }
        }
    };
    Animator.AnimatorListener resetEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Also runs after a cancel, since Animator calls onAnimationEnd after
            // onAnimationCancel.
            resetPull();
            canNotifyDone = true;
            pulling = false;
            cubicReleased = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            contentView.setY(releaseY * (1 - animatedFraction));
            pulling = false;
            cubicReleased = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private ScrollListener scrollListener;


    /**
     * 没有触摸时执行回弹
     */
    Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing while a finger is down, so the content is not animated away from under
            // a touch.
            if (!touchActive) {
                cubicView.getOkImageView().setAlpha(0);
                animateBack();
            }
        }
    };

    public void setCubicContainer(View cubicContainer) {
        if (cubicContainer instanceof ViewGroup) {
            // Expects the container to hold beiser_view, pull_progress and pull_ok, with
            // pull_progress inside a FrameLayout because its params are cast.
            cubicView = cubicContainer.findViewById(R.id.beiser_view);
            progressView = cubicContainer.findViewById(R.id.pull_progress);
            // The margin below centres the progress view in a circle whose diameter is twice
            // pull_cubic_radis: a radius of 30px and a size of 40px give (60 - 40) / 2 = 10px.
            doneIcon = cubicContainer.findViewById(R.id.pull_ok);

            ((FrameLayout.LayoutParams) progressView.getLayoutParams()).topMargin = (getResources()
                    .getDimensionPixelSize(R.dimen.pull_cubic_radis) * 2 - getResources().getDimensionPixelSize(R.dimen.pull_progress_size)) / 2;
            cubicView.setScrollView(this);
            cubicView.setProgressView(this.progressView);
            cubicView.setDoneIcon(this.doneIcon);
        }
    }


    /**
     * Called with the content's Y from handleDrag and from the reset animation.
     */
    private void applyOverScroll(float y) {
        if (needAnimateDown) {
            cubicView.setTranslationY(y / 3.85f);
            progressView.setTranslationY(y / 3.85f);
            doneIcon.setTranslationY(y / 3.85f);
        }
        if (isAtTop() || !cubicReleased) {
            if (cubicView != null) {
                cubicView.updatePullProgress(y, true);
            }
        }
    }

    public final void resetPull() {
        if (cubicView != null) {
            cubicView.reset();
        }
    }

    public final void showLoadFailed() {
        // Acts only while a pull is flagged, so reports that arrive after a reset do nothing.
        if (null != cubicView && pulling) {
            cubicView.ensureViews();
            handler.removeCallbacks(timeoutRunnable);
            // The message depends on whether the device currently has a network connection.
            if (NetworkStatusUtil.isNetworkConnected()) {
                cubicView.setDescText("加载失败");
            }
            else {
                cubicView.setDescText("网络异常，请检查网络");
            }
            PullOkImageView okImageView = cubicView.getOkImageView();
            cubicView.getProgressbar().setAlpha(0f);
            okImageView.setAlpha(1f);
            okImageView.setImageResource(R.mipmap.fail);
            okImageView.animateDone(true);
            // The 600ms delay leaves the fail icon visible before the content springs back; during
            // a touch no reset is scheduled here.
            if (!touchActive) {
                handler.postDelayed(resetRunnable, 600);
            }
            if (pullCallback != null) {
                pullCallback.onLoadFailed();
            }
        }
    }

    public final void onLoadSuccess() {
        // Same flow as a failure, except that it stops the spinner and schedules the reset through
        // the timer.
        if (null != cubicView && pulling) {
            cubicView.ensureViews();
            handler.removeCallbacks(timeoutRunnable);
            cubicView.stopSpin();
            cubicView.setDescText("加载成功");
            PullOkImageView okImageView = cubicView.getOkImageView();
            cubicView.getProgressbar().setAlpha(0f);
            okImageView.setAlpha(1f);
            okImageView.setImageResource(R.mipmap.ok);
            okImageView.animateDone(true);
            // The content resets about 600ms later: the 400ms timer plus the 200ms post.
            new HomeScrollResetTimer(this).start();
        }
    }

    /**
     * Posted 10 seconds after a release past the limit and removed on the next touch, release or
     * result; if it fires while a pull is active it reports failure.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != cubicView) {
                showLoadFailed();
            }
        }
    };

    public void setPullCallBack(PullCallback pullCallback) {
        this.pullCallback = pullCallback;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollListener {
        public void onScrolled(int distance);
    }

    public interface PullCallback {
        public void onRefresh();

        public void onLoadFailed();
    }

    public interface ScrollViewListener {

    }

    /**
     * Ticks every 200ms over 400ms, but only onFinish does anything.
     */
    static final class HomeScrollResetTimer extends CountDownTimer {
        final HomeScrollView scrollView;

        public HomeScrollResetTimer(HomeScrollView scrollView) {
            super(400L, 200L);
            this.scrollView = scrollView;
        }

        public final void onTick(long l) {

        }

        public final void onFinish() {
            // touchActive is checked when the timer finishes, so a finger on the screen at that
            // moment skips the reset.
            if (!this.scrollView.touchActive) {
                this.scrollView.handler.postDelayed(this.scrollView.resetRunnable, 200L);
            }

        }
    }
}
