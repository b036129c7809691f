/*
 * Shows one tab of the user's cargo orders as a pull-to-refresh list filtered by orderStatus, and
 * opens an order's detail screen when a row is tapped or a matching bus event arrives. onCreate
 * installs a PageRequest whose post data adds the status, and registers the fragment on the
 * default EventBus; onDestroy unregisters it. onCreateView makes the CarOrderCommonAdapter that
 * the PageRequest hands out, so that adapter does not exist before the view does. Both the row
 * click and the bus event lead into openOrderDetail, which fetches the detail by order number and
 * passes it to CarGoDetailActivity.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.BaseListAdapter;
import com.calretor.plus.citydelivery.client.base.PageRequest;
import com.calretor.plus.citydelivery.client.base.PullListFragment;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.cargoorder.adapter.CarOrderCommonAdapter;
import com.calretor.plus.citydelivery.client.model.CarGoDetailBean;
import com.calretor.plus.citydelivery.client.model.CarOrderBean;
import com.calretor.plus.citydelivery.client.model.PageDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.model.SerialCarGoDetailModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public final class CarGoCommonFragment extends PullListFragment {

    CarOrderCommonAdapter orderAdapter;
    /**
     * Status sent with every list request; it stays 0 unless the creator or a restored state sets
     * it, and onSaveInstanceState stores it so a rebuilt tab keeps its filter.
     */
    int orderStatus = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_car_go_common, null);
        ButterKnife.bind(this, view);
        orderAdapter = new CarOrderCommonAdapter(getActivity());
        // Row taps in the adapter come back here carrying the tapped order's number.
        orderAdapter.orderClickListener = new CarOrderCommonAdapter.OnOrderClickListener() {
            @Override
            public final void onOrderClick(String orderNo)
            {
                openOrderDetail(orderNo);
            }
        };
        return view;
    }

    /**
     * Posts the order number and expects a CarGoDetailBean back; on success it wraps the bean in a
     * SerialCarGoDetailModel so it can travel as a Serializable extra under "mCarGoDetailBean" to
     * CarGoDetailActivity, and on failure nothing is opened.
     */
    final void openOrderDetail(String orderNo)
    {
        PostData pd = new PostData();
        pd.push("orderNo", orderNo);
        pd.post();
        new HttpRequest<CarGoDetailBean>().send(getActivity(), "http://orders.example/cts/ecommerce/order/selectEbpOrderDetailByNo", pd, new ResultCallback() {
            @Override
            public final void onSuccess(Object result)
            {
                CarGoDetailBean data = (CarGoDetailBean) result;
                Intent intent = new Intent(getActivity(),CarGoDetailActivity.class);
                SerialCarGoDetailModel model = new SerialCarGoDetailModel();
                model.setCarGoDetailBean(data);
                Bundle bundle=new Bundle();
                bundle.putSerializable("mCarGoDetailBean", model);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            @Override
            public final void onFailure(String errorCode, String msg)
            {

            }
        },CarGoDetailBean.class);
    }

    /**
     * Runs on the main thread for events posted with tag "com.calretor.cargo_detail" and a String
     * payload, which is taken as the order number. Every registered tab receives it, so only the
     * tab on screen opens the detail.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag= "com.calretor.cargo_detail")
    public final void goToDetailActivity(String orderNo)
    {
        if (getUserVisibleHint()) openOrderDetail(orderNo);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        enabled = true;
        // A page the manager restores is not made by getItem, so it takes back its own status.
        if (savedInstanceState != null) orderStatus = savedInstanceState.getInt("orderStatus");
        // Registration lets goToDetailActivity receive bus events; the matching unregister in
        // onDestroy stops the bus from calling a destroyed fragment.
        EventBus.getDefault().register(this);
        setDataSource(new PageRequest() {

            @Override
            public final String getUrl()
            {
               return "http://orders.example/cts/ecommerce/order/selectEbpOrdersByUserId";
            }

            @Override
            public final Type getDataType()
            {
                return new TypeToken<PageDto<CarOrderBean>>() { }.getType();
            }

            @Override
            public final PostData getPostData()
            {
                // Starts from the list view's own post data and adds the status, so each request
                // built here carries this tab's orderStatus alongside whatever the list view
                // supplies.
                PostData pd = listView.getPostData();
                pd.push("status", orderStatus);
                pd.post();
                return pd;
            }

            @Override
            public final BaseListAdapter<CarOrderBean> getAdapter()
            {
                // Null until onCreateView has run, because the adapter is created there.
                return orderAdapter;
            }

        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("orderStatus", orderStatus);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
