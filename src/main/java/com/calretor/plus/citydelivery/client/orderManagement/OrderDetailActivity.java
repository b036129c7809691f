/*
 * Shows one order's details from the OrderDetailBean passed in the intent, and lets the user fold
 * sections and call the people on the order. initData sets the layout, binds views and asks for
 * call permission. It then fills the status label, goods, carrier, consignor and consignee fields
 * and builds a timeline of history rows led by the receive address. onViewClicked either toggles
 * one of three sections or dials the number beside the tapped phone icon through callPhone, which
 * rechecks the permission first.
 */
package com.calretor.plus.citydelivery.client.orderManagement;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.model.OrderDetailBean;
import com.calretor.plus.citydelivery.client.model.TransportItemDto;
import com.calretor.plus.citydelivery.client.utils.PermissionUtils;
import com.calretor.plus.citydelivery.client.utils.PhoneLinkUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends PageListActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_operation)
    TextView toolbarOperation;
    @BindView(R.id.toolbar_progress)
    ProgressBar toolbarProgress;
    @BindView(R.id.toolbar_area)
    FrameLayout toolbarArea;
    @BindView(R.id.linear_toolbar)
    LinearLayout linearToolbar;
    @BindView(R.id.orderDetailNumTxt)
    TextView orderDetailNumTxt;
    @BindView(R.id.orderDetailNum)
    TextView orderDetailNum;
    @BindView(R.id.orderDetailIsHandle)
    TextView orderDetailIsHandle;
    @BindView(R.id.orderDetailCreateedTimeTxt)
    TextView orderDetailCreateedTimeTxt;
    @BindView(R.id.orderDetailCreateedTime)
    TextView orderDetailCreateedTime;
    @BindView(R.id.orderDetailEstimate)
    TextView orderDetailEstimate;
    @BindView(R.id.orderDetailTransportIsHandle)
    ImageView orderDetailTransportIsHandle;
    @BindView(R.id.order_transport_container)
    LinearLayout orderTransportContainer;
    @BindView(R.id.orderDetailGoodsRelativeLayout)
    RelativeLayout orderDetailGoodsRelativeLayout;
    @BindView(R.id.orderDetailGoodsIsHandle)
    ImageView orderDetailGoodsIsHandle;
    @BindView(R.id.orderDetailGoodsNameTxt)
    TextView orderDetailGoodsNameTxt;
    @BindView(R.id.orderDetailGoodsName)
    TextView orderDetailGoodsName;
    @BindView(R.id.orderDetailGoodsCountTxt)
    TextView orderDetailGoodsCountTxt;
    @BindView(R.id.orderDetailGoodsCount)
    TextView orderDetailGoodsCount;
    @BindView(R.id.orderDetailGoodsVolumeTxt)
    TextView orderDetailGoodsVolumeTxt;
    @BindView(R.id.orderDetailGoodsVolume)
    TextView orderDetailGoodsVolume;
    @BindView(R.id.orderDetailGoodsWeighTxt)
    TextView orderDetailGoodsWeighTxt;
    @BindView(R.id.orderDetailGoodsWeigh)
    TextView orderDetailGoodsWeigh;
    @BindView(R.id.order_transport_LinearLayout)
    LinearLayout orderTransportLinearLayout;
    @BindView(R.id.orderDetailRelativeLayout)
    RelativeLayout orderDetailRelativeLayout;
    @BindView(R.id.orderDetailCarrierTxt)
    TextView orderDetailCarrierTxt;
    @BindView(R.id.orderDetailCarrierPhoneName)
    TextView orderDetailCarrierPhoneName;
    @BindView(R.id.orderDetailCarrierPhoneNumTxt)
    TextView orderDetailCarrierPhoneNumTxt;
    @BindView(R.id.orderDetailCarrierPhoneNum)
    TextView orderDetailCarrierPhoneNum;
    @BindView(R.id.orderDetailCarrierPhoneNumImg)
    ImageView orderDetailCarrierPhoneNumImg;
    @BindView(R.id.orderDetailConsignorNameTxt)
    TextView orderDetailConsignorNameTxt;
    @BindView(R.id.orderDetailConsignorName)
    TextView orderDetailConsignorName;
    @BindView(R.id.orderDetailConsignorPhoneNumTxt)
    TextView orderDetailConsignorPhoneNumTxt;
    @BindView(R.id.orderDetailConsignorPhoneImg)
    ImageView orderDetailConsignorPhoneImg;
    @BindView(R.id.orderDetailLocStartName)
    TextView orderDetailLocStartName;
    @BindView(R.id.orderDetailConsignorPhoneNum)
    TextView orderDetailConsignorPhoneNum;
    @BindView(R.id.orderDetailLocStartImg)
    ImageView orderDetailLocStartImg;
    @BindView(R.id.orderDetailConsigneeNameTxt)
    TextView orderDetailConsigneeNameTxt;
    @BindView(R.id.orderDetailConsigneeName)
    TextView orderDetailConsigneeName;
    @BindView(R.id.orderDetailConsigneePhoneNumTxt)
    TextView orderDetailConsigneePhoneNumTxt;
    @BindView(R.id.orderDetailConsigneePhoneImg)
    ImageView orderDetailConsigneePhoneImg;
    @BindView(R.id.orderDetailConsigneePhoneNum)
    TextView orderDetailConsigneePhoneNum;
    @BindView(R.id.orderDetailLocEndName)
    TextView orderDetailLocEndName;
    @BindView(R.id.orderDetailLocEndImg)
    ImageView orderDetailLocEndImg;
    @BindView(R.id.orderDetailListViewIsHandle)
    ImageView orderDetailListViewIsHandle;
    @BindView(R.id.orderDetailListViewRelativeLayout)
    RelativeLayout orderDetailListViewRelativeLayout;
    @BindView(R.id.orderDetailTransportRelativeLayout)
    RelativeLayout orderDetailTransportRelativeLayout;
    @BindView(R.id.order_Goods_RelativeLayout)
    RelativeLayout orderGoodsRelativeLayout;
    /**
     * Set to this activity in initData; the methods below use this or OrderDetailActivity.this
     * directly.
     */
    private Context context;

    private ArrayList<TransportItemDto> transportItems;
    /**
     * Fold flags for the transport, history and goods sections: 1 means the body is shown with its
     * arrow at 0 degrees, 0 means hidden with the arrow at -90; the constructor starts all three
     * at 1.
     */
    int transportExpanded;
    int listViewExpanded;
    int goodsExpanded;
    String defaultText = "";
    /**
     * Read from the "mOrderDetailBean" extra that OrderCommonFragment adds after fetching the
     * details; if the extra is absent it stays null and no field is filled.
     */
    private OrderDetailBean orderDetailBean;


    public OrderDetailActivity() {
        this.transportItems = new ArrayList<>();
        this.transportExpanded = 1;
        this.listViewExpanded = 1;
        this.goodsExpanded = 1;
    }

    /**
     * Adds nothing to the base onCreate; layout and binding happen in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initData() {
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Requested up front so that a later call tap usually finds CALL_PHONE granted; callPhone
        // still checks again.
        PermissionUtils.requestCallPermission(this);
        initToolbar("订单详情", null, null);
        this.context = OrderDetailActivity.this;
        initToolbar("订单详情", null, null);
        if (getIntent().getExtras() != null) {
            orderDetailBean = (OrderDetailBean) getIntent().getExtras().getSerializable("mOrderDetailBean");
        }
        if (orderDetailBean != null) {
            // Status codes 1 to 4 map to pending, in progress, completed and cancelled, each with
            // its own colour; any other code leaves the label's text and colour as they are.
            switch (orderDetailBean.getStatus()) {
                case 1: {
                    orderDetailIsHandle.setText("待处理");
                    orderDetailIsHandle.setTextColor(getResources().getColor(R.color.orderAll));
                    break;
                }
                case 2: {
                    orderDetailIsHandle.setText("进行中");
                    orderDetailIsHandle.setTextColor(getResources().getColor(R.color.orderInHand));
                    break;
                }
                case 3: {
                    orderDetailIsHandle.setText("已完成");
                    orderDetailIsHandle.setTextColor(getResources().getColor(R.color.orderCompleted));
                    break;
                }
                case 4: {
                    orderDetailIsHandle.setText("已取消");
                    orderDetailIsHandle.setTextColor(getResources().getColor(R.color.orderCancel));
                    break;
                }
            }
            orderDetailNum.setText(orderDetailBean.getOrderNo());
            // createTime is shown exactly as String.valueOf renders it, with no date formatting.
            orderDetailCreateedTime.setText(String.valueOf(orderDetailBean.getCreateTime()));
            orderDetailEstimate.setText(orderDetailBean.getEstimatedTime());
            orderDetailGoodsName.setText(orderDetailBean.getCargoName());
            // Units are appended to the raw numbers, for example count 3 gives "3件" and weight
            // 12.5 gives "12.5(kg)".
            orderDetailGoodsCount.setText(String.valueOf(orderDetailBean.getCount())+"件");
            orderDetailGoodsVolume.setText(String.valueOf(orderDetailBean.getVolume())+"(m³)");
            orderDetailGoodsWeigh.setText(String.valueOf(orderDetailBean.getWeight())+"(kg)");
            orderDetailCarrierPhoneName.setText(orderDetailBean.getDriverName());
            orderDetailCarrierPhoneNum.setText(orderDetailBean.getDriverMobile());
            orderDetailConsignorName.setText(orderDetailBean.getDeliveryName());
            orderDetailConsignorPhoneNum.setText(orderDetailBean.getDeliveryMobile());
            orderDetailLocStartName.setText(orderDetailBean.getDeliveryAddress());
            orderDetailConsigneeName.setText(orderDetailBean.getReceiveName());
            orderDetailConsigneePhoneNum.setText(orderDetailBean.getReceiveMobile());
            orderDetailLocEndName.setText(orderDetailBean.getReceiveAddress());
            // The list from the bean is changed in place rather than copied.
            List<OrderDetailBean.OrderHistoryBean> historyList = orderDetailBean.getOrderHistory();
            // the receive address is shown as the first entry of the history
            OrderDetailBean.OrderHistoryBean history = new OrderDetailBean.OrderHistoryBean();
            history.setStatus(orderDetailBean.getReceiveAddress());
            // An empty update time leaves the address row without a date.
            history.setUpdateTime("");
            historyList.add(0,history);
            // Example: history [A, B] becomes [address, A, B]; the address row gets the receive
            // icon, A gets the highlight style and B the normal style.
            addHistoryViews(historyList);
        }
    }

    /**
     * Inflates one row per entry and appends it to orderTransportContainer, styling each row by
     * its position; rows are only added, never removed.
     */
    private void addHistoryViews(List<OrderDetailBean.OrderHistoryBean> historyList) {
        int length = historyList.size();

        for (int i = 0; i < length; i++) {
            OrderDetailBean.OrderHistoryBean thisHistory = historyList.get(i);

            LayoutInflater inflater = LayoutInflater.from(OrderDetailActivity.this);
            View itemView = inflater.inflate(R.layout.order_listview_item_layout, null);
            TextView dateTextView = itemView.findViewById(R.id.order_transport_date);
            dateTextView.setText(thisHistory.getUpdateTime());
            TextView orderTransportInfo = itemView.findViewById(R.id.order_transport_info);
            orderTransportInfo.setText(thisHistory.getStatus());
            View dotView = itemView.findViewById(R.id.order_transport_dot);
            LinearLayout lineLayout = itemView.findViewById(R.id.order_transport_LinearLayout);
            ImageView shouHuoImg = itemView.findViewById(R.id.order_transport_img);
            // Runs after the status text is set, so PhoneLinkUtil works on the final text of the
            // row.
            PhoneLinkUtil.linkPhoneNumbers(OrderDetailActivity.this, orderTransportInfo);

            // Index 1, the first history entry after the inserted address row, is the only
            // highlighted one. Index 0, the address row, shows the receive icon and hides the
            // connecting line. Every later row uses the normal dot and colour.
            if (i == 1) {
                dotView.setBackgroundResource(R.drawable.home_transport_highlight_cirle);
                orderTransportInfo.setTextColor(getResources().getColor(R.color.highlight_color));
                lineLayout.setVisibility(View.VISIBLE);
                shouHuoImg.setVisibility(View.GONE);
            } else if (i == 0) {
                orderTransportInfo.setTextColor(getResources().getColor(R.color.text_color));
                shouHuoImg.setVisibility(View.VISIBLE);
                lineLayout.setVisibility(View.GONE);
            } else {
                dotView.setBackgroundResource(R.drawable.home_transport_normal_cirle);
                orderTransportInfo.setTextColor(getResources().getColor(R.color.home_transport_item_color));
                lineLayout.setVisibility(View.VISIBLE);
                shouHuoImg.setVisibility(View.GONE);
            }
            orderTransportContainer.addView(itemView);
        }

    }

    /**
     * One handler for all taps: the three section headers toggle their bodies and the three phone
     * icons dial.
     */
    @OnClick({R.id.orderDetailGoodsRelativeLayout, R.id.orderDetailListViewRelativeLayout, R.id.orderDetailTransportRelativeLayout,
            R.id.orderDetailCarrierPhoneNumImg, R.id.orderDetailConsignorPhoneImg,
            R.id.orderDetailConsigneePhoneImg})
    public void onViewClicked(View view) {
        String phoneNum;
        switch (view.getId()) {
            case R.id.orderDetailGoodsRelativeLayout:
                // Each toggle changes visibility, arrow rotation and flag together, so the flag
                // always tells which branch the next tap takes.
                if (goodsExpanded == 1) {
                    orderGoodsRelativeLayout.setVisibility(View.GONE);
                    orderDetailGoodsIsHandle.setRotation(-90);
                    goodsExpanded = 0;
                } else {
                    orderGoodsRelativeLayout.setVisibility(View.VISIBLE);
                    orderDetailGoodsIsHandle.setRotation(0);
                    goodsExpanded = 1;
                }
                break;
            case R.id.orderDetailListViewRelativeLayout:
                if (listViewExpanded == 1) {
                    // The history header hides orderTransportContainer, the same container that
                    // addHistoryViews fills.
                    orderTransportContainer.setVisibility(View.GONE);
                    orderDetailListViewIsHandle.setRotation(-90);
                    listViewExpanded = 0;
                } else {
                    orderTransportContainer.setVisibility(View.VISIBLE);
                    orderDetailListViewIsHandle.setRotation(0);
                    listViewExpanded = 1;
                }
                break;
            case R.id.orderDetailTransportRelativeLayout:
                if (transportExpanded == 1) {
                    orderTransportLinearLayout.setVisibility(View.GONE);
                    transportExpanded = 0;
                    orderDetailTransportIsHandle.setRotation(-90);
                } else {
                    orderTransportLinearLayout.setVisibility(View.VISIBLE);
                    orderDetailTransportIsHandle.setRotation(0);
                    transportExpanded = 1;
                }
                break;
            case R.id.orderDetailCarrierPhoneNumImg:
                // The number is read back from the displayed TextView and trimmed; blank or
                // whitespace-only text means no call is tried.
                phoneNum = orderDetailCarrierPhoneNum.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNum)) {
                    callPhone(phoneNum);
                }
                break;
            case R.id.orderDetailConsignorPhoneImg:
                phoneNum = orderDetailConsignorPhoneNum.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNum)) {
                    callPhone(phoneNum);
                }
                break;
            case R.id.orderDetailConsigneePhoneImg:
                phoneNum = orderDetailConsigneePhoneNum.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNum)) {
                    callPhone(phoneNum);
                }
                break;
        }
    }

    /**
     * Without CALL_PHONE (the request at start was denied) it asks again instead of calling.
     */
    @SuppressLint("MissingPermission")
    private void callPhone(String phoneNum) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestCallPermission(this);
            return;
        }
        // ACTION_CALL dials at once without the dialer's confirm step, which is why it needs the
        // CALL_PHONE check above.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }
}
