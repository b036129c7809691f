package com.calretor.plus.citydelivery.client.cargoorder;

import android.view.View;

import com.calretor.plus.citydelivery.client.dialog.ConfirmDialog;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.ToastUtil;
import com.calretor.plus.citydelivery.client.widget.CustomDecimalEditText;

import java.util.List;

 /**
  * Listener for one item's quantity dialog. onCancel, not onConfirm, applies the entered count.
  * onConfirm only hides the keyboard and leaves the dialog open.
  */
 final
class     ShoppingCartActivity$3
          implements ConfirmDialog.ConfirmListener {
  final CustomDecimalEditText text;
  final View view;
  final ConfirmDialog dialog;
          ProductDetailSkuDto dto;
          ShoppingCartActivity activity;

  ShoppingCartActivity$3(ShoppingCartActivity activity, View view, CustomDecimalEditText text, ProductDetailSkuDto dto, ConfirmDialog dialog) {
    this.activity = activity;
    this.view = view;
    this.text = text;
    this.dto = dto;
    this.dialog = dialog;
  }

  @Override
  public final void onConfirm() {
    CommonUtil.hideKeyboard(activity, view);
  }

  @Override
  public final void onCancel() {
    String input = text.getText().toString();
    // Input starting with "0", including "0" itself, is cleared and the dialog stays open.
    if(input.startsWith("0"))
      text.setText("");
    else if(StringUtil.isEmpty(input)) {
      ToastUtil.showToast(activity, "请输入购车数量");
    }else {
      // The field takes at most 3 digits of number input, so the count here is 1–999.
      int buyCount = Integer.parseInt(input);
      dto.setBuyCount(String.valueOf(buyCount));

      // Writes the count to the first stored entry with the same skuId. Then total, buttons and
      // rows refresh, and selection is unchanged.
      List<com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto> list = CommonUtil.getCartList(activity);
      if(! ListUtil.isListEmpty(list)) {
        for(ProductDetailSkuDto entry: list) {
          if(dto.getSkuId().equals(entry.getSkuId())) { entry.setBuyCount(dto.getBuyCount());break;}
        }
        CommonUtil.saveCartList(activity, list);
      }
      activity.updateTotalPrice();
      activity.updateButtonStates();
      activity.adapter8.notifyDataSetChanged();
      CommonUtil.hideKeyboard(activity, view);
      dialog.dismiss();
    }
  }
}
