/*
 * Assigns NewOrderFragment's five view fields from the given root, and Utils fails when a required
 * view is missing or has the wrong type. unbind sets those fields back to null and may be called
 * only once, because it clears target.
 */
package com.calretor.plus.citydelivery.client.orderManagement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class NewOrderFragment_ViewBinding<T extends NewOrderFragment> implements Unbinder {

    protected T target;

    public NewOrderFragment_ViewBinding(T target, View view) {
        this.target = target;

        target.newOrderItemTag = Utils.findRequiredViewAsType(view, R.id.newOrderItemTag, "field 'newOrderItemTag'", TextView.class);
        target.newOrderItemRelativeLayout = Utils.findRequiredViewAsType(view, R.id.newOrderItemRelativeLayout, "field 'newOrderItemRelativeLayout'", RelativeLayout.class);
        target.newOrderTransportContainer = Utils.findRequiredViewAsType(view, R.id.new_order_transport_container, "field 'newOrderTransportContainer'", LinearLayout.class);
        target.estimatedTimeTxt = Utils.findRequiredViewAsType(view, R.id.estimatedTimeTxt, "field 'estimatedTimeTxt'", TextView.class);
        target.newOrderOrderNo = Utils.findRequiredViewAsType(view, R.id.newOrderOrderNo, "field 'newOrderOrderNo'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.newOrderItemTag = null;
        target.newOrderItemRelativeLayout = null;
        target.newOrderTransportContainer = null;
        target.estimatedTimeTxt = null;
        target.newOrderOrderNo = null;

        // Dropping target releases the fragment and marks this binder as used, so any later unbind
        // fails the null check.
        this.target = null;
    }
}
