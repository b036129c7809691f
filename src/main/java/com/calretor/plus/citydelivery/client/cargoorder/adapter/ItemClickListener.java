/*
 * Posts the adapter's order number on the default EventBus under the cargo-detail tag whenever a
 * row view it is set on is clicked.
 */
package com.calretor.plus.citydelivery.client.cargoorder.adapter;

import android.view.View;

import org.simple.eventbus.EventBus;

final class ItemClickListener implements View.OnClickListener {

    final CargoImageAdapter adapter;

    ItemClickListener(CargoImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(adapter.orderNo, "com.calretor.cargo_detail");
    }
}
