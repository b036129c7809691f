/*
 * Lets a logged-in user look up orders by order number and act on the results. onCreate installs a
 * page request whose post data carries the current searchKeyword, and the search button fills in
 * that keyword and starts a list refresh. The adapter's callbacks open an order's detail screen or
 * cancel the order after a confirmation dialog. Login state decides which panels show: a login
 * prompt when logged out, and the search list, history and divider lines when logged in. A login
 * event posted on the default EventBus switches the screen to the logged-in layout, and
 * loadEnabled is switched along with each of these steps.
 */
package com.calretor.plus.citydelivery.client.orderManagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.BaseListAdapter;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.base.PageRequest;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.login.LoginActivity;
import com.calretor.plus.citydelivery.client.model.OrderBean;
import com.calretor.plus.citydelivery.client.model.OrderDetailBean;
import com.calretor.plus.citydelivery.client.model.PageDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.orderManagement.adapter.OrderCommonAdapter;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.ToastUtil;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SearchOrderActivity extends PageListActivity {

    /**
     * Assigned at the end of onCreate and read by the detail callbacks only when they fire, to
     * build the intent and show toasts.
     */
    Context context;
    @BindView(R.id.searchTxt)
    EditText searchTxt;
    @BindView(R.id.searchBtn)
    TextView searchBtn;
    @BindView(R.id.searchClearBtn)
    TextView searchClearBtn;
    @BindView(R.id.searchListFrameLayout)
    FrameLayout searchListFrameLayout;
    @BindView(R.id.searchHistoryRelativeLayout)
    RelativeLayout searchHistoryRelativeLayout;
    @BindView(R.id.unlogin_label)
    TextView unloginLabel;
    @BindView(R.id.orderUnLoginLinearLayout)
    LinearLayout orderUnLoginLinearLayout;
    @BindView(R.id.searchLine)
    View searchLine;
    @BindView(R.id.searchLine1)
    View searchLine1;
    /**
     * Replaced with the trimmed field text on every search-button press made while logged in, even
     * when that text is empty; getPostData sends its current value as orderNo.
     */
    String searchKeyword = "";
    OrderCommonAdapter orderAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解除该订阅者的注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final void initData() {
        this.setContentView(R.layout.activity_order_search);
        //订阅者以自己作为订阅方法所在的对象
        EventBus.getDefault().register(this);
        // This same instance is handed out by getAdapter in the page request built in onCreate, so
        // its listeners must be attached here.
        orderAdapter = new OrderCommonAdapter(this, 0);
        orderAdapter.itemClickListener = new OrderCommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(OrderBean bean) {
                // Fetches the full detail of the tapped order by its order number with a loading
                // indicator, and opens the detail screen only when a non-null detail comes back.
                final SearchOrderActivity activity = SearchOrderActivity.this;
                final PostData postData = new PostData();
                postData.push("orderNo", bean.getOrderNo());
                postData.post();
                final HttpRequest<OrderDetailBean> request = new HttpRequest<>();
                request.showLoading = true;
                request.send(activity,
                        "http://api.example/cts/op/order/inner/selectOrderDetail",
                        postData, new ResultCallback<OrderDetailBean>() {
                    @Override
                    public void onSuccess(OrderDetailBean bean) {
                        if (bean != null) {
                            Intent intent = new Intent(activity.context, OrderDetailActivity.class);
                            //传递对象
                            Bundle bundle = new Bundle();
                            // putSerializable needs a Serializable value, so OrderDetailBean has
                            // to stay serializable for this key to carry it.
                            bundle.putSerializable("mOrderDetailBean", bean);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // A failed lookup shows the message from the failure callback as a toast
                        // and leaves the screen as it is.
                        ToastUtil.showToast(activity.context, msg);
                    }
                }, OrderDetailBean.class);

            }
        };
        orderAdapter.cancelClickListener = new OrderCommonAdapter.CancelClickListener() {

            @Override
            public void onCancelClick(OrderBean bean) {
                final SearchOrderActivity activity = SearchOrderActivity.this;
                // The two buttons read no and yes; cancellation is requested only from onConfirm,
                // after the dialog is dismissed.
                final NoTitleDialog dialog = new NoTitleDialog(activity, "否", "是");
                dialog.setMessage("确认取消订单？");
                dialog.listener = new NoTitleDialog.NoTitleListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        PostData postData = new PostData();
                        // Cancellation identifies the order by orderId, whereas the detail lookup
                        // above uses the order number.
                        postData.push("orderId", bean.getOrderId());
                        postData.post();
                        final HttpRequest<Void> request = new HttpRequest<>();
                        request.send(activity,
                                "http://api.example/cts/op/order/inner/cancelOrderById",
                                postData, new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void bean) {
                                activity.showToast("订单取消成功");
                                // After a successful cancel the list is refreshed so the order's
                                // new state appears.
                                activity.reloadList();
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                activity.showToast(msg);
                            }
                        }, null);
                    }
                };
                dialog.show();
            }
        };
        // Binding runs after the adapter setup but before any view field is touched; the
        // logged-out branch below reads bound views and needs them set.
        ButterKnife.bind(this);
        if (UserPrefs.isLoggedIn()) {
            showSearchResult();
        } else {
            // Logged out: only the login prompt is shown, and the list, history and both divider
            // lines are hidden.
            orderUnLoginLinearLayout.setVisibility(View.VISIBLE);
            searchListFrameLayout.setVisibility(View.GONE);
            searchHistoryRelativeLayout.setVisibility(View.GONE);
            searchLine.setVisibility(View.GONE);
            searchLine1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The flags and the page request are set before super.onCreate, so they are already in
        // place during that call.
        this.autoLoad = true;
        this.loadEnabled = false;
        this.setRequest(new PageRequest() {
            @Override
            public String getUrl() {
                return "http://api.example/cts/op/order/inner/selectByOrderNo";
            }

            @Override
            public Type getDataType() {
                return new TypeToken<PageDto<OrderBean>>() {
                }.getType();
            }

            @Override
            public PostData getPostData() {

                // Starts from the list view's own post data and adds the keyword as orderNo;
                // before any search the keyword is the empty string.
                PostData postData = listView.getPostData();
                postData.push("orderNo", searchKeyword);
                postData.post();
                return postData;
            }

            @Override
            public BaseListAdapter<OrderBean> getAdapter() {
                return orderAdapter;
            }
        });
        super.onCreate(savedInstanceState);
        this.context = this;
    }

    /**
     * Shows the list, history and divider lines and hides the login prompt; it also sets
     * loadEnabled to false, so callers that want loading set it back afterwards, as the search
     * branch and refreshUi do.
     */
    private void showSearchResult() {
        this.loadEnabled = false;
        orderUnLoginLinearLayout.setVisibility(View.GONE);
        searchListFrameLayout.setVisibility(View.VISIBLE);
        searchHistoryRelativeLayout.setVisibility(View.VISIBLE);
        searchLine.setVisibility(View.VISIBLE);
        searchLine1.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.searchBtn, R.id.searchClearBtn, R.id.unlogin_label})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchClearBtn:
                // Clearing hides only the result list; the keyword and the text field keep their
                // contents, and loadEnabled becomes true.
                this.loadEnabled = true;
                searchListFrameLayout.setVisibility(View.GONE);
                break;
            case R.id.searchBtn:
                if (UserPrefs.isLoggedIn()) {
                    showSearchResult();
                    // Read after showSearchResult, so the panels become visible even when the
                    // keyword turns out to be empty and only the toast follows.
                    searchKeyword = searchTxt.getText().toString().trim();
                    if (StringUtil.isEmpty(searchKeyword)) {
                        ToastUtil.showToast(this, "请输入订单号");
                    } else {
                        CommonUtil.hideKeyboard(this, searchBtn);
                        if (listView != null) {
                            // loadEnabled goes back to true right before the refresh, undoing the
                            // false set by showSearchResult above.
                            this.loadEnabled = true;
                            listView.startRefresh();
                        }
                    }
                } else {
                    ToastUtil.showToast(this, "请登录");
                }
                break;
            case R.id.unlogin_label:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread for events posted with the "com.calretor.login" tag, so the view
     * changes below are made on the UI thread.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.calretor.login")
    public void refreshUi(String type) {
        // The String payload is ignored, so any event with this tag switches to the logged-in
        // layout; loadEnabled ends up true because it is set after showSearchResult.
        orderUnLoginLinearLayout.setVisibility(View.GONE);
        showSearchResult();
        this.loadEnabled = true;
    }

    /**
     * Called after a successful cancellation; does nothing while listView is null.
     */
    final void reloadList() {
        if (listView != null) {
            listView.startRefresh();
        }
    }

}
