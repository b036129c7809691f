/*
 * Binds the add button of an AddressManagementActivity to its onViewClicked and keeps the view so
 * unbind can remove the listener; unbind clears target, so a second call throws
 * IllegalStateException.
 */
package com.calretor.plus.citydelivery.client.addressManagement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class AddressManagementActivity_ViewBinding<T extends AddressManagementActivity> implements Unbinder {
  protected T target;

  private View viewAddressAdd;

  public AddressManagementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no address_add view; the button has no field on the target and is
    // bound only for its click.
    view = Utils.findRequiredView(source, R.id.address_add, "method 'onViewClicked'");
    viewAddressAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    viewAddressAdd.setOnClickListener(null);
    viewAddressAdd = null;

    this.target = null;
  }
}
