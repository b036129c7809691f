package com.calretor.plus.citydelivery.client.cargoorder;

import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

 /**
  * Deletes every selected item after the toolbar confirmation.
  */
 final
class ShoppingCartActivity$5
                        implements NoTitleDialog.NoTitleListener {
          ShoppingCartActivity activity;
  final NoTitleDialog dialog;

  ShoppingCartActivity$5(ShoppingCartActivity activity, NoTitleDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onConfirm() {
    // 创建新列表，排除需要删除的 SKU
    List<ProductDetailSkuDto> newCartList = new ArrayList<>(activity.cartList);

    // 收集 cartList 中选中的项
    List<ProductDetailSkuDto> itemsToRemove = new ArrayList<>();
    // The saved cart is built from the in-memory list. Whatever the screen holds overwrites the
    // stored cart.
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
    activity.cartList = new ArrayList<>(newCartList);

    // 刷新 UI
    activity.adapter8.setItems(activity.cartList);
    // If everything was deleted, updateButtonStates switches to the empty page.
    activity.updateTotalPrice();
    activity.updateButtonStates();

    dialog.dismiss();
  }
}
