/*
 * Activity that sets its content to the cargo order list layout, clearing disableSwipeBack before
 * the base class's setup runs.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.os.Bundle;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.BaseActivity;

/**
 * 货运订单列表
 **/
public class CarGoListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base class's
        // onCreate runs.
        disableSwipeBack = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void setContentLayout() {
        // Declared final, so subclasses cannot replace this layout.
        setContentView(R.layout.activity_car_go_list);
    }
}
