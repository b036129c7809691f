/*
 * Reuses the cart rows unchanged; with mode left at its default of 0, each row shows "xN" instead
 * of the edit bar.
 */
package com.calretor.plus.citydelivery.client.cargoorder.adapter;

import android.content.Context;

/**
 * Rows of the items being bought: the cart's rows in mode 0 (picture, name, spec, line price and
 * "xN"). Callers assign items directly, and a null list shows no rows.
 */
public final class OrderNowListAdapter extends ShppingcartAdapter {

    public OrderNowListAdapter(Context context) {
        super(context);
    }
}
