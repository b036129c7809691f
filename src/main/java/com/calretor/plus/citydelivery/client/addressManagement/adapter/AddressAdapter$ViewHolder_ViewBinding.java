/*
 * Fills the view fields of an AddressAdapter.ViewHolder from a row layout by resource id, and
 * clears them again on unbind. The constructor looks up ten child views of source and stores each
 * into the matching holder field. unbind nulls those same ten fields and drops the target
 * reference, so the bindings can be released only once.
 */
package com.calretor.plus.citydelivery.client.addressManagement.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class AddressAdapter$ViewHolder_ViewBinding<T extends AddressAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Utils.findRequiredView throws IllegalStateException when an id is not found in source; the
     * quoted field text is used in that message. The layout must therefore contain every one of
     * these ids.
     */
    public AddressAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.addressSelectContainer = Utils.findRequiredView(source, R.id.addressSelectContainer, "field 'addressSelectContainer'");
        target.addressCommName = Utils.findRequiredViewAsType(source, R.id.addressCommName, "field 'addressCommName'", TextView.class);
        target.addressCommPhone = Utils.findRequiredViewAsType(source, R.id.addressCommPhone, "field 'addressCommPhone'", TextView.class);
        target.addressCommContent = Utils.findRequiredViewAsType(source, R.id.addressCommContent, "field 'addressCommContent'", TextView.class);
        // The typed variant casts the found view to the given class, so the layout's view at each
        // id must match the holder's declared field type.
        target.addressCommSelectTag = Utils.findRequiredViewAsType(source, R.id.addressCommSelectTag, "field 'addressCommSelectTag'", CheckBox.class);
        target.addressCommsetDefault = Utils.findRequiredViewAsType(source, R.id.addressCommsetDefault, "field 'addressCommsetDefault'", TextView.class);
        target.addressCommModify = Utils.findRequiredViewAsType(source, R.id.addressCommModify, "field 'addressCommModify'", TextView.class);
        target.addressCommEditRelativeLayout = Utils.findRequiredViewAsType(source, R.id.addressCommEditRelativeLayout, "field 'addressCommEditRelativeLayout'", RelativeLayout.class);
        target.addressCommDeleteRelativeLayout = Utils.findRequiredViewAsType(source, R.id.addressCommDeleteRelativeLayout, "field 'addressCommDeleteRelativeLayout'", RelativeLayout.class);
        // This field is bound as a LinearLayout despite its name, and it must agree with the
        // LinearLayout type declared on the holder field.
        target.addressCommSetRelativeLayout = Utils.findRequiredViewAsType(source, R.id.addressCommSetRelativeLayout, "field 'addressCommSetRelativeLayout'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Clearing target at the end makes a second unbind fail here instead of silently nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addressSelectContainer = null;
        target.addressCommName = null;
        target.addressCommPhone = null;
        target.addressCommContent = null;
        target.addressCommSelectTag = null;
        target.addressCommsetDefault = null;
        target.addressCommModify = null;
        target.addressCommEditRelativeLayout = null;
        target.addressCommDeleteRelativeLayout = null;
        target.addressCommSetRelativeLayout = null;

        // Dropping the target reference lets the holder be collected even if this binding object
        // is still held.
        this.target = null;
    }
}
