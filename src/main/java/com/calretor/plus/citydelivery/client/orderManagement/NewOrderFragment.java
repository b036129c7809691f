/*
 * Builds one pager page for a single shipment, showing a status tag, the order number, the
 * estimated arrival text and a vertical timeline. The timeline is a copy of the order history with
 * an extra first row holding the receiving address, and each row is inflated and styled by its
 * index. Views are bound in onCreateView and unbound in onDestroyView, so this pairing repeats
 * each time the pager detaches and reattaches the fragment.
 */
package com.calretor.plus.citydelivery.client.orderManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.PullListFragment;
import com.calretor.plus.citydelivery.client.model.OrderHistoryDto;
import com.calretor.plus.citydelivery.client.model.TransportSendItemDto;
import com.calretor.plus.citydelivery.client.utils.PhoneLinkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *新订单详情的fragment
 */

public class NewOrderFragment extends PullListFragment {

    @BindView(R.id.newOrderItemTag)
    TextView newOrderItemTag;
    @BindView(R.id.newOrderItemRelativeLayout)
    RelativeLayout newOrderItemRelativeLayout;
    @BindView(R.id.new_order_transport_container)
    LinearLayout newOrderTransportContainer;
    @BindView(R.id.estimatedTimeTxt)
    TextView estimatedTimeTxt;
    @BindView(R.id.newOrderOrderNo)
    TextView newOrderOrderNo;

    /**
     * position and transportItem are set directly by NewOrderPagerAdapter.getItem before the
     * fragment is shown; transportItem is also in the arguments, which a fragment the framework
     * rebuilds (rotation, process restore) gets back.
     */
    int position;
    // 快递订单
    TransportSendItemDto transportItem;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null parent, the layout_ attributes on the XML root are not applied at inflation
        // time.
        View view = inflater.inflate(R.layout.new_order_item, null);
        unbinder = ButterKnife.bind(this, view);
        if (transportItem == null) {
            transportItem = (TransportSendItemDto) getArguments().getSerializable("transportItem");
        }
        // The order history must not be empty: its first entry supplies the tag text, and an empty
        // list throws IndexOutOfBoundsException.
        newOrderItemTag.setText(transportItem.getOrderHistory().get(0).getStatus());
        newOrderOrderNo.setText("订单号：" + transportItem.getOrderNo());//订单编号
        estimatedTimeTxt.setText("预计到达：" + transportItem.getEstimatedTime() + "日送达");//预计送达时间

        List<OrderHistoryDto> historyList = new ArrayList<>(transportItem.getOrderHistory());

        //添加一条数据，将收货地址，放到第一条
        OrderHistoryDto historyDto = new OrderHistoryDto();
        // The address row has an empty update time, so its date column shows nothing.
        historyDto.setStatus(transportItem.getReceiveAddress());//收货地址
        historyDto.setUpdateTime("");
        historyList.add(0, historyDto);//加到集合的开头

        // With three history entries, size is 4: row 0 is the address, row 1 is the first history
        // entry, and rows 2 and 3 are the rest.
        int size = historyList.size();
        for (int i = 0; i < size; i++) {
            // historyList is a copy, so the item's own history never gains the address row.
            OrderHistoryDto statusDto = historyList.get(i);

            View transportItemView = LayoutInflater.from(getActivity()).inflate(R.layout.order_listview_item_layout, null);
            TextView transportDateTxt = transportItemView.findViewById(R.id.order_transport_date);
            transportDateTxt.setText(statusDto.getUpdateTime());

            TextView transportInfoTxt = transportItemView.findViewById(R.id.order_transport_info);
            transportInfoTxt.setText(statusDto.getStatus());
            View dotView = transportItemView.findViewById(R.id.order_transport_dot);
            LinearLayout dottedLineLayer = transportItemView.findViewById(R.id.order_transport_LinearLayout);
            ImageView arrowImg = transportItemView.findViewById(R.id.order_transport_img);

            PhoneLinkUtil.linkPhoneNumbers(getActivity(), transportInfoTxt);

            //如果是最新的一条数据
            if(i == 1) {
                dotView.setBackgroundResource(R.drawable.home_transport_highlight_cirle);
                transportInfoTxt.setTextColor(getResources().getColor(R.color.highlight_color));
                dottedLineLayer.setVisibility(View.VISIBLE);
                arrowImg.setVisibility(View.GONE);
            } else if (i == 0){
                transportInfoTxt.setTextColor(getResources().getColor(R.color.text_color));
                arrowImg.setVisibility(View.VISIBLE);
                dottedLineLayer.setVisibility(View.GONE);
            } else {
                dotView.setBackgroundResource(R.drawable.home_transport_normal_cirle);
                transportInfoTxt.setTextColor(getResources().getColor(R.color.home_transport_item_color));
                dottedLineLayer.setVisibility(View.VISIBLE);
                arrowImg.setVisibility(View.GONE);
            }
            newOrderTransportContainer.addView(transportItemView);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone; the next onCreateView binds again with a
        // new unbinder.
        unbinder.unbind();
    }
}
