/*
 * A ListView that drags itself down while scrolled to the top, which shows a pull-to-refresh
 * indicator, and that asks for more pages when its last row is fully visible. dispatchTouchEvent
 * moves the list with setY and feeds the offset to the indicator through moveCubic. On release,
 * releasePull either animates to the indicator's limit and calls onRefresh at the end, or springs
 * back with animateBack. The owner passes each loaded page to updateDataList, which shows the
 * success state, springs back and picks the footer from curPage and pageCount. A timeout posted on
 * release shows an error if no result cancels it first.
 */
package com.calretor.plus.citydelivery.client.pullfresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.utils.NetworkStatusUtil;

import java.util.ArrayList;
import java.util.List;

public class PullCubicListView<T> extends ListView {

    /**
     * 第一个可见
     */
    static int firstItem = 0;
    /**
     * 数据集相关
     */
    List<T> dataList = new ArrayList();//加载分页数据集
    /**
     * First makes the next updateDataList replace the list from page 1; LoadMore makes it append.
     * The refresh paths set First, and the scroll listener sets LoadMore just before onLoadMore.
     */
    Status status = Status.First;
    int pageSize = 10; //页记录数大小
    int pageCount = 0;//页数
    /**
     * Sent as pageNum by getPostData and compared with pageCount to decide whether another page
     * exists; a first-page update resets it to 1.
     */
    int curPage = 1;//查询页
    /**
     * 主容器
     */
    PullFreshCubicView cubicView;//进度条视图
    TypedMarker dataSetListener; //数据集监听
    View loadMoreFoot;// 加载更多视图
    View noMoreFoot; //没有更多视图
    /**
     * Holds the negative of the list's Y during a drag: ACTION_DOWN seeds it with -getY(), each
     * move adds the damped step, and the view is placed at -totalDelta. releasePull resets it to
     * 0.
     */
    float totalDelta = 0;
    protected float dragStep;
    protected int activePointerId = 0; //touch索引
    boolean isDragging;
    /**
     * savedY is the Y captured when a release or back animation starts; overPullDistance is how
     * far that Y lies past the indicator's refresh limit.
     */
    float lastX, lastY, savedY, overPullDistance;
    /**
     * Picks the damping divisor for drag steps: 2 when set, 2.5 otherwise.
     */
    boolean dampen;
    /**
     * 需要外层容器包裹的View
     */
    private View contentView;
    private PullCallback pullCallback; //拉取数据回调

