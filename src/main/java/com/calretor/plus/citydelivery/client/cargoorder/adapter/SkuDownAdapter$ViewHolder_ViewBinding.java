/*
 * Connects one SkuDownAdapter row holder to the views of its row layout by id, and clears them
 * again on unbind. The constructor fills every holder field from the source view. unbind nulls
 * those fields and forgets the target, so one binding is good for exactly one unbind.
 */
package com.calretor.plus.citydelivery.client.cargoorder.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class SkuDownAdapter$ViewHolder_ViewBinding<T extends SkuDownAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent from source or if the view is not of the given class,
   * so a layout that lacks any of these ids fails at bind time rather than on first use.
   */
  public SkuDownAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.discountMsg = Utils.findRequiredViewAsType(source, R.id.discount_msg, "field 'discountMsg'", TextView.class);
    // These four fields only need show/hide and click handling, so they are bound as plain View
    // with no type check.
    target.editErea = Utils.findRequiredView(source, R.id.edit_erea, "field 'editErea'");
    target.discountArea = Utils.findRequiredView(source, R.id.discount_area, "field 'discountArea'");
    target.minus = Utils.findRequiredView(source, R.id.minus, "field 'minus'");
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.plus = Utils.findRequiredView(source, R.id.plus, "field 'plus'");
    target.ivCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'ivCheckbox'", CheckBox.class);
    target.buyCount = Utils.findRequiredViewAsType(source, R.id.buy_count, "field 'buyCount'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, which exposes double unbinding instead
    // of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.description = null;
    target.price = null;
    target.discountMsg = null;
    target.editErea = null;
    target.discountArea = null;
    target.minus = null;
    target.count = null;
    target.plus = null;
    target.ivCheckbox = null;
    target.buyCount = null;

    // Dropping the reference lets the holder be collected and marks this binding as spent for the
    // check above.
    this.target = null;
  }
}
