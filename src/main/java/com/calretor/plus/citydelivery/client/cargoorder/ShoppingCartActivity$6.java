package com.calretor.plus.citydelivery.client.cargoorder;

import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.cargoorder.adapter.ShppingcartAdapter;
import com.calretor.plus.citydelivery.client.dialog.ConfirmDialog;
import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.calretor.plus.citydelivery.client.widget.CustomDecimalEditText;

import java.util.List;

/**
 * Row actions. Each change goes to the row item, then to the stored entry with the same skuId,
 * then total and buttons refresh.
 */
final
class ShoppingCartActivity$6
          implements ShppingcartAdapter.OnCartActionListener {
          ShoppingCartActivity activity;

  ShoppingCartActivity$6(ShoppingCartActivity activity){

    this.activity = activity;
  }

  @Override
  public final void onMinusClick( ProductDetailSkuDto item ) {
    int newCount = Integer.parseInt(item.getBuyCount()) - 1;
    // At count 1, minus asks to delete instead of going to 0. ShoppingCartActivity$4 does the
    // removal.
    if(newCount <= 0) { // 删除商品
      final NoTitleDialog noTitleDialog = new NoTitleDialog(activity, "先留着", "删除 ");
      noTitleDialog.setMessage("是否删除此商品？");
      noTitleDialog.listener = new ShoppingCartActivity$4(activity, item, noTitleDialog);
      noTitleDialog.show();
    }else { // 减少商品数量
      item.setBuyCount(String.valueOf(newCount));
      activity.adapter8.notifyDataSetChanged();
      List<ProductDetailSkuDto> skuDtoList = CommonUtil.getCartList(activity); // 获取购物车列表
      if(! ListUtil.isListEmpty(skuDtoList)) {
        for(ProductDetailSkuDto skuItem : skuDtoList) { // 遍历更新状态
          if(item.getSkuId().equals(skuItem.getSkuId())) { skuItem.setBuyCount(item.getBuyCount());break;}
        }
        CommonUtil.saveCartList(activity, skuDtoList); // 保存购物车列表
      }
    }
    // Also runs while the delete dialog is still open, before anything is removed.
    activity.updateTotalPrice(); activity.updateButtonStates();
  }

  @Override
  public final void onPlusClick(final ProductDetailSkuDto item) {
    int newCount = Integer.parseInt(item.getBuyCount()) + 1;
    // The limit of 999 matches the 3-digit count dialog. At the limit the count stays unchanged.
    if(newCount > 999) {
      activity.showToast("购买数量达到上限");
    }else {
      item.setBuyCount(String.valueOf(newCount));
      activity.adapter8.notifyDataSetChanged();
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
    final CustomDecimalEditText edittext = (CustomDecimalEditText)placeOrderView.findViewById(R.id.edittext);
    // LengthFilter and setMaxLength both cap the input at 3 digits.
    edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    edittext.setInputType(InputType.TYPE_CLASS_NUMBER); edittext.setMaxLength(3);
    edittext.setText(item.getBuyCount());
    edittext.setHint("请输入购车数量"); edittext.requestFocus();
    CommonUtil.moveCursorToEnd(edittext);
    dialog.buildContent(placeOrderView, "购车数量");
    // ShoppingCartActivity$3 validates and saves the entered count.
    dialog.listener = new ShoppingCartActivity$3(activity, placeOrderView, edittext, item, dialog);
    dialog.show();
  }
}
