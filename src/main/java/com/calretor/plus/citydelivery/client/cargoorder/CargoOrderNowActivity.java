/*
 * Shows an order-confirmation screen for the stored buy list, lets the user pick a receiver
 * address, and submits the order. refreshList loads the buy list into the products field, the list
 * adapter and the total. removeSoldOutSkus and the sku-down subscriber rewrite the stored buy and
 * cart lists and then call refreshList again. The receiver address arrives only through the two
 * address subscribers, and the order button will not submit until that address holds a district
 * code. The activity registers with EventBus in onCreate and unregisters in onDestroy, so the
 * subscribers fire only between those two calls.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.addressManagement.AddressManagementActivity;
import com.calretor.plus.citydelivery.client.addressManagement.MapAddressSelectActivity;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.callback.ErrorCallback;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.cargoorder.adapter.OrderNowListAdapter;
import com.calretor.plus.citydelivery.client.cargoorder.adapter.SkuDownAdapter;
import com.calretor.plus.citydelivery.client.dialog.ConfirmDialog;
import com.calretor.plus.citydelivery.client.model.AddressBean;
import com.calretor.plus.citydelivery.client.model.DownSkuDto;
import com.calretor.plus.citydelivery.client.model.DownSkuItemDto;
import com.calretor.plus.citydelivery.client.model.PlaceOrderCustomerDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.calretor.plus.citydelivery.client.pullfresh.HomeScrollView;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CargoOrderNowActivity extends PageListActivity {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.receiver_1)
    FrameLayout receiver1;
    @BindView(R.id.receiver_2)
    FrameLayout receiver2;
    @BindView(R.id.receiver_common)
    FrameLayout receiverCommon;
    @BindView(R.id.receiver_district)
    TextView receiverDistrict;
    @BindView(R.id.receiver_detail)
    TextView receiverDetail;
    @BindView(R.id.receiver_name)
    TextView receiverName;
    @BindView(R.id.receiver_phone)
    TextView receiverPhone;
    @BindView(R.id.receiver_address_container)
    LinearLayout receiverAddressContainer;
    @BindView(R.id.receiver_notice)
    TextView receiverNotice;
    @BindView(R.id.scrollview)
    HomeScrollView scrollview;
    @BindView(R.id.total_fee)
    TextView totalFee;
    @BindView(R.id.order_now)
    LinearLayout orderNow;

    /**
     * Buy list as last loaded by refreshList. The list object is replaced on each refresh, and
     * computeTotal, submitOrder and skuDown all read it.
     */
    private List<ProductDetailSkuDto> products;
    private OrderNowListAdapter listAdapter;
    /**
     * Null until one of the address subscribers runs. submitOrder dereferences it without a check,
     * so it must only be reached through the order_now validation.
     */
    private AddressBean receiverAddress;

    /**
     * Set from the "fromDetail" intent extra. After submission it decides whether the buy list is
     * emptied or the cart is pruned of bought items.
     */
    boolean fromDetail = false;

    @Override
    protected final void initData() {
        // Only sets the layout. Data is loaded later, by refreshList from onCreate.
        setContentView(R.layout.activity_order_now);   }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar("确认订单", null, null);
        // Falls back to the field's current value, false, when the extra is absent.
        fromDetail = this.getIntent().getBooleanExtra("fromDetail",fromDetail);
        // Registration must happen before any sku-down or address event is posted, or that event
        // is not delivered to this screen.
        EventBus.getDefault().register(this);
        scrollview.smoothScrollTo(0,0);
        refreshList();
    }

    private void refreshList(){
        // Rereads the stored buy list each time, so lists saved by removeSoldOutSkus show up here.
        products = CommonUtil.getBuyList(this);
        // A new adapter is built on every refresh instead of updating the previous one's items.
        listAdapter = new OrderNowListAdapter(this);
        listAdapter.items = products;
        listAdapter.notifyDataSetChanged();
        listView.setAdapter(listAdapter);
        // Shows the currency symbol followed by computeTotal's one-decimal string, for example the
        // symbol then "28.4".
        totalFee.setText(CommonUtil.getCurrencySymbol()+computeTotal());
    }

    /**
     * Drops every buy-list and cart entry whose spec matches any sku in the down list, saves both
     * lists, and refreshes the screen. Example: with buy list [A, B] and B's spec sold out, the
     * buy list becomes [A], and a cart entry with B's spec is removed too. The stored buy list
     * must be non-null, while a null cart is treated as empty.
     */
    private void removeSoldOutSkus(DownSkuDto downSkuDto) {
        List<DownSkuItemDto> downSkus = downSkuDto.getSkuList();
        final List<ProductDetailSkuDto> buyList = CommonUtil.getBuyList(this);
        List<ProductDetailSkuDto> cartList = CommonUtil.getCartList(this);
        if (cartList == null) {// 从未加入过购物车(立即购买)
            cartList = new ArrayList<>();
        }

        // Removal works on these copies while the originals are iterated, which avoids a
        // ConcurrentModificationException from removing inside a for-each over the same list.
        List<ProductDetailSkuDto> remainingBuyList = new ArrayList<>(buyList);
        List<ProductDetailSkuDto> remainingCartList = new ArrayList<>(cartList);

        for (DownSkuItemDto downSkuItemDto : downSkus) {
            for (ProductDetailSkuDto productDetailSkuDto : buyList) {

                if (CommonUtil.isSameSpec(downSkuItemDto.getAttrValueIds(), productDetailSkuDto.getAttrValueIds())) {
                    // remove takes out the first element equal to this entry. Each matching entry
                    // is tested on its own pass, so duplicate entries are each removed.
                    remainingBuyList.remove(productDetailSkuDto);
                }
            }

            for (ProductDetailSkuDto productDetailSkuDto : cartList) {

                if (CommonUtil.isSameSpec(downSkuItemDto.getAttrValueIds(), productDetailSkuDto.getAttrValueIds())) {
                    remainingCartList.remove(productDetailSkuDto);
                }
            }
        }
        // Both lists are saved before refreshList, because refreshList reads the buy list back
        // from storage.
        CommonUtil.saveBuyList(this, remainingBuyList);

        CommonUtil.saveCartList(this,remainingCartList);
        refreshList();
    }

    /**
     * Sums price × buy count as BigDecimal and rounds up to one decimal. Example: "12.5"×2 plus
     * "3.33"×1 gives 28.33, returned as "28.4". An empty list gives "0.0". A non-numeric
     * price or count throws NumberFormatException.
     */
    private String computeTotal() {
        BigDecimal total = BigDecimal.ZERO;

        for (ProductDetailSkuDto product : products) {
            BigDecimal price = new BigDecimal(product.getPrice());
            int count = Integer.parseInt(product.getBuyCount());
            BigDecimal t = price.multiply(BigDecimal.valueOf(count));
            total = t.add(total);
        }

        return total.setScale(1,BigDecimal.ROUND_UP).toString();
    }

    /**
     * Builds the order payload from receiverAddress and products, then sends it. The caller must
     * already have checked that receiverAddress is non-null and has a district code, as
     * onViewClicked does.
     */
    private void submitOrder() {
        PostData postData = new PostData();
        PlaceOrderCustomerDto receiver = new PlaceOrderCustomerDto();
        receiver.setAddress(receiverAddress.getAddress());
        receiver.setLongitude(receiverAddress.getLongitude());
        receiver.setLatitude(receiverAddress.getLatitude());
        receiver.setCustomerCityCode(receiverAddress.getCustomerCityCode());
        receiver.setCustomerProvinceCode(receiverAddress.getCustomerProvinceCode());
        receiver.setCustomerDistrictCode(receiverAddress.getCustomerDistrictCode());
        receiver.setCustomerCityName(receiverAddress.getCustomerCityName());
        receiver.setCustomerProvinceName(receiverAddress.getCustomerProvinceName());
        receiver.setCustomerDistrictName(receiverAddress.getCustomerDistrictName());
        receiver.setMobile(receiverAddress.getMobile());
        receiver.setName(receiverAddress.getName());
        receiver.setType("2");

        // Sets each product's total to its buy-count string before sending. This changes the
        // objects held in products directly.
        for (ProductDetailSkuDto product : products) {
            String buyCount = product.getBuyCount();
            product.setTotal(buyCount);
        }

        postData.push("customer",receiver);
        postData.push("products", products);
        postData.push("type", "1");
        postData.put("userId",UserPrefs.getUserId());
        postData.post();
        HttpRequest<ProductDetailSkuDto> httpRequest = new HttpRequest<>();
        httpRequest.send(this, "http://server.example/app//ecommerce/order/addOrder", postData, new ErrorCallback() {
            @Override
            public void onError(String message) {
                // onError shows the message, then a one-second timer runs the local list cleanup
                // and closes the screen. onSuccess does nothing.
                showToast(message);
                // The timer is created on the main thread because CountDownTimer posts its
                // callbacks through the Looper of the thread that creates it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1000 ms with 500 ms ticks. The ticks are empty, so the timer only
                        // delays onFinish by about one second.
                        final CountDownTimer timer = new CountDownTimer(1000, 500) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                if(fromDetail) {
                                    //直接启动的这个下单界面的(购买按钮启动)也要在这里删除手里的"购买"list
                                    List<ProductDetailSkuDto> productDtos = new ArrayList<>();
                                    // Only the buy list is emptied here. The cart is left
                                    // unchanged.
                                    CommonUtil.saveBuyList(CargoOrderNowActivity.this,productDtos);
                                }else{
                                    // 由购买的dto删除购物车的dto.购物车删除已经购买了的商品
                                    List<ProductDetailSkuDto> boughtList = CommonUtil.getBuyList(CargoOrderNowActivity.this);

                                    List<ProductDetailSkuDto> cartList = CommonUtil.getCartList(CargoOrderNowActivity.this);

                                    // Iterates copies while removing from cartList. A cart
                                    // entry is dropped when its spec matches any bought item.
                                    List<ProductDetailSkuDto> boughtCopy = new ArrayList<>(boughtList);


                                    List<ProductDetailSkuDto> cartCopy = new ArrayList<>(cartList);

                                    for (ProductDetailSkuDto productDetailSkuDto : cartCopy) {

                                        for (ProductDetailSkuDto detailSkuDto : boughtCopy) {
                                            if (CommonUtil.isSameSpec(detailSkuDto.getAttrValueIds(), productDetailSkuDto.getAttrValueIds())) {
                                                // Removes from the live cartList while the loops run
                                                // over copies. A cart entry matching several bought
                                                // items is removed once, and later calls find
                                                // nothing to remove.
                                                cartList.remove(productDetailSkuDto);
                                            }
                                        }

                                    }

                                    CommonUtil.saveCartList(CargoOrderNowActivity.this,cartList);
                                }

                                // finish runs in both branches, and only after the stored lists
                                // have been written.
                                finish();
                            }
                        }.start();
                    }
                });
            }

            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(String method, String error) {
                showToast(error);
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate. Without it the bus keeps a reference to the destroyed
        // activity and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread when a sku-down event arrives. It lists the bought items that are no
     * longer available in a dialog, then removes them from the stored lists and from the screen.
     */
    @Subscriber(tag = "com.calretor.product.sku.down",mode = ThreadMode.MAIN)
    void skuDown(DownSkuDto downSkuDto) {

        List<DownSkuItemDto> downSkus = downSkuDto.getSkuList();


        final ConfirmDialog dialog = new ConfirmDialog(this, "取消", "我知道了");
        final View view = LayoutInflater.from(this).inflate(R.layout.sku_down_dialog, null);

        ListView lv = (ListView) view.findViewById(R.id.listview);
        SkuDownAdapter adapter = new SkuDownAdapter(this);

        // Filled from products before removeSoldOutSkus replaces that list, so the dialog must be
        // built first.
        List<ProductDetailSkuDto> skuDown = new ArrayList<>();

        // 遍历购买列表
        for (ProductDetailSkuDto productDetailSkuDto : products) {

            // 每个sku
            for (DownSkuItemDto downSkuItemDto : downSkus) {
                String attrValueIds = downSkuItemDto.getAttrValueIds();
                String attrValueIds1 = productDetailSkuDto.getAttrValueIds();

                if(CommonUtil.isSameSpec(attrValueIds,attrValueIds1)){
                    skuDown.add(productDetailSkuDto);
                    // The break keeps each product in the dialog at most once, even when several
                    // down skus match it.
                    break;
                }

            }
        }


        adapter.skus = skuDown;
        adapter.notifyDataSetChanged();
        lv.setAdapter(adapter);

        dialog.buildContent(view, "下架提醒");
        dialog.listener = new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirm only hides the keyboard. In this listener, dismiss is called only from
                // onCancel.
                CommonUtil.hideKeyboard(CargoOrderNowActivity.this, view);
            }

            @Override
            public void onCancel() {
                CommonUtil.hideKeyboard(CargoOrderNowActivity.this, view);
                dialog.dismiss();
            }
        };
        dialog.show();
        // Runs right after show, so the list behind the dialog already reflects the removal.
        removeSoldOutSkus(downSkuDto); // 清除已经下架的sku
    }

    @Subscriber(tag = "com.plus.citydelivery.selectReceiverAddressFromPlaceOrder", mode = ThreadMode.MAIN)
    void selectReceiverAddressFromPlaceOrder(AddressBean addressBean) {
        receiverAddress = addressBean;
        receiverDistrict.setText(addressBean.getCustomerProvinceName()+" - "+ addressBean.getCustomerCityName()+" - "+ addressBean.getCustomerDistrictName());
        receiverDetail.setText(addressBean.getAddress());
        receiverName.setText(addressBean.getName());
        receiverPhone.setText(addressBean.getMobile());
        receiverAddressContainer.setVisibility(View.VISIBLE);
        // INVISIBLE, rather than GONE, keeps the notice's space in the layout.
        receiverNotice.setVisibility(View.INVISIBLE);
    }

    @Subscriber(tag = "com.plus.citydelivery.mapaddress.receiver", mode = ThreadMode.MAIN)
    void completeMapReceiverAddress(AddressBean addressBean) {
        receiverAddress = addressBean;
        receiverDistrict.setText(addressBean.getCustomerProvinceName()+" - "+ addressBean.getCustomerCityName()+" - "+ addressBean.getCustomerDistrictName());
        receiverDetail.setText(addressBean.getAddress());
        receiverName.setText(addressBean.getName());
        receiverPhone.setText(addressBean.getMobile());
        receiverAddressContainer.setVisibility(View.VISIBLE);
        receiverNotice.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.receiver_2, R.id.receiver_address_container, R.id.receiver_notice, R.id.order_now})
    public void onViewClicked(View view) {
        Intent intent ;
        switch (view.getId()) {
            case R.id.receiver_2:
                //跳转到收货人的地址管理中心
                if (UserPrefs.isLoggedIn()) { // 已登录

                    // Nothing is read back from this screen here. receiverAddress changes only
                    // through the two subscribers.
                    intent = new Intent(this, AddressManagementActivity.class);
                    intent.putExtra("fromPlaceOrder",true);
                    intent.putExtra("isSender",false);
                    startActivity(intent);
                } else {
                    UserPrefs.showLoginDialog(this);
                }
                break;

            case R.id.receiver_notice:
            case R.id.receiver_address_container:
                intent = new Intent(this, MapAddressSelectActivity.class);
                intent.putExtra("isSender",false);
                intent.putExtra("title","收件人地址");

                Bundle bundle1 = new Bundle();
                // receiverAddress may still be null on the first visit, in which case a null
                // parcelable is passed.
                bundle1.putParcelable("addressBean", receiverAddress);
                intent.putExtras(bundle1);

                startActivity(intent);
                break;

            case R.id.order_now:
                //提交订单到后台
                boolean isOK = true;
                // Submission needs both a non-null address and a non-empty district code. For
                // example, a map address without a district code blocks it.
                if(receiverAddress == null || StringUtil.isEmpty(receiverAddress.getCustomerDistrictCode())){
                    showToast("请完善收货人信息");
                    isOK = false;
                }

                if(isOK){
                    submitOrder();
                }
                break;
        }
    }
}
