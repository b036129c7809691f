package com.calretor.plus.citydelivery.client.cargoorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.cargoorder.adapter.ShppingcartAdapter;
import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Cart screen. cartList is the working list. Each change is written back to CommonUtil's stored
 * cart. On reload, selection ticks are carried over by matching attrValueIds.
 */
public class ShoppingCartActivity extends PageListActivity {
    List<ProductDetailSkuDto> cartList;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.order_now)
    TextView orderNow;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.iv_checkbox)
    CheckBox ivCheckbox;
    ShppingcartAdapter adapter8;

    @Override
    protected final void onViewReady() {
        super.onViewReady();
        // The toolbar action deletes every selected item after confirmation.
        // ShoppingCartActivity$5 does the removal.
        initToolbar("购物车", "删除", new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final NoTitleDialog noTitleDialog = new NoTitleDialog(ShoppingCartActivity.this, "先留着", "立即删除 ");
                noTitleDialog.setMessage("是否删除所选商品？");
                noTitleDialog.listener = new ShoppingCartActivity$5(ShoppingCartActivity.this, noTitleDialog);
                noTitleDialog.show();
            }
        });
        // Delete and order start disabled. updateButtonStates enables them once at least one item
        // is selected.
        TextView delete = toolbar.findViewById(R.id.toolbar_operation);
        delete.setEnabled(false);
        delete.setTextColor(getResources().getColor(R.color.delete_hint_color));

        orderNow.setBackgroundColor(getResources().getColor(R.color.mengban_color));
        orderNow.setEnabled(false);

        // 全选按钮点击事件
        ivCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!ListUtil.isListEmpty(cartList)) {
                    // Applies the checkbox's new state to every item. updateButtonStates then
                    // re-derives the checkbox from the items. With an empty cart the tap changes
                    // nothing.
                    boolean isChecked = ivCheckbox.isChecked();
                    for (ProductDetailSkuDto item : cartList) {
                        item.setSelected(isChecked);
                    }
                    adapter8.setItems(cartList);
                    updateTotalPrice();
                    updateButtonStates();
                }
            }
        });

        // 初始化适配器并显式设置
        adapter8 = new ShppingcartAdapter(this);
        adapter8.mode = 1;
        listView.setAdapter(adapter8);

        // cartList is read by updateButtonStates, so it is loaded first.
        cartList = CommonUtil.getCartList(this);
        updateButtonStates();

        // 设置选择改变监听器
        adapter8.selectionChangedListener = new ShoppingCartActivity$9(this);

        adapter8.setItems(cartList);
        // The list is shown here unconditionally. An empty cart switches to the empty page only
        // through showEmptyDelayed.
        hideEmpty();
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }

        adapter8.cartActionListener = new ShoppingCartActivity$6(this);

        listView.setOnItemClickListener(new ShoppingCartActivity$7(this));
    }

    // 初始化
    @Override
    protected final void initData() {
        // The list here is filled from CommonUtil.getCartList rather than by the base class's
        // loading.
        autoLoad = false;
        setContentView(R.layout.activity_shoppingcart_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyText("购物车空空如也，快去下单吧");
        setEmptyImage(R.mipmap.shoppingcart_empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored cart and copies each old item's selection onto the reloaded items.
        // With no stored cart, the screen continues with an empty list.
        List<ProductDetailSkuDto> tempList = CommonUtil.getCartList(this);
        if (!ListUtil.isListEmpty(cartList) && !ListUtil.isListEmpty(tempList)) {
            for (ProductDetailSkuDto item : cartList) {
                for (ProductDetailSkuDto entry : tempList) {
                    // Items are matched by attribute ids, not skuId. Every stored entry with the
                    // same spec gets the flag.
                    if (CommonUtil.isSameSpec(item.getAttrValueIds(), entry.getAttrValueIds())) {
                        entry.setSelected(item.isSelected());
                    }
                }
            }
        } else if (tempList == null) {
            tempList = new ArrayList<>();
        }
        cartList = tempList;
        updateTotalPrice();
        updateButtonStates();

        // In this branch the adapter is not given the new list. Only the delete action and the
        // empty page change.
        if (ListUtil.isListEmpty(cartList)) {
            TextView delete = toolbar.findViewById(R.id.toolbar_operation);
            delete.setEnabled(false);
            delete.setTextColor(getResources().getColor(R.color.delete_hint_color));
            showEmptyDelayed();
        } else {
            adapter8.setItems(cartList);
            hideEmpty();
            listView.setVisibility(View.VISIBLE);
        }
    }

    // 延迟显示空页面 200毫秒
    @Override
    protected final void showEmptyDelayed() {
        // CountDownTimer needs a thread with a Looper, so it is started on the UI thread. After
        // 200 ms the list is hidden and the empty view is shown. The 100 ms ticks do nothing.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                new CountDownTimer(200, 100) {
                    @Override
                    public final void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public final void onFinish() {
                        if (emptyView != null) {
                            listView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }.start();
            }
        });
    }

    // 更新总价格
    final void updateTotalPrice() {
        // Sums price × count of selected items. Both come from strings, and a non-numeric value
        // throws NumberFormatException.
        BigDecimal totalPriceValue = BigDecimal.ZERO;
        for (ProductDetailSkuDto item : cartList) {
            if (item.isSelected()) {
                BigDecimal price = new BigDecimal(item.getPrice());
                int count = Integer.parseInt(item.getBuyCount());
                BigDecimal itemTotal = price.multiply(BigDecimal.valueOf(count));
                totalPriceValue = totalPriceValue.add(itemTotal);
            }
        }
        // 按十进制精确相加，只有真正的余数才向上取整，例如 12.34 变为 12.4
        BigDecimal bigDecimal = totalPriceValue.setScale(1, BigDecimal.ROUND_UP);
        totalPrice.setText(CommonUtil.getCurrencySymbol() + bigDecimal.toString());
    }

    // 更新按钮状态
    final void updateButtonStates() {
        // Delete and order are enabled when at least one item is selected. Select-all is checked
        // only when every item is.
        if (!ListUtil.isListEmpty(cartList)) {
            boolean hasSelection = false;
            for (ProductDetailSkuDto item : cartList) {
                if (item.isSelected()) {
                    hasSelection = true;
                    break;
                }
            }

            OrderBtn(hasSelection);

            boolean allSelected = true;
            for (ProductDetailSkuDto item : cartList) {
                if (!item.isSelected()) {
                    allSelected = false;
                    break;
                }
            }
            if (allSelected) {
                ivCheckbox.setChecked(true);
            } else {
                ivCheckbox.setChecked(false);
            }
        } else {
            // An empty cart also disables delete and triggers the delayed empty page.
            TextView delete = toolbar.findViewById(R.id.toolbar_operation);
            delete.setEnabled(false);
            delete.setTextColor(getResources().getColor(R.color.delete_hint_color));
            showEmptyDelayed();

            ivCheckbox.setChecked(false);
            OrderBtn(false);
        }
    }

    /**
     * The delete action and the order button are always toggled together.
     */
    private void OrderBtn(boolean hasSelection) {
        if (hasSelection) {
            TextView delete = toolbar.findViewById(R.id.toolbar_operation);
            delete.setEnabled(true);
            delete.setTextColor(getResources().getColor(R.color.delete_color));

            orderNow.setBackgroundResource(R.drawable.shoppingcart_now_bg);
            orderNow.setEnabled(true);
        } else {
            TextView delete = toolbar.findViewById(R.id.toolbar_operation);
            delete.setEnabled(false);
            delete.setTextColor(getResources().getColor(R.color.delete_hint_color));

            orderNow.setBackgroundColor(getResources().getColor(R.color.mengban_color));
            orderNow.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.order_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_now:
                // When not logged in, only the login dialog appears and the selection is kept.
                if (!UserPrefs.isLoggedIn()) {
                    UserPrefs.showLoginDialog(ShoppingCartActivity.this);
                } else {
                    // Only selected items are handed on through saveBuyList. The cart itself is
                    // not changed here.
                    List<ProductDetailSkuDto> selectedList = new ArrayList<>();
                    for (ProductDetailSkuDto item : cartList) {
                        if (item.isSelected()) {
                            selectedList.add(item);
                        }
                    }
                    CommonUtil.saveBuyList(this, selectedList);
                    startActivity(new Intent(this, CargoOrderNowActivity.class));
                }
                break;
        }
    }
}
