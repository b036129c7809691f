/*
 * A generic list fragment that, once enabled, binds a pull-to-refresh list to a PageRequest data
 * source and pages through server results ten rows at a time. Pull gestures reach refresh or
 * loadMore through pullCallback; these check the network and call loadData, which sends an
 * HttpRequest and, on success, sets the page count and fills the list on the UI thread. When the
 * device is offline or the data is empty, it swaps the list for an empty view. Callers must set
 * enabled and then call setDataSource before onViewCreated, because the adapter is read from the
 * data source only there. A FlagGroup separately tracks grouped requests across the fragment's
 * life.
 */
package com.calretor.plus.citydelivery.client.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.callback.ConditionCallback;
import com.calretor.plus.citydelivery.client.callback.FlagGroup;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.model.PageDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.pullfresh.PullCubicListView;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.calretor.plus.citydelivery.client.utils.NetworkStatusUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.ToastUtil;
import com.calretor.plus.citydelivery.client.widget.BackKeyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class PullListFragment<T> extends Fragment {

    /**
     * Gates both setDataSource and the view lookups in onViewCreated, so it must be true before
     * either runs.
     */
    public boolean enabled = false; // 是否启用列表
    /**
     * Set only through setDataSource; onViewCreated reads its adapter, and loadData reads its URL,
     * post data and data type.
     */
    private PageRequest dataSource;
    protected BaseListAdapter<T> adapter;
    protected PullCubicListView<T> listView;
    protected View emptyView;
    protected View cubicContainer;
    protected BackKeyDialog loadingDialog;
    private View rootView;

    // 回调
    protected PermissionCallback permissionCallback;
    /**
     * Set to false after each successful response other than an empty first page.
     */
    protected boolean hasMore = true;
    // 数据加载是否自动启动
    protected boolean autoLoad = true;
    // 计数器模型
    protected FlagGroup requestManager;

    /**
     * requestManager exists only from here on, so the request-group methods below do nothing if
     * called before onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FlagGroup tracks the requests added by addRequest against expectedCount from
        // setRequestCount.
        requestManager = new FlagGroup();
        // If any request in the group fails, the whole group is reset. When all requests pass, an
        // empty string is posted on the EventBus under the home-success tag.
        requestManager.callback = new ConditionCallback() {
            @Override
            public boolean onAnyFailed() {
                PullListFragment.this.cancelRequests();
                return false;
            }

            @Override
            public boolean onAllPassed() {
                EventBus.getDefault().post("", "com.calretor.request.home.success");
                return false;
            }
        };
    }

    /**
     * 中途取消请求
     */
    public final void cancelRequests() {
        if (requestManager != null)
            requestManager.reset();
    }

    /**
     * 加入请求组(不发送请求)
     *
     * @param request 请求
     */
    protected final void addRequest(HttpRequest<?> request) {
        if (requestManager != null)
            requestManager.addFlag(request);
    }

    /**
     * 设置原始请求个数
     *
     * @param count
     */
    public final void setRequestCount(int count) {
        if (requestManager != null)
            requestManager.expectedCount = count;
    }

    /**
     * Resets the request group once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRequests();
    }

    public final void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * 隐藏数据加载状态
     */
    protected final void hideLoading() {
        // Liveness is checked again inside the runnable because the activity may finish before the
        // UI thread runs it. Exceptions from dismiss are ignored.
        final Activity activity = getActivity();
        if (isActivityAlive()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isActivityAlive()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * 隐藏加载动画
     */
    protected final void hideListView() {
        // rootView is set only by onViewCreated when enabled, so a disabled fragment never hides
        // anything here.
        if (rootView == null || listView == null || cubicContainer == null)
            return;
        cubicContainer.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }


    /**
     * 展示空白页
     */
    protected final void showEmptyView() {
        // Waits 200 ms before swapping the list for the empty view. Only onFinish does any work.
        new CountDownTimer(200, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (emptyView != null) {
                    hideListView();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 以 enable 为启用开关
        if (enabled) {
            // Clicking the empty view's container reloads from the first page.
            rootView = view;
            emptyView = this.getView().findViewById(R.id.emptyView);
            if (emptyView != null) {
                emptyView.findViewById(R.id.empty_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(false);
                    }
                });
            }

            this.cubicContainer = getView().findViewById(R.id.pull_cubic_container);
            this.listView = getView().findViewById(R.id.pull_cubic_list);
            // The adapter comes from the data source only if setDataSource ran before this point
            // with enabled true. Otherwise adapter stays null and loadData returns early.
            if (dataSource != null && listView != null) {
                this.adapter = dataSource.getAdapter();
                listView.setAdapter(adapter);
                listView.setVerticalScrollBarEnabled(false);
                listView.setCubicContainer(cubicContainer);
                listView.setPullCallBack(pullCallback);
            }
            if (listView != null)
                listView.startRefresh();
        }
    }

    protected final boolean isActivityAlive() {
        boolean isAlive = false;
        Activity activity = getActivity();
        if (activity != null) {
            // Activity.isDestroyed exists only from API 17, so older devices check isFinishing
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isAlive = !(activity.isDestroyed() || activity.isFinishing());
            } else {
                isAlive = !activity.isFinishing();
            }
        }
        return isAlive;
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity started from this fragment gets the right-in, left-out slide transition.
        super.startActivity(intent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code reaches the callback; the permissions and grant results are
        // dropped.
        if (permissionCallback != null)
            permissionCallback.onPermissionResult(requestCode);
    }

    /**
     * 数据请求逻辑
     *
     * @param isLoadMore
     */
    public final void loadData(final boolean isLoadMore) {
        // Nothing happens until the data source, the list and the adapter all exist. When offline,
        // the empty view is shown and no request is sent.
        if (dataSource == null || listView == null || adapter == null)
            return;
        if (!NetworkStatusUtil.isNetworkConnected()) {
            showEmptyView();
            hideLoading();
        } else {
            // The page counter moves before sending: a refresh resets it to 1, and load-more
            // raises it, for example from 3 to 4. onFailure moves it back so the same page is
            // asked for again.
            listView.setPageSize(10);
            if (!isLoadMore) {
                listView.setCurPage(1);
            } else {
                int curPage = listView.getCurPage();
                listView.setCurPage(curPage + 1);
            }
            // 获得 postData 有关的东西
            String url = "";
            PostData postData = new PostData();
            if (dataSource != null) {
                url = dataSource.getUrl();
                postData = dataSource.getPostData();
            }
            // When there is no post data, no request is made and only the loading state is hidden.
            if (postData == null)
                hideLoading();
            else {
                HttpRequest<PageDto<T>> httpRequest = new HttpRequest<>();
                httpRequest.showLoading = false;
                // When autoLoad is false, no request is sent.
                if (autoLoad) {
                    httpRequest.send(getActivity(), url, postData, new ResultCallback<PageDto<T>>() {
                        @Override
                        public void onSuccess(PageDto<T> t) {
                            hideLoading();
                            // A null body is treated as no data at all.
                            if (t == null) {
                                showEmptyView();
                                return;
                            }
                            List<T> rows = t.getRows();
                            // An empty first page still sets the adapter's rows before showing the
                            // empty view; an empty later page keeps the rows loaded so far.
                            if (ListUtil.isListEmpty(rows) && !isLoadMore) {
                                adapter.setDataList(t.getRows());
                                showEmptyView();
                                return;
                            } else {
                                hasMore = false;
                                final PullListFragment<T> fragment = PullListFragment.this;
                                // After 40 ms the empty view is hidden and the list and its
                                // container are shown again. Fields are read through fragment at
                                // that time, so views cleared meanwhile are skipped.
                                new CountDownTimer(40, 20) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        if (fragment.emptyView != null)
                                            fragment.emptyView.setVisibility(View.GONE);
                                        if (fragment.listView == null || fragment.cubicContainer == null)
                                            return;
                                        fragment.cubicContainer.setVisibility(View.VISIBLE);
                                        fragment.listView.setVisibility(View.VISIBLE);
                                    }
                                }.start();
                                /**
                                 * 分页
                                 */
                                int pageCount = 1;
                                // The page count is total divided by 10, rounded up: a total of 25
                                // gives quotient 2 and remainder 5, so 3 pages; 30 gives 3; 0
                                // gives 0. The adapter receives the total row count. A total that
                                // is not a number is caught and shows a toast, and the rows are
                                // still filled.
                                int total;
                                try {
                                    total = Integer.parseInt(t.getTotal());
                                    int quotient = total / 10;
                                    int remainder = total % 10;
                                    pageCount = remainder > 0 ? quotient + 1 : quotient;
                                    listView.setPageCount(pageCount);
                                    adapter.setPageSize(total);
                                } catch (Exception e) {
                                    showToast("页码错误");
                                }
                                fillList(rows, isLoadMore);
                            }

                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            // On failure, loading is hidden and the server's message is toasted;
                            // a failed later page is asked for again next time.
                            hideLoading();
                            if (isLoadMore)
                                listView.setCurPage(listView.getCurPage() - 1);
                            showToast(msg);
                        }
                    }, dataSource.getDataType());
                }
            }
        }
    }

    /**
     * Called from pull-to-refresh. When offline, the list shows its load error instead of the
     * empty view.
     */
    public void refresh() {
        if (!NetworkStatusUtil.isNetworkConnected()) {
            listView.showLoadError();
        } else {
            loadData(false);
        }
    }

    public final void loadMore() {
        if (!NetworkStatusUtil.isNetworkConnected()) {
            listView.showLoadError();
        } else
            loadData(true);
    }

    /**
     * 数据填充
     *
     * @param rows       数据
     * @param isLoadMore 是否滑动加载更多
     */
    final void fillList(List<T> rows, boolean isLoadMore) {
        // Load-more only appends. A first page clears the list's own rows, sets the adapter to the
        // new rows, and then appends them, so the list holds exactly this page.
        if (isLoadMore)
            appendRows(rows);
        else {
            listView.setPageSize(10);
            listView.getDataList().clear();
            adapter.setDataList(rows);
            appendRows(rows);
        }
    }

    /**
     * Runs on the UI thread and does nothing once the fragment is detached. The adapter is then
     * pointed at the list's full row list, and the cast requires that list to be an ArrayList.
     */
    private void appendRows(final List<T> rows) {
        // 在主线程更新列表数据
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listView.updateDataList(rows);
                    adapter.setDataList((ArrayList<T>) listView.getDataList());
                }
            });
    }

    /**
     * Implemented by owners that want permission results; it gets only the request code.
     */
    public interface PermissionCallback {
        void onPermissionResult(int requestCode);
    }

    /**
     * toast提示
     *
     * @param message 提示信息
     */
    public final void showToast(final String message) {
        // Posts to the UI thread so it can be called from request callbacks. Messages that
        // StringUtil.isEmpty reports as empty show nothing.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtil.isEmpty(message)) {
                        ToastUtil.showToast(getActivity(), message);
                    }
                }
            });
        }
    }

    /**
     * 设置数据源
     */
    public final void setDataSource(PageRequest dataSource) {
        // Ignored unless enabled is already true.
        if (enabled)
            this.dataSource = dataSource;
    }

    /**
     * Routes the list's pull gestures to refresh and loadMore, which both check the network first.
     */
    PullCubicListView.PullCallback pullCallback = new PullCubicListView.PullCallback() {

        @Override
        public void onRefresh() {
            refresh();
        }

        @Override
        public void onLoadMore() {
            loadMore();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Analytics sessions are reported only while the fragment has a context.
        if (getContext() != null)
            MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() != null)
            MobclickAgent.onPause(getContext());
    }
}
