/*
 * Connects NewOrderActivity's annotated fields to views found under the given root and routes
 * clicks on the close and "all" views to onViewClicked. The Utils lookups fail when a required
 * view is missing or has the wrong type. unbind clears the five fields and both click listeners
 * and may be called only once.
 */
package com.calretor.plus.citydelivery.client.orderManagement;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class NewOrderActivity_ViewBinding<T extends NewOrderActivity> implements Unbinder {

    protected T target;
    /**
     * These views are kept so that unbind can remove their click listeners.
     */
    private View closeView;
    private View allView;

    public NewOrderActivity_ViewBinding(final T target, View view) {
        this.target = target;

        target.newViewpager = Utils.findRequiredViewAsType(view, R.id.newViewpager, "field 'newViewpager'", ViewPager.class);
        View view1 = Utils.findRequiredView(view, R.id.newOrderClose, "field 'newOrderClose' and method 'onViewClicked'");
        target.newOrderClose = Utils.castView(view1, R.id.newOrderClose, "field 'newOrderClose'", ImageView.class);
        closeView = view1;
        // DebouncingOnClickListener filters repeated clicks before it calls doClick, which
        // forwards the clicked view so onViewClicked can switch on its id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.newOrderAll, "field 'newOrderAll' and method 'onViewClicked'");
        target.newOrderAll = Utils.castView(view2, R.id.newOrderAll, "field 'newOrderAll'", TextView.class);
        allView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.newDotGroup = Utils.findRequiredViewAsType(view, R.id.new_dot_group, "field 'newDotGroup'", LinearLayout.class);
        target.newWhiteDot = Utils.findRequiredViewAsType(view, R.id.new_white_dot, "field 'newWhiteDot'", ImageView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second call throws because target was set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.newViewpager = null;
        target.newOrderClose = null;
        target.newOrderAll = null;
        target.newDotGroup = null;
        target.newWhiteDot = null;

        closeView.setOnClickListener(null);
        closeView = null;
        allView.setOnClickListener(null);
        allView = null;

        this.target = null;
    }
}
