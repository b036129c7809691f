/*
 * Shows one status-filtered list of the user's orders and lets the user cancel an order or open
 * its details. onCreate reads the status argument, registers with the event bus and installs a
 * PageRequest. That request's post data, URL, result type and adapter drive the base list.
 * onCreateView builds the adapter and wires its cancel and item clicks to server calls. Login
 * state decides whether the list auto-loads and whether the logged-out overlay shows; it is
 * checked once in onCreate and again on every onResume, and three bus subscribers hide the overlay
 * and reload.
 */
package com.calretor.plus.citydelivery.client.orderManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.BaseListAdapter;
import com.calretor.plus.citydelivery.client.base.PageRequest;
import com.calretor.plus.citydelivery.client.base.PullListFragment;
import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.login.LoginActivity;
import com.calretor.plus.citydelivery.client.model.OrderBean;
import com.calretor.plus.citydelivery.client.model.OrderDetailBean;
import com.calretor.plus.citydelivery.client.model.PageDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.orderManagement.adapter.OrderCommonAdapter;
import com.calretor.plus.citydelivery.client.utils.ToastUtil;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class OrderCommonFragment extends PullListFragment {

    @BindView(R.id.orderCommonunloginView)
    View unloginView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.unlogin_label)
    TextView unLoginTxt;

    /**
     * Order status this page filters on, read from the "status" argument in onCreate; it is sent
     * with every page request and given to the adapter.
     */
    int status;
    /**
     * Created in onCreateView; the data source's getAdapter returns this field at the time it is
     * asked, so it is null until the view has been built.
     */
    private OrderCommonAdapter orderAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_order_common, null);
        ButterKnife.bind(this, root);
        // status is already set here because onCreate runs before onCreateView.
        orderAdapter = new OrderCommonAdapter(getActivity(), status);
        orderAdapter.cancelClickListener = new OrderCommonAdapter.CancelClickListener() {
            @Override
            public void onCancelClick(OrderBean orderBean) {
                // Cancelling takes a confirm tap in a two-button dialog; only the confirm button
                // sends the request.
                final NoTitleDialog dialog = new NoTitleDialog(getActivity(), "否", "是");
                dialog.setMessage("确认取消订单？");
                dialog.listener = new NoTitleDialog.NoTitleListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        PostData data = new PostData();
                        data.push("orderId", orderBean.getOrderId());
                        data.post();
                        HttpRequest httpRequest = new HttpRequest();
                        // No result class is passed, because the success handler ignores the
                        // parsed object and only reports and reloads.
                        httpRequest.send(getActivity(), "http://server.example/cts/op/order/inner/cancelOrderById", data, new ResultCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                showToast("订单取消成功");
                                // Reloads the list so it reflects the server after the cancel.
                                refreshList();
                            }

                            @Override
                            public void onFailure(String errorCode, String message) {
                                showToast(message);
                            }
                        }, null);
                    }
                };
                dialog.show();
            }
        };
        orderAdapter.itemClickListener = new OrderCommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(OrderBean orderBean) {
                // Details are fetched by order number, while cancelling sends the order id.
                PostData data = new PostData();
                data.push("orderNo", orderBean.getOrderNo());
                data.post();
                HttpRequest httpRequest = new HttpRequest();
                httpRequest.showLoading = true;
                httpRequest.send(getActivity(), "http://server.example/cts/op/order/inner/selectOrderDetail", data, new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // The cast relies on OrderDetailBean.class being passed to send below; a
                        // null result opens nothing.
                        OrderDetailBean detailBean = (OrderDetailBean) object;
                        if (detailBean != null) {
                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // OrderDetailActivity reads the bean back under this same key in
                            // initData.
                            bundle.putSerializable("mOrderDetailBean", detailBean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        ToastUtil.showToast(getActivity(), message);
                    }
                }, OrderDetailBean.class);
            }
        };
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login is checked on every resume, so coming back from the login screen updates the
        // overlay and auto-load even if no event arrived.
        if (UserPrefs.isLoggedIn()) {
            unloginView.setVisibility(View.GONE);
            setAutoLoad(true);
        } else {
            unloginView.setVisibility(View.VISIBLE);

            unLoginTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**登录时的界面回调后平台刷新UI*/
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    Bundle bundle = new Bundle();
                    // This value equals the tag of the refreshUI subscriber, so an event posted
                    // under that tag reaches this fragment.
                    bundle.putString("cityDelivery", "com.calretor.orderCommonFragment");
                    loginIntent.putExtras(bundle);
                    startActivity(loginIntent);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enabled = true;
        status = getArguments().getInt("status");
        // Only a logged-in user gets automatic loading; a logged-out user sees the overlay
        // instead.
        if (UserPrefs.isLoggedIn()) {
            setAutoLoad(true);
        } else {
            setAutoLoad(false);
        }
        // Paired with unregister in onDestroy, so the subscribers below receive events for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setDataSource(new PageRequest() {
            @Override
            public final Type getDataType() {
                return new TypeToken<PageDto<OrderBean>>() {
                }.getType();
            }

            @Override
            public final PostData getPostData() {
                // Called for each request; it takes the list view's own post data and adds the
                // status filter.
                PostData data = listView.getPostData();
                data.push("status", status);
                data.post();
                return data;
            }

            @Override
            public final BaseListAdapter<OrderBean> getAdapter() {
                return orderAdapter;
            }

            @Override
            public final String getUrl() {
                return "http://server.example/cts/op/order/inner/selectByUserId";
            }
        });

    }

    /**
     * 刷新列表数据
     */
    final void refreshList() {
        // Skips the refresh when listView is null, so event handlers can call this before the list
        // exists.
        if (listView != null) {
            listView.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The handlers for the login-screen tag, the place-order tag and the login tag all do the same
     * on the main thread: hide the overlay, turn on auto-load and reload.
     */
    @Subscriber(tag = "com.calretor.orderCommonFragment", mode = ThreadMode.MAIN)
    public void refreshUI(String msg) {
        unloginView.setVisibility(View.GONE);
        setAutoLoad(true);
        refreshList();
    }

    @Subscriber(tag = "com.calretor.placeOrder", mode = ThreadMode.MAIN)
    public void placeOrder(String msg) {
        unloginView.setVisibility(View.GONE);
        setAutoLoad(true);
        refreshList();
    }

    @Subscriber(tag = "com.calretor.login", mode = ThreadMode.MAIN)
    public void login(String msg) {
        unloginView.setVisibility(View.GONE);
        setAutoLoad(true);
        refreshList();
    }
}
