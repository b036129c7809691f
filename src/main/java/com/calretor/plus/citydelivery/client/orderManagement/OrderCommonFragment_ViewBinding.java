/*
 * Binds and clears OrderCommonFragment's three view fields: the constructor looks each one up by
 * id in the given root view and fails if one is missing. unbind sets them to null and drops the
 * target.
 */
package com.calretor.plus.citydelivery.client.orderManagement;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class OrderCommonFragment_ViewBinding<T extends OrderCommonFragment> implements Unbinder {
    protected T target;

    public OrderCommonFragment_ViewBinding(T target, View source) {

        this.target = target;

        target.unloginView = Utils.findRequiredView(source, R.id.orderCommonunloginView, "field 'unloginView'");
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.unLoginTxt = Utils.findRequiredViewAsType(source, R.id.unlogin_label, "field 'unLoginTxt'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.unloginView = null;
        target.emptyView = null;
        target.unLoginTxt = null;

        this.target = null;
    }
}
