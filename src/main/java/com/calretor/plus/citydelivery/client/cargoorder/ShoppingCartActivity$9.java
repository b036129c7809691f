package com.calretor.plus.citydelivery.client.cargoorder;

import com.calretor.plus.citydelivery.client.cargoorder.adapter.ShppingcartAdapter;

/**
 * Keeps the total, the buttons and the select-all box in step with row ticks.
 */
final
class ShoppingCartActivity$9
                        implements ShppingcartAdapter.OnSelectionChangedListener {
          ShoppingCartActivity activity;

  ShoppingCartActivity$9(ShoppingCartActivity activity){

    this.activity = activity;
  }

  @Override
  public void onSelectionChanged() {
    activity.updateTotalPrice();
    activity.updateButtonStates();
  }
}