    /**
     * 进度条相关ProgressBar
     */
    private View progressView;
    private View doneIcon;//完成图标
    private boolean restoreLongClick;
    /**
     * 动画偏移量
     */
    float animFraction;
    /**
     * 可下拉页面top
     */
    private int initialTop;
    private float downY;
    private boolean isPulling;//是否下拉中
    /**
     * 是否允许触发刷新回调
     */
    private boolean canNotifyRefresh = true;
    /**
     * 布局检查
     */
    private boolean layoutChecked = false;
    /**
     * 超时处理
     */
    private Handler handler = new Handler();
    /**
     * 异常检测
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {

            // Runs only if nothing removed it during the 10 seconds that releasePull waits;
            // ACTION_DOWN, releasePull, showLoadError and a first-page updateDataList all remove
            // it.
            if (cubicView != null) {
                showLoadError();
            }
        }
    };
    /**
     * 是否加载更多
     */
    boolean addMoreEnabled = true;
    /**
     * 是否有下一页
     */
    boolean hasNextPage = false;
    private boolean pullEnabled = true;
    /**
     * touch滑动距离
     */
    int touchSlop;
    /**
     * 释放后移动到刷新位置
     */
    ValueAnimator.AnimatorUpdateListener releaseUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Moves the view from savedY down to the refresh limit, because y = savedY - f *
            // (savedY - limit). With savedY 300 and a limit of 200, f = 0.5 gives 250 and f = 1
            // gives 200.
            animFraction = (float) animation.getAnimatedValue();
            float y = savedY - animFraction * overPullDistance;
            if (y < 0) {
                y = 0;
            }
            contentView.setY(y);
            if (contentView.getY() > 0) {
                moveCubic(contentView.getY(), false);
            }
        }
    };
    Animator.AnimatorListener releaseListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The spinner starts whenever the release animation ends, even when this pull has
            // already notified once.
            cubicView.startLoading();
            // canNotifyRefresh lets one pull fire onRefresh only once. It is cleared here even with
            // no callback, and set again only when the back animation ends.
            if (canNotifyRefresh) {
                if (pullCallback != null) {
                    // Resetting status and dropping the "no more" footer makes the coming result
                    // replace the list as page 1.
                    status = Status.First;
                    removeFooterView(noMoreFoot);
                    pullCallback.onRefresh();
                }
                canNotifyRefresh = false;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // 复位到初始位置
            if (initialTop != 0) {
                contentView.setY(initialTop);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
    /**
     * One animator instance is reused by every animateBack call, and ACTION_DOWN cancels it so
     * that a new drag can grab the list in mid-spring.
     */
    ValueAnimator backAnimator = new ValueAnimator();
    ValueAnimator.AnimatorUpdateListener backUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            animFraction = (float) animation.getAnimatedValue();
            // Linear blend from savedY at f = 0 to initialTop at f = 1. With savedY 200 and
            // initialTop 0, f = 0.25 gives 150.
            float y = initialTop * animFraction + (1 - animFraction) * savedY;
            contentView.setY(y);
            if (contentView.getY() > 0) {
                moveCubic(contentView.getY(), true);
            }
        }
    };
    /**
     * 回弹侦听
     */
    Animator.AnimatorListener backListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // 复位到初始位置
            if (initialTop != 0) {
                contentView.setY(initialTop);
            }
            if (cubicView != null) {
                cubicView.reset();
            }
            // Refresh is re-armed only when the spring-back completes. A cancelled spring-back,
            // see below, leaves canNotifyRefresh and the indicator as they are.
            canNotifyRefresh = true;
            isPulling = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // 复位到初始位置
            if (initialTop != 0) {
                contentView.setY(initialTop);
            }
            isPulling = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    public PullCubicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A quarter of this scaled slop is later the vertical travel that counts as a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    PullRefreshLayout overViewContainer;

    public void setOverViewContainer(PullRefreshLayout overViewContainer) {
        this.overViewContainer = overViewContainer;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content being moved is the list itself, so a pull shifts the whole view; the
        // hardware layer is set before any setY animation runs.
        contentView = this;
        if (contentView != null) {
            contentView.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        }
        //没有更多视图
        noMoreFoot = LayoutInflater.from(getContext()).inflate(R.layout.pull_nomore_foot, null);
        //布局完成后记录初始top
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Zero stands for "not yet recorded", so a list whose top really is 0 reads it
                // again on every layout, and on every ACTION_DOWN.
                if (initialTop == 0) {
                    initialTop = contentView.getTop();
                }
            }
        });
        // This listener is the only trigger for load-more requests.
        setOnScrollListener(new PullScrollListener());

    }

    /**
     * Controls only whether the "no more" footer is shown; the loading footer and onLoadMore still
     * depend on hasNextPage.
     */
    public void setAddMoreView(boolean enable) {
        addMoreEnabled = enable;
    }


    private int getFirstItem() {
        return firstItem;
    }


    @Override
    public void addHeaderView(View v) {
        // The adapter is unwrapped from HeaderViewListAdapter so that the original adapter is
        // reattached, not the old wrapper, and the first visible position is restored after the
        // reattach.
        if (Build.VERSION.SDK_INT <= 19) { // 4.4及以下：先移除adapter再添加
            int index = getFirstVisiblePosition();
            ListAdapter adapter = (getAdapter() instanceof HeaderViewListAdapter) ? ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() : getAdapter();
            setAdapter(null);
            super.addHeaderView(v);
            setAdapter(adapter);
            setSelection(index);
        } else {
            super.addHeaderView(v);
        }
    }

    @Override
    public boolean removeHeaderView(View v) {
        return super.removeHeaderView(v);
    }

    @Override
    public void addFooterView(View v) {
        if (Build.VERSION.SDK_INT <= 19) { // 4.4及以下：先移除adapter再添加
            int index = getFirstVisiblePosition();
            ListAdapter adapter = (getAdapter() instanceof HeaderViewListAdapter) ? ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() : getAdapter();
            setAdapter(null);
            super.addFooterView(v);
            setAdapter(adapter);
            setSelection(index);
        } else {
            super.addFooterView(v);
        }
    }

    @Override
    public boolean removeFooterView(View v) {
        return super.removeFooterView(v);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Turns true the first layout that happens while not at the top, and is never cleared
        // afterwards.
        if (!layoutChecked && !isAtTop()) {
            layoutChecked = true;
        }
    }

    /**
     * 移除加载更多footer
     */
    public final void removeLoadMoreFoot() {
        removeFooterView(loadMoreFoot);
    }


    /**
     * Only runs when the list sits below 0. The duration scales with distance: 1500 ms times
     * savedY over width, so 200 px on a 1080 px wide view gives 277 ms. Old listeners are removed
     * first, so repeated calls don't stack on the shared animator.
     */
    final void animateBack() {
        savedY = contentView.getY();
        if (savedY > 0) {
            backAnimator.setFloatValues(0f, 1f);
            backAnimator.setDuration(Math.abs((int) (1500f * (savedY / getWidth()))));
            backAnimator.removeAllUpdateListeners();
            backAnimator.removeAllListeners();
            backAnimator.addUpdateListener(backUpdateListener);
            backAnimator.addListener(backListener);
            backAnimator.start();
        }
    }


    private boolean isAtTop() {
        // Gates moveCubic, drag handling and release: the view's own scroll offset must be 0 and
        // pulling must be enabled.
        return getScrollY() == 0 && pullEnabled;
    }

    /**
     * Builds a new PostData on each call, so it carries curPage and pageSize as they stand at call
     * time.
     */
    public PostData getPostData() {
        PostData postData = new PostData();
        //每页大小
        postData.push("pageRows", pageSize);

        //当前页号
        postData.push("pageNum", curPage);
        return postData;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int pos = 0;
                if (initialTop == 0) {
                    initialTop = contentView.getTop();
                }
                // A new touch stops any pending timeout and puts the indicator back at zero
                // progress.
                handler.removeCallbacks(timeoutTask);
                moveCubic(0, true);
                //重置
                downY = ev.getY(pos);
                lastX = ev.getX(pos);
                lastY = downY;

                // Cancelling runs backListener.onAnimationCancel, which may snap the view to
                // initialTop. totalDelta is then seeded from the resulting Y, so the drag
                // continues from where the view actually is.
                backAnimator.cancel();
                totalDelta = -contentView.getY();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // As with the pointer-up case below, this matches only the raw action value for
                // pointer index 0, which then becomes the tracked pointer.
                downY = lastY = ev.getY(0);
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int activeIndex = ev.findPointerIndex(activePointerId);
                // Falls back to the first pointer when the tracked id is no longer in the event.
                if (activeIndex == -1) {
                    activeIndex = 0;
                }
                float x = ev.getX(activeIndex);
                float y = ev.getY(activeIndex);
                // Both deltas are last minus current, so a finger moving down gives a negative
                // deltaY, and that is what pulls the list down.
                float deltaX = lastX - x;
                float deltaY = lastY - y;
                lastX = x;
                lastY = y;

                // While pulling, an upward move with the view at or above 0 is returned unhandled
                // without reaching the list.
                if (isPulling && deltaY > 0 && (getScrollY() == 0) && contentView.getY() <= 0) {
                    return false;
                }

                if (isAtTop()) {
                    // 当前处于顶部或者顶部之下并且手指向下滑, 执行下拉(若处于顶部之下,
                    // 说明正在执行回弹动画)
                    if (!isPulling && deltaY > 0) {
                        // With no pull in progress, an upward move goes straight to the list as a
                        // normal scroll.
                        return super.dispatchTouchEvent(ev);
                    }
                    if (isPulling && contentView.getY() < initialTop) {
                        return true;
                    }
                    // Integer division: with a slop of 24 px, a drag starts after more than 6 px
                    // of vertical travel from the down point.
                    isDragging = Math.abs(y - downY) > touchSlop / 4;
                    if (restoreLongClick && isLongClickable() && isDragging) {
                        setLongClickable(false);
                    }
                    // 内容视图未上移且列表未滚动时才允许下拉
                    if (contentView.getY() - initialTop >= 0 && getScrollY() <= 0) {
                        boolean firstItemAtTop = false;
                        // Counts as at the top when adapter position 0 is visible with its top at
                        // 0, or when the list has no children at all.
                        if (getFirstVisiblePosition() == 0) {
                            View firstChild = getChildAt(0);
                            if (firstChild != null) {
                                firstItemAtTop = firstChild.getTop() == 0;
                            } else {
                                firstItemAtTop = true;
                            }
                        }

                        // 竖直方向位移大于水平方向时才触发下拉
                        if ((firstItemAtTop || isPulling) && Math.abs(deltaX) < Math.abs(deltaY)) {
                            cancelLongPress();
                            // Damping example: a 50 px move down gives deltaY -50, so the step is
                            // -25 with dampen and -20 without.
                            dragStep = deltaY;
                            if (dampen) {
                                dragStep /= 2;
                            } else {
                                dragStep /= 2.5f;
                            }
                            totalDelta += dragStep;
                            if (totalDelta != 0) {
                                // isPulling turns on only once the view has actually moved below
                                // initialTop.
                                if (!isPulling && contentView.getY() > initialTop) {
                                    isPulling = true;
                                }
                                // 如果totalDelta超过初始top值, 设置为初始top值
                                if (totalDelta > initialTop) {
                                    totalDelta = initialTop;
                                }

                                contentView.setY(-totalDelta);
                                moveCubic(-totalDelta, true);
                            }

                            return true;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 恢复view初始位置，如果为下拉手势给用户提供回调
                setLongClickable(true);
                if (isDragging) {
                    // A drag release while pulling is consumed. Pulling is cleared first when the
                    // view is already back at or above 0, and releasePull then picks refresh or
                    // spring-back.
                    if (isAtTop() && isPulling) {
                        if (contentView.getY() <= 0) {
                            isPulling = false;
                        }
                        releasePull();
                        return true;
                    }
                } else {
                    // A touch that never became a drag still runs releasePull, then reaches the
                    // list so that clicks work.
                    isPulling = false;
                    releasePull();
                    return super.dispatchTouchEvent(ev);
                }
                break;
            // Compared against the raw getAction(), so only a lift of pointer index 0 matches. When
            // the lifted pointer has index 0, tracking moves to index 1 so lastY continues from a
            // finger that is still down.
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int newIndex = pointerIndex == 0 ? 1 : activePointerId;
                lastY = ev.getY(newIndex);
                activePointerId = ev.getPointerId(newIndex);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 移动滑行界面
     *
     * @param distance 距离top头部的距离y值
     * @param pulling  是否拉动
     */
    private void moveCubic(float distance, boolean pulling) {
        // Does nothing until setCubicContainer has supplied the indicator, or while not at the
        // top.
        if (isAtTop() && cubicView != null) {
            cubicView.updatePullProgress(distance, pulling);
        }
    }


    public PullFreshCubicView getFreshCubicView() {
        return cubicView;
    }

    /**
     * 设置进度容器
     *
     * @param pullRefreshContainer 进度容器
     */
    public void setCubicContainer(View pullRefreshContainer) {
        // Non-ViewGroup arguments are ignored. The progress view must have FrameLayout params, or
        // the cast throws. Its top margin centres it inside the circle: radius 30 and size 40 give
        // (60 - 40) / 2 = 10.
        if (pullRefreshContainer instanceof ViewGroup) {
            cubicView = pullRefreshContainer.findViewById(R.id.beiser_view);
            progressView = pullRefreshContainer.findViewById(R.id.pull_progress);
            doneIcon = pullRefreshContainer.findViewById(R.id.pull_ok);//图标
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressView.getLayoutParams();
            int margintop = (getResources().getDimensionPixelSize(R.dimen.pull_cubic_radis) * 2 - getResources().getDimensionPixelSize(R.dimen.pull_progress_size)) / 2;
            params.topMargin = margintop;
            cubicView.setListView(this);
            cubicView.setProgressView(progressView);
            cubicView.setDoneIcon(doneIcon);
        }
    }


    /**
     * 释放下拉：超过刷新距离则开始刷新，否则回弹
     */
    private void releasePull() {


        // The threshold is the indicator's cubic limit. Past it, a 10-second timeout is posted,
        // the progress bar is shown, and a 400 ms animation settles at the limit, whose end calls
        // onRefresh. Short of it, the list springs back.
        handler.removeCallbacks(timeoutTask);
        if (cubicView != null && (isAtTop() || !pullEnabled)) {
            //下拉距离大于刷新距离，开始刷新,否则回弹
            if (contentView.getY() > cubicView.getCubicLimit()) {
                //最大超时时间
                handler.postDelayed(timeoutTask, 10000L);
                if (cubicView.getProgressbar() != null) {
                    cubicView.getProgressbar().setAlpha(1f);
                }
                savedY = contentView.getY(); // 保存释放时的高度
                overPullDistance = contentView.getY() - cubicView.getCubicLimit();// 超过释放高度的距离
                // 高度不为0时开始释放动画
                if (savedY != 0) {
                    ValueAnimator animator = new ValueAnimator();
                    animator.setFloatValues(0.0F, 1.0F);
                    animator.setDuration(400);
                    animator.addUpdateListener(releaseUpdateListener);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addListener(releaseListener);
                    animator.start();
                }
                // 若下拉的高度小于刷新距离,则直接回弹
            } else {
                animateBack();
            }

        } else {
            animateBack();
        }
        totalDelta = 0;

    }


    /**
     * 设置拉取数据回调
     *
     * @param pullCallback 回调
     */
    public void setPullCallBack(PullCallback pullCallback) {
        this.pullCallback = pullCallback;
    }

    /**
     * 从第一页开始刷新
     */
    public final void startRefresh() {

        // Needs setCubicContainer and setPullCallBack to have been called first, because both are
        // used here without null checks. Places the list at the refresh limit and starts the
        // spinner directly, with no drag.
        status = Status.First;
        removeFooterView(noMoreFoot);
        cubicView.progressIcon.setAlpha(0.0F);
        cubicView.invalidate();
        contentView.setY(cubicView.getCubicLimit());
        moveCubic(contentView.getY(), false);
        cubicView.doneIcon.setAlpha(0.0F);
        cubicView.progressIcon.setAlpha(1.0F);
        cubicView.invalidate();
        cubicView.stopSpin();
        cubicView.startLoading();
        // When offline, the error is shown and springs the list back, yet onRefresh is still
        // called below.
        if (!NetworkStatusUtil.isNetworkConnected()) {
            cubicView.setDescText("网络异常，请检查网络");
            showLoadError();
        }
        pullCallback.onRefresh();


    }


    public final void showLoadError() {
        // Ignored unless the list is pulled below initialTop, so an error arriving after the list
        // has returned shows nothing.
        if (cubicView == null || getY() <= initialTop) {
            return;
        }
        cubicView.ensureViews();
        handler.removeCallbacks(timeoutTask);
        if (NetworkStatusUtil.isNetworkConnected()) {
            cubicView.setDescText("加载失败");
        } else {
            cubicView.setDescText("网络异常，请检查网络");
        }
        final PullOkImageView okImage = cubicView.getOkImageView();
        final View progress = cubicView.getProgressbar();
        progress.setAlpha(0f);//隐藏
        okImage.setAlpha(1f);
        okImage.setImageResource(R.mipmap.fail);
        okImage.animateDone(true);
        // The fail icon stays for 600 ms, then the indicator is hidden and the list springs back,
        // which re-arms refresh.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.animate().alpha(0f).setDuration(100).start();
                okImage.setAlpha(0f);
                animateBack();
            }
        }, 600);
    }

    public void setPageSize(int count) {
        pageSize = count;
    }

    public void setCurPage(int page) {
        curPage = page;
    }

    public int getCurPage() {
        return curPage;
    }


    /**
     * Must be set before updateDataList. With the default of 0, a first page gives 2 > 0, which
     * means no next page.
     */
    public void setPageCount(int count) {
        pageCount = count;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * A null page counts as empty. With First, the list is replaced and curPage is reset to 1;
     * with LoadMore, items are appended. hasNextPage set here is what later lets the scroll
     * listener request a page.
     */
    public final void updateDataList(List<T> addList) {
        if (addList == null) {
            addList = new ArrayList<>();
        }
        if (dataList == null) {
            dataList = new ArrayList<T>();
        }
        if (Status.First == status) {
            curPage = 1;
            dataList.clear();
            dataList.addAll(addList);

            // The success icon shows only if the list is still pulled down; like the error path,
            // it springs back after 600 ms.
            if (cubicView != null && (getY() > initialTop)) {
                cubicView.ensureViews();
                handler.removeCallbacks(timeoutTask);
                cubicView.stopSpin();
                cubicView.setDescText("加载成功");
                final PullOkImageView okImage = cubicView.getOkImageView();
                final View pbar = cubicView.getProgressbar();

                pbar.setAlpha(0f);//隐藏
                okImage.setAlpha(1f);
                okImage.setImageResource(R.mipmap.ok);
                okImage.animateDone(true);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pbar.animate().alpha(0f).setDuration(100).start();
                        okImage.setAlpha(0f);
                        animateBack();
                    }
                }, 600);
            }


            //是否还有下一页
            hasNextPage = (curPage + 1) > pageCount ? false : true;
            if (addMoreEnabled && !hasNextPage) {
                //移除；添加footer
                removeFooterView(noMoreFoot);
                // Removing the footer first and re-adding it only when it is detached keeps it
                // from being added twice.
                if (getFooterViewsCount() == 0 || noMoreFoot.getParent() == null) {
                    addFooterView(noMoreFoot);
                }
            }
        }

        if (Status.LoadMore == status) {
            hasNextPage = (curPage > pageCount) ? false : true;
            // On the last page, for example curPage 3 with pageCount 3, the loading footer is
            // swapped for the "no more" footer in a task posted to run after this call returns.
            if (curPage >= pageCount) {
                hasNextPage = false;
                Runnable loadOverTask = new Runnable() {
                    @Override
                    public void run() {
                        removeFooterView(loadMoreFoot);
                        if (addMoreEnabled) {
                            removeFooterView(noMoreFoot);
                            addFooterView(noMoreFoot);
                        }
                    }
                };
                handler.post(loadOverTask);
            } else {
                removeFooterView(noMoreFoot);
            }
            dataList.addAll(addList);
        }
    }


    public void setDataSetListener(TypedMarker dataSetListener) {
        this.dataSetListener = dataSetListener;
    }

    enum Status {
        First, LoadMore
    }


    /**
     * Fires load-more when the last item is visible and its bottom lines up with the list's bottom
     * edge.
     */
    private final class PullScrollListener implements OnScrollListener {


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            firstItem = firstVisibleItem;
            if (visibleItemCount + firstVisibleItem == totalItemCount) {
                //滚动到最后一项
                View v = view.getChildAt(view.getChildCount() - 1);
                if (v != null && view.getBottom() == v.getBottom() + view.getTop()) {
                    //最后一行全部可见
                    if (loadMoreFoot == null) {
                        loadMoreFoot = LayoutInflater.from(getContext()).inflate(R.layout.app_listview_pull_foot, null);
                    }
                    //加载更多状态;设置未完成加载
                    if (hasNextPage) {
                        // Clearing hasNextPage before the request keeps repeated scroll callbacks
                        // from firing again; only updateDataList sets it back.
                        hasNextPage = false;
                        boolean canAddFooter = loadMoreFoot.getParent() == null || (getFooterViewsCount() == 0);
                        if (canAddFooter) {
                            addFooterView(loadMoreFoot);
                        }

                        // Used only as a 400 ms delay; the 200 ms ticks do nothing.
                        CountDownTimer countDownTimer = new CountDownTimer(400, 200) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                status = Status.LoadMore;//加载更多分页
                                if (pullCallback != null) {
                                    pullCallback.onLoadMore();
                                }
                            }
                        };
                        countDownTimer.start();
                    }
                }
            }

        }

    }

    /**
     * onRefresh comes from the end of the release animation or from startRefresh; onLoadMore comes
     * from the scroll listener.
     */
    public interface PullCallback {
        //刷新
        void onRefresh();

        //加载更多
        void onLoadMore();

    }

}
