/*
 * Shows the locally stored shopping cart as a list and lets the user select items, change
 * quantities, delete items and send the selection on to ordering. The cart is read from and
 * written back through CommonUtil, while cartList holds the in-memory items whose selection flags
 * drive the rest of the screen. Each change ends by calling updateTotalPrice and then
 * updateButtonStates, so the total, the delete action, the order button and the select-all box
 * match cartList. Changes can come from the select-all box, a row's buttons, a dialog or the
 * adapter's selection callback. The static nested listeners hold the activity and do the dialog
 * and row work.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.cargoorder.adapter.ShppingcartAdapter;
import com.calretor.plus.citydelivery.client.dialog.ConfirmDialog;
import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.ToastUtil;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;
import com.calretor.plus.citydelivery.client.widget.CustomDecimalEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends PageListActivity {
    /**
     * In-memory cart items; each item's selected flag decides what the total counts, what delete
     * removes and what goes to ordering. It is replaced as a whole on resume and after deletes
     * rather than edited in place.
     */
    List<ProductDetailSkuDto> cartList;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.order_now)
    TextView orderNow;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.iv_checkbox)
    CheckBox ivCheckbox;
    /**
     * Shows cartList and reports row events back through selectionChangedListener and
     * cartActionListener.
     */
    ShppingcartAdapter cartAdapter;

    @Override
    protected final void onViewReady() {
        super.onViewReady();
        // The toolbar action deletes every selected item after confirmation.
        // DeleteSelectedListener does the removal.
        initToolbar("购物车", "删除", new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final NoTitleDialog noTitleDialog = new NoTitleDialog(ShoppingCartActivity.this, "先留着", "立即删除 ");
                noTitleDialog.setMessage("是否删除所选商品？");
                noTitleDialog.listener = new DeleteSelectedListener(ShoppingCartActivity.this, noTitleDialog);
                noTitleDialog.show();
            }
        });
        // Both actions start disabled; updateButtonStates enables them once some item is selected.
        TextView delete = toolbar.findViewById(R.id.toolbar_operation);
        delete.setEnabled(false);
        delete.setTextColor(getResources().getColor(R.color.delete_hint_color));

        orderNow.setBackgroundColor(getResources().getColor(R.color.mengban_color));
        orderNow.setEnabled(false);

        // 全选按钮点击事件
        ivCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With no items the click changes nothing; otherwise the checkbox has already
                // toggled, so its new state is copied onto every item: checking selects all,
                // unchecking clears all.
                if (!ListUtil.isListEmpty(cartList)) {
                    boolean isChecked = ivCheckbox.isChecked();
                    for (ProductDetailSkuDto item : cartList) {
                        item.setSelected(isChecked);
                    }
                    cartAdapter.setItems(cartList);
                    updateTotalPrice();
                    updateButtonStates();
                }
            }
        });

        // 初始化适配器并显式设置
        cartAdapter = new ShppingcartAdapter(this);
        cartAdapter.mode = 1;
        listView.setAdapter(cartAdapter);

        // Loads the stored cart; updateButtonStates then sets the enabled states and the
        // select-all box from the loaded items' flags.
        cartList = CommonUtil.getCartList(this);
        updateButtonStates();

        // 设置选择改变监听器
        cartAdapter.selectionChangedListener = new SelectionListener(this);

        cartAdapter.setItems(cartList);
        hideEmpty();
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }

        // Minus, plus and count taps on a row are handled by RowActionListener.
        cartAdapter.cartActionListener = new RowActionListener(this);

        listView.setOnItemClickListener(new RowClickListener(this));
    }

    // 初始化
    @Override
    protected final void initData() {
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
        // Matching uses attribute value IDs through isSameSpec, not skuId, so an item selected
        // before leaving stays selected if its spec is still in the stored cart; items new to the
        // stored cart keep the flag they were loaded with.
        if (!ListUtil.isListEmpty(cartList) && !ListUtil.isListEmpty(tempList)) {
            for (ProductDetailSkuDto item : cartList) {
                for (ProductDetailSkuDto entry : tempList) {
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

        // An empty cart disables delete and shows the empty view after a delay; otherwise the
        // adapter gets the reloaded items.
        if (ListUtil.isListEmpty(cartList)) {
            TextView delete = toolbar.findViewById(R.id.toolbar_operation);
            delete.setEnabled(false);
            delete.setTextColor(getResources().getColor(R.color.delete_hint_color));
            showEmptyDelayed();
        } else {
            cartAdapter.setItems(cartList);
            hideEmpty();
            listView.setVisibility(View.VISIBLE);
        }
    }

    // 延迟显示空页面 200毫秒
    @Override
    protected final void showEmptyDelayed() {
        // CountDownTimer delivers its callbacks on the looper of the thread that creates it, so it
        // is built on the UI thread; onFinish then swaps the list for the empty view, and the
        // ticks do nothing.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                new CountDownTimer(200, 100) {
                    @Override
                    public final void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public final void onFinish() {
                        // Skipped when there is no empty view, leaving the list visible.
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
        // Sums price times buy count over selected items only. Example: selected items 2.50 × 3
        // and 1.05 × 2 give 7.50 + 2.10 = 9.60. A buy count that is not an integer string throws
        // NumberFormatException from parseInt.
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
        // Two scans: any selected item enables delete and ordering, and the select-all box is
        // checked only when every item is selected. Example: three items with one selected enable
        // both actions but leave the box unchecked.
        if (!ListUtil.isListEmpty(cartList)) {
            boolean hasSelection = false;
            for (ProductDetailSkuDto item : cartList) {
                if (item.isSelected()) {
                    hasSelection = true;
                    break;
                }
            }

            setActionsEnabled(hasSelection);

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
            // An empty cart turns every action off, unchecks select-all and shows the empty view
            // after the delay.
            TextView delete = toolbar.findViewById(R.id.toolbar_operation);
            delete.setEnabled(false);
            delete.setTextColor(getResources().getColor(R.color.delete_hint_color));
            showEmptyDelayed();

            ivCheckbox.setChecked(false);
            setActionsEnabled(false);
        }
    }

    /**
     * Enabled means delete text in delete_color and the order button with its drawable background;
     * disabled means hint-colored delete text and a flat-colored, disabled order button.
     */
    private void setActionsEnabled(boolean hasSelection) {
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
                // Ordering requires login; when logged out only the login dialog shows and nothing
                // is saved.
                if (!UserPrefs.isLoggedIn()) {
                    UserPrefs.showLoginDialog(ShoppingCartActivity.this);
                } else {
                    // Selected items are collected in cart order and stored as the buy list before
                    // CargoOrderNowActivity starts.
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

    /**
     * Handles the quantity dialog opened from a row: text is the quantity field, view is the
     * inflated dialog content used for hiding the keyboard, and dto is the row's item.
     */
    static final class CountDialogListener implements ConfirmDialog.ConfirmListener {
        final CustomDecimalEditText text;
        final View view;
        final ConfirmDialog dialog;
        ProductDetailSkuDto dto;
        ShoppingCartActivity activity;

        CountDialogListener(ShoppingCartActivity activity, View view, CustomDecimalEditText text, ProductDetailSkuDto dto, ConfirmDialog dialog) {
            this.activity = activity;
            this.view = view;
            this.text = text;
            this.dto = dto;
            this.dialog = dialog;
        }

        @Override
        public final void onConfirm() {
            // Only hides the keyboard; it neither saves the count nor dismisses the dialog.
            CommonUtil.hideKeyboard(activity, view);
        }

        @Override
        public final void onCancel() {
            // The count is validated and saved in this callback. Input starting with 0, such as 0
            // or 05, clears the field and keeps the dialog open; empty input shows a toast and
            // also keeps it open. Any other input, e.g. 12, sets the item's count to 12.
            String input = text.getText().toString();
            if(input.startsWith("0"))
                text.setText("");
            else if(StringUtil.isEmpty(input)) {
                ToastUtil.showToast(activity, "请输入购车数量");
            }else {
                int buyCount = Integer.parseInt(input);
                dto.setBuyCount(String.valueOf(buyCount));

                // The stored entry with the same skuId gets the new count and the cart is saved;
                // the on-screen item was already changed through dto, so notifyDataSetChanged
                // redraws it. The dialog is dismissed only on this path.
                List<ProductDetailSkuDto> list = CommonUtil.getCartList(activity);
                if(! ListUtil.isListEmpty(list)) {
                    for(ProductDetailSkuDto entry: list) {
                        if(dto.getSkuId().equals(entry.getSkuId())) { entry.setBuyCount(dto.getBuyCount());break;}
                    }
                    CommonUtil.saveCartList(activity, list);
                }
                activity.updateTotalPrice();
                activity.updateButtonStates();
                activity.cartAdapter.notifyDataSetChanged();
                CommonUtil.hideKeyboard(activity, view);
                dialog.dismiss();
            }
        }
    }

    /**
     * Removes one item, matched by skuId, after the minus button has asked to delete it.
     */
    static final class RemoveItemListener implements NoTitleDialog.NoTitleListener {
        final ProductDetailSkuDto dto;
        final NoTitleDialog dialog;
        ShoppingCartActivity activity;

        RemoveItemListener(ShoppingCartActivity activity, ProductDetailSkuDto dto, NoTitleDialog dialog) {
            this.activity = activity;
            this.dto = dto;
            this.dialog = dialog;
        }

        @Override
        public final void onConfirm() {
            List<ProductDetailSkuDto> originalCartList = CommonUtil.getCartList(activity);
            // Works on a copy of the stored cart: removes the first entry with the item's skuId
            // and saves the result. Selection flags are then copied from the current cartList by
            // spec, so the remaining items keep their selection when cartList is replaced. With an
            // empty stored cart only the dialog closes.
            List<ProductDetailSkuDto> newCartList = new ArrayList<>(originalCartList);
            if(! ListUtil.isListEmpty(originalCartList)) {
                for(ProductDetailSkuDto skuItem: originalCartList) {
                    if(dto.getSkuId().equals(skuItem.getSkuId())) { newCartList.remove(skuItem);break;}
                }

                CommonUtil.saveCartList(activity, newCartList);

                for(ProductDetailSkuDto item: activity.cartList) {
                    for(ProductDetailSkuDto newItem: newCartList) {
                        if(CommonUtil.isSameSpec(item.getAttrValueIds(), newItem.getAttrValueIds()))
                            newItem.setSelected(item.isSelected());
                    }
                }
                activity.cartList = new ArrayList<>(newCartList);
                activity.cartAdapter.setItems(activity.cartList);
                activity.updateTotalPrice();
                activity.updateButtonStates();
            }
            dialog.dismiss();
        }
    }

    /**
     * Removes the selected items, starting from cartList rather than the stored cart, and saves
     * what remains as the stored cart.
     */
    static final class DeleteSelectedListener implements NoTitleDialog.NoTitleListener {
        ShoppingCartActivity activity;
        final NoTitleDialog dialog;

        DeleteSelectedListener(ShoppingCartActivity activity, NoTitleDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public final void onConfirm() {
            // 创建新列表，排除需要删除的 SKU
            List<ProductDetailSkuDto> newCartList = new ArrayList<>(activity.cartList);

            // 收集 cartList 中选中的项
            List<ProductDetailSkuDto> itemsToRemove = new ArrayList<>();
            for(ProductDetailSkuDto item: activity.cartList) {
                if(item.isSelected())
                    itemsToRemove.add(item);
            }
            // 使用 newCartList.removeAll() 移除所有选中的项
            newCartList.removeAll(itemsToRemove);
            CommonUtil.saveCartList(activity, newCartList);

            // 更新 cartList，保留未删除的项，并同步选中状态
            for(ProductDetailSkuDto item: activity.cartList) {
                for(ProductDetailSkuDto newItem: newCartList) {
                    if(CommonUtil.isSameSpec(item.getAttrValueIds(), newItem.getAttrValueIds()))
                        newItem.setSelected(item.isSelected());
                }
            }
            // cartList becomes a fresh list of the remaining items, and the adapter, total and
            // action states are refreshed from it.
            activity.cartList = new ArrayList<>(newCartList);

            // 刷新 UI
            activity.cartAdapter.setItems(activity.cartList);
            activity.updateTotalPrice();
            activity.updateButtonStates();

            dialog.dismiss();
        }
    }

    /**
     * Handles a row's minus, plus and count taps. Minus and plus change the item in memory, redraw
     * the list, then write the same count into the stored entry with the matching skuId and save.
     */
    static final class RowActionListener implements ShppingcartAdapter.OnCartActionListener {
        ShoppingCartActivity activity;

        RowActionListener(ShoppingCartActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onMinusClick( ProductDetailSkuDto item ) {
            // Example: count 3 becomes 2 and is saved; count 1 gives 0, which opens the delete
            // dialog and leaves the count unchanged.
            int newCount = Integer.parseInt(item.getBuyCount()) - 1;
            // At count 1, minus asks to delete instead of going to 0. RemoveItemListener does the
            // removal.
            if(newCount <= 0) { // 删除商品
                final NoTitleDialog noTitleDialog = new NoTitleDialog(activity, "先留着", "删除 ");
                noTitleDialog.setMessage("是否删除此商品？");
                noTitleDialog.listener = new RemoveItemListener(activity, item, noTitleDialog);
                noTitleDialog.show();
            }else { // 减少商品数量
                item.setBuyCount(String.valueOf(newCount));
                activity.cartAdapter.notifyDataSetChanged();
                List<ProductDetailSkuDto> skuDtoList = CommonUtil.getCartList(activity); // 获取购物车列表
                if(! ListUtil.isListEmpty(skuDtoList)) {
                    for(ProductDetailSkuDto skuItem : skuDtoList) { // 遍历更新状态
                        if(item.getSkuId().equals(skuItem.getSkuId())) { skuItem.setBuyCount(item.getBuyCount());break;}
                    }
                    CommonUtil.saveCartList(activity, skuDtoList); // 保存购物车列表
                }
            }
            // Runs on both paths; on the delete path the figures stay the same until the dialog
            // confirms.
            activity.updateTotalPrice(); activity.updateButtonStates();
        }

        @Override
        public final void onPlusClick(final ProductDetailSkuDto item) {
            int newCount = Integer.parseInt(item.getBuyCount()) + 1;
            // 999 is the ceiling, matching the three-digit limit of the count dialog; at 999 a
            // further plus only shows the toast.
            if(newCount > 999) {
                activity.showToast("购买数量达到上限");
            }else {
                item.setBuyCount(String.valueOf(newCount));
                activity.cartAdapter.notifyDataSetChanged();
                List<ProductDetailSkuDto> skuDtoList = CommonUtil.getCartList(activity); // 获取购物车列表
                if(! ListUtil.isListEmpty(skuDtoList)) {
                    for(ProductDetailSkuDto skuItem : skuDtoList) { // 遍历更新状态
                        if(item.getSkuId().equals(skuItem.getSkuId())) { skuItem.setBuyCount(item.getBuyCount());break;}
                    }
                    CommonUtil.saveCartList(activity, skuDtoList); // 保存购物车列表
                }
                activity.updateTotalPrice(); activity.updateButtonStates();
            }
        }

        @Override
        public final void onCountClick(final ProductDetailSkuDto item) {
            final ConfirmDialog dialog = new ConfirmDialog(activity, "取消", "确定");
            View placeOrderView = LayoutInflater.from(activity).inflate(R.layout.place_order_dialog, null);
            final CustomDecimalEditText edittext = placeOrderView.findViewById(R.id.edittext);
            // The length filter, numeric input type and setMaxLength keep entries to three digits;
            // the field starts with the current count and the cursor at its end.
            edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            edittext.setInputType(InputType.TYPE_CLASS_NUMBER); edittext.setMaxLength(3);
            edittext.setText(item.getBuyCount());
            edittext.setHint("请输入购车数量"); edittext.requestFocus();
            CommonUtil.moveCursorToEnd(edittext);
            dialog.buildContent(placeOrderView, "购车数量");
            // CountDialogListener validates and saves the entered count.
            dialog.listener = new CountDialogListener(activity, placeOrderView, edittext, item, dialog);
            dialog.show();
        }
    }

    /**
     * Row taps perform no action; the handler returns early for positions at or past the end of a
     * non-empty cart.
     */
    static final class RowClickListener implements AdapterView.OnItemClickListener {
        ShoppingCartActivity activity;

        RowClickListener(ShoppingCartActivity activity) {
            this.activity = activity;
        }

        @Override
        final public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(! ListUtil.isListEmpty(activity.cartList) && position >= activity.cartList.size())
                return;
        }
    }

    /**
     * The adapter calls this when a row's selection changes; it recomputes the total and the
     * action states from cartList.
     */
    static final class SelectionListener implements ShppingcartAdapter.OnSelectionChangedListener {
        ShoppingCartActivity activity;

        SelectionListener(ShoppingCartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelectionChanged() {
            activity.updateTotalPrice();
            activity.updateButtonStates();
        }
    }
}
