/*
 * Shows the user's saved addresses as one unpaged list and handles delete, edit, select and
 * set-default actions on each row. onCreate sets the loading flags, installs the page request and
 * the adapter's action listener, and only then calls super.onCreate. Delete and default changes
 * change a field on the row's AddressBean, post it to the update endpoint and put the old value
 * back on failure. Selection posts the bean on an EventBus tag chosen from the launch extras and
 * closes the screen. Add and update events posted elsewhere trigger a list refresh here.
 */
package com.calretor.plus.citydelivery.client.addressManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.calretor.plus.citydelivery.client.AppContext;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.addressManagement.adapter.AddressAdapter;
import com.calretor.plus.citydelivery.client.base.BaseListAdapter;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.base.PageRequest;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.model.AddressBean;
import com.calretor.plus.citydelivery.client.model.PageDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.StatusBarUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AddressManagementActivity extends PageListActivity {
    /**
     * Launch flags read from the intent in onCreate; they choose which EventBus tag onSelect posts
     * to, and when both from-flags are false a row tap does nothing.
     */
    boolean isSender;
    boolean fromMapAddress = false;
    boolean fromPlaceOrder = false;
    boolean useListAdapter = false;

    @Override
    protected final void initData() {
        // initData only sets the layout; loading is driven by the request set up in onCreate.
        setContentView(R.layout.fragment_common_address);
    }

    AddressAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // autoLoad and loadAll belong to PageListActivity and are set before super.onCreate runs.
        autoLoad = true;
        addressAdapter = new AddressAdapter(AppContext.getInstance());
        loadAll = true;

        setRequest(new PageRequest() {
            @Override
            public String getUrl() {
                return "http://api.example/cts//op/address/queryAddressByUserID";
            }

            @Override
            public Type getDataType() {
                // The anonymous TypeToken subclass keeps the full generic type
                // PageDto<AddressBean> at runtime so the response can be parsed into it.
                return new TypeToken<PageDto<AddressBean>>() {
                }.getType();
            }

            @Override
            public PostData getPostData() {
                // pageNum is fixed at 1 on every request. Paging past it is switched off by
                // loadAll = true.
                PostData postData = listView.getPostData();
                postData.push("pageNum", 1);
                postData.post();
                return postData;
            }

            @Override
            public BaseListAdapter<AddressBean> getAdapter() {
                return addressAdapter;
            }
        });
        // Row actions come back through this listener; it is installed before super.onCreate like
        // the request.
        addressAdapter.listener = new AddressAdapter.OnAddressActionListener() {
            @Override
            public void onDelete(final AddressBean addressBean) {

                // Nothing is sent until the user confirms in this dialog; cancelling leaves the
                // row untouched.
                final NoTitleDialog dialog = new NoTitleDialog(AddressManagementActivity.this, "取消", "确定");
                dialog.setMessage("确认删除该地址？");
                dialog.listener = new NoTitleDialog.NoTitleListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();

                        final PostData customerData = new PostData();
                        // A delete is sent as an update carrying status "1100", posted to the same
                        // endpoint that onSetDefault uses. A failed delete puts the old status back.
                        final String status = addressBean.getStatus();
                        addressBean.setStatus("1100");
                        customerData.push("customer", addressBean);
                        customerData.post();
                        final HttpRequest<String> request = new HttpRequest<>();
                        ResultCallback callback = new ResultCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                showToast("删除成功");
                                // The refresh is posted to the UI thread, and listView is checked
                                // because it can be null by then.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listView != null) {
                                            listView.startRefresh();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String code, String error) {
                                // The status was changed on the same bean the list holds, so it is
                                // put back here.
                                addressBean.setStatus(status);
                                showToast(error);
                            }
                        };
                        request.send(AddressManagementActivity.this, "http://api.example/cts//op/address/update", customerData, callback, null);

                    }
                };
                dialog.show();

            }

            @Override
            public void onEdit(AddressBean addressBean) {
                // The row's bean travels to the edit screen as a Parcelable under "addressBean";
                // unlike the add button, no isAddAddress extra is set.
                Intent intent = new Intent(AddressManagementActivity.this, AddressEditActivity.class);
                Bundle bundle = new Bundle();
                //将要修改的对象传递给添加编辑页面
                bundle.putParcelable("addressBean", addressBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onSelect(AddressBean addressBean) {
                // fromPlaceOrder wins if both flags are set. Example: fromPlaceOrder true and
                // isSender false posts on the receiver tag and then finishes. With both flags
                // false, nothing is posted and the screen stays open.
                if (fromMapAddress || fromPlaceOrder) {
                    if (fromPlaceOrder) {
                        if (isSender) {
                            EventBus.getDefault().post(addressBean, "com.plus.citydelivery.selectSenderAddressFromPlaceOrder");

                        } else {
                            EventBus.getDefault().post(addressBean, "com.plus.citydelivery.selectReceiverAddressFromPlaceOrder");
                        }
                    } else if (fromMapAddress) {
                        EventBus.getDefault().post(addressBean, "com.plus.citydelivery.selectaddress");
                    }
                    finish();
                }
            }

            @Override
            public void onSetDefault(final AddressBean addressBean) {
                PostData postData = new PostData();
                final boolean setDefault;
                // addressType "2" marks the default. Tapping toggles it: "2" becomes "1", and any
                // other value becomes "2". A failed update puts the old type back on the row.
                final String addressType = addressBean.getAddressType();
                if ("2".equals(addressBean.getAddressType())) {
                    addressBean.setAddressType("1");
                    setDefault = false;
                } else {
                    addressBean.setAddressType("2");
                    setDefault = true;
                }
                postData.push("customer", addressBean);
                postData.post();
                final HttpRequest<String> request = new HttpRequest<>();
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Setting a default hands the bean to AddressLogger.logAddress, while
                        // clearing it passes null.
                        if (setDefault) {
                            showToast("设置默认地址成功");
                            AddressLogger.logAddress(addressBean);
                        } else {
                            showToast("取消默认地址成功");
                            AddressLogger.logAddress(null);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listView != null) {
                                    // Unlike delete, this path reloads with loadData(false) rather
                                    // than startRefresh.
                                    loadData(false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        // The toggle already changed the bean shown in the list, so the old type
                        // is restored and the adapter redraws the row.
                        addressBean.setAddressType(addressType);
                        addressAdapter.notifyDataSetChanged();
                        showToast(error);
                    }
                };
                request.send(AddressManagementActivity.this, "http://api.example/cts//op/address/update", postData, callback, null);

            }
        };
        // The request and listener above exist before the base class sets itself up.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Each extra falls back to the field's current value, which is false here.
        if (intent != null) {
            fromMapAddress = intent.getBooleanExtra("fromMapAddress", fromMapAddress);
            fromPlaceOrder = intent.getBooleanExtra("fromPlaceOrder", fromPlaceOrder);
            isSender = intent.getBooleanExtra("isSender", isSender);
        }
        StatusBarUtil.setStatusBarStyle(this);
        initToolbar("地址管理", null, null);
        // Registration enables the two subscribers below, which run on the main thread; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);

        setEmptyImage(R.mipmap.address_empty);
        setEmptyText("一个地址都没有哦");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "com.plus.citydelivery.addressadd", mode = ThreadMode.MAIN)
    void addressAdd(AddressBean addressBean) {
        // With useListAdapter the whole list is replaced by the one new bean; otherwise the list
        // reloads from the server.
        if (useListAdapter) {
            hideEmpty();
            List<AddressBean> dataList = new ArrayList<>();
            dataList.add(addressBean);
            addressAdapter.setDataList(dataList);
        } else {

            if (listView != null) {
                listView.startRefresh();
            }
        }
    }

    /**
     * Same choice as addressAdd, but without hiding the empty view.
     */
    @Subscriber(tag = "com.plus.citydelivery.addressupdate", mode = ThreadMode.MAIN)
    void addressUpdate(AddressBean addressBean) {

        if (useListAdapter) {
            List<AddressBean> dataList = new ArrayList<>();
            dataList.add(addressBean);
            addressAdapter.setDataList(dataList);
        } else {
            if (listView != null) {
                listView.startRefresh();
            }
        }
    }

    @OnClick({R.id.address_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_add:
                // The keyboard is hidden before the edit screen opens in add mode via isAddAddress
                // true.
                CommonUtil.hideKeyboardInActivity(AddressManagementActivity.this);
                Intent intent = new Intent(this, AddressEditActivity.class);
                intent.putExtra("isAddAddress", true);
                startActivity(intent);
                break;
        }
    }

}
