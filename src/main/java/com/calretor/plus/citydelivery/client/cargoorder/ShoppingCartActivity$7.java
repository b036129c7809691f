package com.calretor.plus.citydelivery.client.cargoorder;

import android.view.View;
import android.widget.AdapterView;

import com.calretor.plus.citydelivery.client.utils.ListUtil;

 final
class     ShoppingCartActivity$7
          implements AdapterView.OnItemClickListener {
          ShoppingCartActivity activity;

  ShoppingCartActivity$7(ShoppingCartActivity activity) {

    this.activity = activity;
  }

  @Override
  final public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Taps at positions past the end of cartList return early. No row tap triggers any other
    // action.
    if(! ListUtil.isListEmpty(activity.cartList) && position >= activity.cartList.size())
      return;
  }
}
