package com.calretor.plus.citydelivery.client.cargoorder;

import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

 /**
  * Confirms removal of a single item when minus would take its count to 0.
  */
 final
class     ShoppingCartActivity$4
          implements NoTitleDialog.NoTitleListener {
  final ProductDetailSkuDto dto;
  final NoTitleDialog dialog;
          ShoppingCartActivity activity;

  ShoppingCartActivity$4( ShoppingCartActivity activity, ProductDetailSkuDto dto, NoTitleDialog dialog) {
    this.activity = activity;
    this.dto = dto;
    this.dialog = dialog;
  }

  @Override
  public final void onConfirm() {
    // Removes the first stored entry with the item's skuId from a copy and saves it. An empty
    // stored cart only dismisses the dialog.
    List<ProductDetailSkuDto> originalCartList = CommonUtil.getCartList(activity);
    List<ProductDetailSkuDto> newCartList = new ArrayList<>(originalCartList);
    if(! ListUtil.isListEmpty(originalCartList)) {
      for(ProductDetailSkuDto skuItem: originalCartList) {
        if(dto.getSkuId().equals(skuItem.getSkuId())) { newCartList.remove(skuItem);break;}
      }

      CommonUtil.saveCartList(activity, newCartList);

      // Rebuilds cartList from the saved list, copying selection by attrValueIds so ticks on the
      // remaining items survive.
      for(ProductDetailSkuDto item: activity.cartList) {
        for(ProductDetailSkuDto newItem: newCartList) {
          if(CommonUtil.isSameSpec(item.getAttrValueIds(), newItem.getAttrValueIds()))
            newItem.setSelected(item.isSelected());
        }
      }
      activity.cartList = new ArrayList<>(newCartList);
      activity.adapter8.setItems(activity.cartList);
      activity.updateTotalPrice();
      activity.updateButtonStates();
    }
    dialog.dismiss();
  }
}
