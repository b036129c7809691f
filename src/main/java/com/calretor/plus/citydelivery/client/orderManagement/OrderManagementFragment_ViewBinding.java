/*
 * Assigns the fragment's tabLayout and viewpager from the given root view, throwing if either id
 * is missing or the view is of the wrong type, and nulls both on unbind.
 */
package com.calretor.plus.citydelivery.client.orderManagement;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class OrderManagementFragment_ViewBinding<T extends OrderManagementFragment> implements Unbinder {
    protected T target;

    public OrderManagementFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tabLayout = null;
        target.viewpager = null;

        this.target = null;
    }
}
