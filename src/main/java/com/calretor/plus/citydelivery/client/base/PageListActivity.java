/*
 * Base screen for a paged, pull-to-refresh list. In onCreate the subclass's initData runs first
 * and sets the flags and the PageRequest, which supplies the URL, post data, result type and
 * adapter. onCreate then wires that adapter and the pull callbacks to the PullCubicListView and,
 * when autoLoad is on, fetches page one. loadData keeps the current page on the list view, sends
 * the request, and on success shows either the empty view or the rows, replaced on refresh and
 * appended on load-more through fillList. The class also holds shared screen helpers: loading
 * dialog, toasts, toolbar, slide transitions and a permission check through PermissionHelper.
 */
package com.calretor.plus.citydelivery.client.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.callback.ConditionCallback;
import com.calretor.plus.citydelivery.client.callback.FlagGroup;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.model.PageDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.pullfresh.PullCubicListView;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.calretor.plus.citydelivery.client.utils.NetworkStatusUtil;
import com.calretor.plus.citydelivery.client.utils.StatusBarUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.ToastUtil;
import com.calretor.plus.citydelivery.client.widget.BackKeyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 分页列表Activity
 * <p>
 * 重写 public void initData() 方法
 */
@SuppressWarnings("unchecked")
public abstract class PageListActivity<T> extends
        AppCompatActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    protected Unbinder unbinder;

    /**
     * Taken from the request in onCreate; loadData returns at once while it is null.
     */
    protected BaseListAdapter<T> adapter;
    /**
     * Looked up by R.id.emptyView and may be null; every use here checks for that first.
     */
    protected View emptyView;
    /**
     * The pull container, which is shown and hidden together with listView; it is only looked up
     * when autoLoad is on.
     */
    protected View container;

    /**
     * Told each permission request code after PermissionHelper has handled the result.
     */
    protected RequestCodeListener permissionListener;

    /**
     * Set only through setRequest, which ignores calls while autoLoad is false.
     */
    private PageRequest request;
    /**
     * The same view as emptyView; hideContent hides nothing while it is null.
     */
    private View placeholderView;
    /**
     * Its LoaderCallback is attached in onCreate, and cancelDataLoad resets it on destroy and
     * whenever a condition fails.
     */
    private FlagGroup dataLoader;

    /**
     * Null when autoLoad is off or the layout has no R.id.pull_cubic_list. It also holds the
     * current page, the page count and the rows loaded so far.
     */
    public PullCubicListView<T> listView;

    /**
     * 是否自动加载
     */
    public boolean autoLoad = true;

    /**
     * Set by initToolbar when the layout contains R.id.toolbar.
     */
    public Toolbar toolbar;

    /**
     * 空视图, 点击重试
     */
    protected boolean showRetry = true;

    /**
     * 检查权限
     */
    protected boolean checkPermissions = false;

    /**
     * 分页大小
     */
    private int pageSize = 10;

    /**
     * 加载所有数据，不分页
     */
    protected boolean loadAll = false;

    /**
     * 可以加载数据
     */
    protected boolean loadEnabled = true;

    /**
     * showLoading dismisses and replaces it on each call, so at most one loading dialog from this
     * field is on screen.
     */
    protected BackKeyDialog loadingDialog;

    /**
     * 初始化数据类，会在初始化时执行
     */
    protected abstract void initData();

    /**
     * View已经获得
     */
    protected void onViewReady() {
    }

    /**
     * Order matters here: initData runs before binding and before the list is wired, so the flags
     * it sets (autoLoad, showRetry, checkPermissions) and the request it passes to setRequest are
     * in place when they are read below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarStyle(this);

        initData();
        unbinder = ButterKnife.bind(this);

        dataLoader = new FlagGroup();
        dataLoader.callback = new LoaderCallback(this);

        emptyView = findViewById(R.id.emptyView);
        placeholderView = emptyView;
        if (emptyView != null) {
            // The tap target is a child of the empty view; it is used without a null check, so the
            // layout needs R.id.empty_container whenever showRetry is on.
            View view = emptyView.findViewById(R.id.empty_container);
            if (showRetry) {
                view.setOnClickListener(new RetryClickListener(this));
            }
        }
        // With autoLoad off, listView, container and adapter stay unset, so every later loadData
        // call returns at once.
        if (autoLoad) {
            container = findViewById(R.id.pull_cubic_container);
            listView = (PullCubicListView<T>) findViewById(R.id.pull_cubic_list);
            if (listView != null) {
                // Reads the request that initData must already have set; without it this call
                // fails before the list is wired.
                adapter = request.getAdapter();
                listView.setAdapter(adapter);
                listView.setVerticalScrollBarEnabled(false);
                listView.setCubicContainer(container);
                // Pull-down reaches refreshData and pull-up reaches loadMore through pullListener.
                listView.setPullCallBack(pullListener);
            }
            // First load asks for page one and replaces any rows.
            loadData(false);
        }

        if (checkPermissions) {
            PermissionHelper.requestPermissions(this);
        }
        // Last step of onCreate, so subclasses see bound views and a first load already sent.
        onViewReady();
    }

    /**
     * 加载完成，更新标记
     */
    protected final void cancelDataLoad() {
        if (dataLoader != null) {
            dataLoader.reset();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
        cancelDataLoad();
    }

    /**
     * 设置空View的图片
     *
     * @param imgID 图片的资源ID
     */
    public final void setEmptyImage(int imgID) {
        if (emptyView != null) {
            ImageView vImage = emptyView.findViewById(R.id.empty_view);
            if (vImage != null) {
                vImage.setImageResource(imgID);
            }
        }
    }

    /**
     * 设置空View的文字
     *
     * @param labelName 文本内容
     */
    public final void setEmptyText(String labelName) {
        if (emptyView != null) {
            TextView vText = emptyView.findViewById(R.id.empty_label);
            if (vText != null) {
                vText.setText(labelName);
            }
        }
    }

    /**
     * 延迟显示EmptyView
     */
    protected void showEmptyDelayed() {
        // The timer is created inside runOnUiThread because a CountDownTimer needs a Looper thread
        // for its callbacks. After 200 ms it hides the list and shows the empty view; the 100 ms
        // ticks do nothing.
        this.runOnUiThread(new Runnable() {
            public void run() {
                CountDownTimer timer = new CountDownTimer(200, 100) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        if (emptyView != null) {
                            hideContent();
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                };
                timer.start();
            }
        });
    }

    /**
     * 隐藏空View
     */
    public final void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏无数据的相关视图
     */
    protected final void hideContent() {
        // Nothing is hidden unless all three views exist, so screens without a pull list keep
        // their content.
        if (placeholderView != null && listView != null && container != null) {
            container.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to MobclickAgent in pairs around each visible period.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    /**
     * Activity是否存在
     *
     * @return 如果为true, 表示Activity可用
     */
    protected final boolean isActivityAlive() {
        boolean bAlive;
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions test isFinishing
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bAlive = !isDestroyed() && !this.isFinishing();
        } else {
            bAlive = !this.isFinishing();
        }
        return bAlive;
    }

    /**
     * Activity是否存活
     *
     * @return 如果为false, 意味Activity已经被销毁
     */
    protected final boolean isActivityActive() {
        // Same test as isActivityAlive.
        boolean bActive = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bActive = !isDestroyed() && !this.isFinishing();
        } else {
            bActive = !this.isFinishing();
        }
        return bActive;
    }

    public final BackKeyDialog getLoadingDialog() {
        return loadingDialog;
    }

    public final void showLoading() {
        // Posted to the UI thread so any thread can call it; a finishing or destroyed activity
        // gets no dialog.
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (isActivityAlive()) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = new BackKeyDialog(PageListActivity.this);

                    // Any exception while building or showing the dialog is swallowed, and no
                    // dialog appears.
                    try {
                        BackKeyDialog dialog = loadingDialog;
                        if (dialog.context != null) {
                            View vContent = View.inflate(dialog.context, R.layout.item_loading, null);
                            ImageView vAnimate = vContent.findViewById(R.id.animate_view);
                            if (vAnimate != null) {
                                // The animation list is set as the background and then started so
                                // its frames play.
                                vAnimate.setBackgroundResource(R.drawable.animation_list);
                                ((AnimationDrawable) vAnimate.getBackground()).start();
                            }
                            dialog.setContentView(vContent);
                            // Back presses and outside taps cannot cancel the dialog; keys go to
                            // the dialog's own keyListener.
                            dialog.setCancelable(false);
                            dialog.setOnKeyListener(dialog.keyListener);
                            Window window = dialog.getWindow();
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            window.setGravity(Gravity.CENTER);
                            // Zero offsets with centre gravity put the dialog in the middle of the
                            // window.
                            attributes.x = 0;
                            attributes.y = 0;
                            window.setAttributes(attributes);
                            // A BitmapDrawable with no bitmap draws nothing, so only the loading
                            // layout is visible.
                            window.setBackgroundDrawable(new BitmapDrawable());
                            // 宿主Activity正在结束时不再显示
                            if (!(dialog.context instanceof Activity) || !((Activity) dialog.context).isFinishing()) {
                                dialog.show();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    /**
     * 隐藏Loading提示框
     */
    public final void hideLoading() {
        // Also hides the keyboard. Errors are swallowed, and nothing happens once the activity is
        // finishing or destroyed.
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (isActivityAlive()) {
                    try {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        CommonUtil.hideKeyboardInActivity(PageListActivity.this);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * 请求权限结果回调
     *
     * @param requestCode  请求码
     * @param permissions  结果
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The result goes in turn to PermissionHelper, then permissionListener, then every
        // non-null fragment of the support fragment manager.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onPermissionResult(this, requestCode, grantResults);
        if (permissionListener != null) {
            permissionListener.onRequestCode(requestCode);
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * 显示询问权限操作.
     */
    static void invokeAction(PermissionRequest action) {
        // PermissionHelper calls this when a rationale would be due, so the request continues
        // straight away with no explanation shown first.
        action.proceed();
    }

    /**
     * 显示需要权限对话框
     */
    final void showPermissionDialog() {
        // Confirming hides the keyboard, closes the dialog and opens this app's details page in
        // the system settings, where permissions can be granted.
        final NoTitleDialog dialog = new NoTitleDialog(this, "取消", "去授权");
        dialog.setMessage("关闭权限可能会导致某些功能使用异常，是否去授权？");
        dialog.listener = new NoTitleDialog.NoTitleListener() {
            @Override
            public void onConfirm() {
                CommonUtil.hideKeyboardInActivity(PageListActivity.this);
                dialog.dismiss();

                Intent intent = new Intent();
                // This action with a package Uri opens the settings page of the named app.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", "com.calretor.plus.citydelivery.client", null));
                startActivity(intent);
            }
        };
        dialog.show();
    }

    /**
     * 设置请求
     *
     * @param request 请求
     */
    public final void setRequest(PageRequest request) {
        // Calls made while autoLoad is false are ignored, which leaves loadData inert.
        if (autoLoad) {
            this.request = request;
        }
    }

    /**
     * 加载数据
     *
     * @param fromMore 是否来自加载更多
     */
    public final void loadData(final boolean fromMore) {
        // Returns without a request until a request, a list view and an adapter are all present.
        if (request == null || listView == null || adapter == null) {
            return;
        }
        // 是否加载所有数据
        if (loadAll) {
            // Once loadAll is set, pageSize stays at Integer.MAX_VALUE for this activity. Page
            // count then comes out as one, for example total 37: 37 / MAX is 0, 37 % MAX is 37 >
            // 0, so 1.
            pageSize = Integer.MAX_VALUE;
        }
        listView.setPageSize(pageSize);
        // 加载更多
        if (!fromMore) {
            // The current page lives on listView and is moved before the request goes out: a
            // refresh resets it to 1, and load-more adds one.
            listView.setCurPage(1);
        } else {
            listView.setCurPage(listView.getCurPage() + 1);
        }
        String url = "";
        PostData postData = new PostData();
        if (request != null) {
            url = request.getUrl();
            postData = request.getPostData();
            if (loadAll) {
                // Under loadAll the request's own post data is told to return Integer.MAX_VALUE
                // rows through pageRows.
                postData.push("pageRows", Integer.MAX_VALUE);
            }
        }
        if (postData != null) {
            HttpRequest<PageDto> httpRequest = new HttpRequest<>();
            // List loads show no HttpRequest loading dialog.
            httpRequest.showLoading = false;
            // Clearing loadEnabled stops the request from being sent.
            if (loadEnabled) {
                httpRequest.send(this, url, postData,
                        new ResultCallback<PageDto>() {
                            public void onSuccess(PageDto result) {
                                // A null result shows the empty view and leaves the current rows
                                // in place.
                                if (result == null) {
                                    showEmptyDelayed();
                                } else {
                                    // Empty rows still replace the adapter data, so a refresh that
                                    // returns nothing clears the old list before the empty view
                                    // shows. An empty later page keeps the rows loaded so far.
                                    if (ListUtil.isListEmpty(result.getRows()) && !fromMore) {
                                        adapter.setDataList(result.getRows());
                                        showEmptyDelayed();
                                    } else {
                                        // The list is made visible again after 40 ms, while rows
                                        // are filled in below.
                                        new ShowContentTimer(PageListActivity.this).start();
                                        try {
                                            // Page count is total divided by pageSize, rounded up:
                                            // total 25 with pageSize 10 gives 25 / 10 = 2 plus one
                                            // for the remainder 5, so 3, while total 20 gives
                                            // exactly 2. A total that does not parse lands in the
                                            // catch, shows a toast, and the rows are still filled.
                                            int totalNum = Integer.parseInt(result.getTotal());
                                            int pageCount = totalNum / pageSize;
                                            if (totalNum % pageSize > 0) {
                                                pageCount = pageCount + 1;
                                            }
                                            listView.setPageCount(pageCount);
                                            adapter.setPageSize(totalNum);
                                        } catch (Exception e) {
                                            showToast("页码错误");
                                        }
                                        List<T> dataList = result.getRows();
                                        fillList(dataList, fromMore);
                                    }
                                }
                            }

                            public void onFailure(String failCode, String message) {
                                // The empty view also appears on failure, which lets its retry tap
                                // send the request again. A failed later page is asked for again
                                // next time.
                                if (fromMore) {
                                    listView.setCurPage(listView.getCurPage() - 1);
                                }
                                showEmptyDelayed();
                                showToast(message);
                            }
                        }, request.getDataType()
                );
            }
        }
    }

    /**
     * 刷新数据(下拉)
     */
    public final void refreshData() {
        // Offline, the list shows its load error and no request is sent; listView must exist when
        // this runs.
        if (!NetworkStatusUtil.isNetworkConnected()) {
            listView.showLoadError();
        } else {
            loadData(false);
        }
    }

    /**
     * 加载更多数据(上拉)
     */
    public final void loadMore() {
        // Same offline check as refreshData, but asks for the next page.
        if (!NetworkStatusUtil.isNetworkConnected()) {
            listView.showLoadError();
        } else {
            loadData(true);
        }
    }

    /**
     * 填充列表
     *
     * @param dataList 数据列表
     * @param fromMore 是否加载更多
     */
    final void fillList(List<T> dataList, boolean fromMore) {
        // Load-more hands the new rows to updateList so they join those already held by listView.
        // A refresh first resets the page size, empties listView's rows and shows the new page in
        // the adapter, then rebuilds from it.
        if (fromMore) {
            updateList(dataList);
        } else {
            listView.setPageSize(pageSize);
            // Emptying listView's own rows first makes updateList start from the new page instead
            // of adding to the old ones.
            listView.getDataList().clear();
            adapter.setDataList(dataList);
            updateList(dataList);
        }
    }

    /**
     * Runs on the UI thread: the rows go to listView.updateDataList, then the adapter is pointed
     * at listView's own list, so it shows everything that list holds. The cast needs getDataList
     * to return an ArrayList.
     */
    private void updateList(final List<T> dataList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.updateDataList(dataList);
                adapter.setDataList((ArrayList<T>) listView.getDataList());
            }
        });
    }

    public static void validateText(String input) {
        if (StringUtil.isEmpty(input.trim())) {
            return;
        }
    }

    /**
     * 权限请求码监听
     */
    public interface RequestCodeListener {
        /**
         * Implemented by whoever sets permissionListener, to learn the request code of each
         * permission result.
         */
        void onRequestCode(int requestCode);
    }

    /**
     * A field initialiser, so it already exists when onCreate hands it to the list view.
     */
    PullCubicListView.PullCallback pullListener = new PullCubicListView.PullCallback() {
        @Override
        public final void onRefresh() {
            refreshData();
        }

        @Override
        public final void onLoadMore() {
            loadMore();
        }
    };

    /**
     * Toast提示
     */
    public final void showToast(final String message) {
        // Any thread may call it; the toast is posted to the UI thread, and messages that
        // StringUtil.isEmpty rejects are skipped.
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (!StringUtil.isEmpty(message)) {
                    ToastUtil.showToast(PageListActivity.this, message);
                }
            }
        });
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start from this screen uses the right_in/left_out pair, and back uses
        // left_in/right_out.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * 初始化标准工具条ToolBar
     *
     * @param titleName   标题
     * @param actionName  文字操作名称，为空，不显示
     * @param aActionFunc 操作的回调
     */
    public final void initToolbar(String titleName, String actionName, final View.OnClickListener aActionFunc) {
        // The navigation icon hides the keyboard and acts as back, and the ActionBar's own title
        // is hidden so setTitle's toolbar_title shows instead. The operation view is looked up on
        // toolbar without a null check, so a non-empty actionName needs R.id.toolbar in the
        // layout.
        View view = findViewById(R.id.toolbar);
        if (view != null) {
            toolbar = (Toolbar) view;
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtil.hideKeyboard(PageListActivity.this, toolbar);
                    onBackPressed();
                }
            });
            toolbar.setOnMenuItemClickListener(this);


            if (toolbar != null) {
                ActionBar ab = getSupportActionBar();
                if (ab != null) {
                    ab.setDisplayHomeAsUpEnabled(true);
                    ab.setDisplayShowTitleEnabled(false);
                }
            }
        }

        if (!StringUtil.isEmpty(titleName))
            setTitle(titleName);

        if (!StringUtil.isEmpty(actionName)) {
            TextView vOperation = toolbar.findViewById(R.id.toolbar_operation);
            vOperation.setVisibility(View.VISIBLE);
            vOperation.setText(actionName);
            vOperation.setOnClickListener(aActionFunc);
        }
    }


    @Override
    public void setTitle(final CharSequence title) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                View vToolBarTitle = findViewById(R.id.toolbar_title);
                if (vToolBarTitle != null) {
                    TextView vTitle = (TextView) vToolBarTitle;
                    vTitle.setText(title);
                }
            }
        });
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Final and always false, so toolbar menu clicks are left unhandled and subclasses cannot
        // change that here.
        return false;
    }

    /**
     * 数据加载回调函数
     */
    static final class LoaderCallback implements ConditionCallback {
        /**
         * Connects the FlagGroup to the activity: when all flags pass it posts an EmptyRunnable to
         * the UI thread, and when any fails it resets the group through cancelDataLoad.
         */
        final PageListActivity activity;

        LoaderCallback(PageListActivity activity) {
            this.activity = activity;
        }

        @Override
        public final boolean onAllPassed() {
            activity.runOnUiThread(new EmptyRunnable(this));
            return false;
        }

        @Override
        public final boolean onAnyFailed() {
            activity.cancelDataLoad();
            return false;
        }
    }

    static final class EmptyRunnable implements Runnable {
        final LoaderCallback loaderCallback;

        EmptyRunnable(LoaderCallback loaderCallback) {
            this.loaderCallback = loaderCallback;
        }

        public final void run() {

        }
    }

    /**
     * A tap on the empty view reloads page one, just as a pull-down refresh would.
     */
    static final class RetryClickListener implements View.OnClickListener {
        final PageListActivity activity;

        RetryClickListener(PageListActivity activity) {
            this.activity = activity;
        }

        public final void onClick(View view) {
            activity.loadData(false);
        }
    }

    /**
     * Counterpart of hideContent: a 40 ms timer with 20 ms ticks whose finish hides the empty view
     * and shows the list and its container again.
     */
    static final class ShowContentTimer extends CountDownTimer {
        final PageListActivity activity;

        ShowContentTimer(PageListActivity activity) {
            super(40, 20);
            this.activity = activity;
        }

        public final void onTick(long millisUntilFinished) {
        }

        public final void onFinish() {
            activity.hideEmpty();
            if (activity.listView != null && activity.container != null) {
                activity.container.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
