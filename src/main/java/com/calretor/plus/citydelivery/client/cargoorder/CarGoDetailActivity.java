/*
 * Shows one cargo order's details from a SerialCarGoDetailModel passed under the intent extra key
 * "mCarGoDetailBean". The line items go to a CarGoDetailAdapter. A header view shows the order
 * number, creation time, address, customer name with phone, and a coloured status, and a footer
 * shows the item count, the total and the paid amount. initData binds the list and inflates the
 * header and footer, and onCreate then fills them. A null intent, extras bundle, model or bean
 * leaves the page unfilled. onDestroy releases the view binding.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.cargoorder.adapter.CarGoDetailAdapter;
import com.calretor.plus.citydelivery.client.model.CarGoDetailBean;
import com.calretor.plus.citydelivery.client.model.SerialCarGoDetailModel;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;

public class CarGoDetailActivity extends PageListActivity {

    @BindView(R.id.CarGoDetailListView)
    ListView CarGoDetailListView;
    View headerView;
    TextView customerNameView;
    TextView orderNumView;
    TextView createTimeView;
    TextView addressView;
    View footerView;
    TextView amountView;
    TextView priceView;
    TextView realPriceView;
    TextView statusView;
    /**
     * Set to this activity in initData and passed to the adapter.
     */
    Context context;
    SerialCarGoDetailModel serialModel;
    CarGoDetailBean detailBean;
    CarGoDetailAdapter adapter;
    /**
     * Returned by ButterKnife.bind in initData and released in onDestroy.
     */
    Unbinder unbinder;

    @Override
    protected final void initData() {
        // The content must be set before ButterKnife.bind, so that R.id.CarGoDetailListView can be
        // found in it.
        setContentView(R.layout.activity_car_go_detail);
        context = this;
        unbinder = ButterKnife.bind(this);
        initToolbar("订单详情", null, null);
        // Header and footer are inflated with no parent, so they get their layout params only when
        // the list adds them.
        headerView = LayoutInflater.from(this).inflate(R.layout.car_go_detail_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.car_go_detail_footer, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Through the binding made in initData, this sets CarGoDetailListView back to null.
        unbinder.unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below uses CarGoDetailListView, headerView, footerView and context, so
        // initData must already have set them when this body runs.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent){
            Bundle bundle = intent.getExtras();
            if (null != bundle){
                serialModel = (SerialCarGoDetailModel) bundle.getSerializable("mCarGoDetailBean");
                if (null != serialModel){
                    detailBean = serialModel.getCarGoDetailBean();
                    if (null != detailBean){
                        // The adapter receives the single ResultsBean from getResults, the same
                        // object that the header and footer read below.
                        adapter = new CarGoDetailAdapter(context, detailBean.getResults());
                        CarGoDetailListView.setAdapter(adapter);
                        // The header is added with isSelectable false, so taps on it are not
                        // treated as item clicks.
                        CarGoDetailListView.addHeaderView(headerView, null, false);

                        orderNumView = headerView.findViewById(R.id.CarGoOrderDetailNum);
                        createTimeView = headerView.findViewById(R.id.CarGoOrderDetailCreateedTime);
                        addressView = headerView.findViewById(R.id.CarGoOrderDetailAddress);
                        customerNameView = headerView.findViewById(R.id.CarGoOrderDetailName);
                        statusView = headerView.findViewById(R.id.CarGoOrderDetailIsHandle);

                        CarGoDetailBean.ResultsBean results = detailBean.getResults();

                        orderNumView.setText(results.getOrderNo());
                        createTimeView.setText(results.getCreateTime());
                        addressView.setText(results.getAddress());
                    /*11位手机号按3-4-4分隔显示*/
                        String shownMobile = null;
                        // The trimmed value is used only when it has exactly 11 characters:
                        // 12345678901 becomes "123 4567 8901". Any other length shows getMobile as
                        // returned, untrimmed.
                        String mobile = results.getMobile().trim();
                        if (mobile.length() == 11){
                            shownMobile = mobile.substring(0, 3) + " "
                                    + mobile.substring(3, 7) + " " + mobile.substring(7);
                        }else {
                            shownMobile = results.getMobile();
                        }
                        customerNameView.setText(results.getCustomerName() + " " + shownMobile);
                    /*设置订单状态*/
                        switch (results.getOrderStatus()){
                            // Codes 210, 220, 230 and 240 map to pending payment, paid, completed
                            // and cancelled, each with its own colour. Any other code leaves
                            // statusView with the text and colour from its layout.
                            case 210://待支付
                                statusView.setText("待支付");
                                statusView.setTextColor(getResources().getColor(R.color.order_now));
                                break;

                            case 220://已支付
                                statusView.setText("已支付");
                                statusView.setTextColor(getResources().getColor(R.color.orderTobeTreated));
                                break;

                            case 230://已完成
                                statusView.setText("已完成");
                                statusView.setTextColor(getResources().getColor(R.color.orderCompleted));
                                break;

                            case 240://已取消
                                statusView.setText("已取消");
                                statusView.setTextColor(getResources().getColor(R.color.orderCancel));
                                break;

                            default:
                                break;
                        }

                /*设置footerView*/
                        CarGoDetailListView.addFooterView(footerView);
                        // These views are looked up in footerView itself, which holds them whether
                        // or not the list has laid it out yet.
                        amountView = footerView.findViewById(R.id.cargo_detailFooterAmount);
                        priceView = footerView.findViewById(R.id.cargo_detailFooterPrice);
                        realPriceView = footerView.findViewById(R.id.cargo_detailFooterRealPrice);
                        CarGoDetailBean.ResultsBean footerDetailBean = detailBean.getResults();
                        // Counts the entries in getSkus, so three skus show as "共3件商品".
                        amountView.setText("共" + String.valueOf(footerDetailBean.getSkus().size()) + "件商品");
                        priceView.setText("合计:  " + CommonUtil.getCurrencySymbol() + footerDetailBean.getTotalPrice());

                        // The null test comes first so that trim is never called on null. A null
                        // value, the text "null" in any case or with surrounding spaces, or a
                        // value StringUtil.isEmpty reports as empty, hides the paid line.
                        if (footerDetailBean.getTotalPaymentPrice() == null
                                || "null".equals(footerDetailBean.getTotalPaymentPrice().trim().toLowerCase())
                                || StringUtil.isEmpty(footerDetailBean.getTotalPaymentPrice())){
                            // GONE removes the line from the layout instead of leaving blank
                            // space, and the total then keeps its normal, unstruck style.
                            realPriceView.setVisibility(View.GONE);
                        }else {
                            realPriceView.setText("实付款:  " + CommonUtil.getCurrencySymbol() + footerDetailBean.getTotalPaymentPrice());
                            // Once a paid amount is shown, the total is struck through. The strike
                            // flag is added to the paint's existing flags.
                            priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }
                }
            }
        }
    }

}
