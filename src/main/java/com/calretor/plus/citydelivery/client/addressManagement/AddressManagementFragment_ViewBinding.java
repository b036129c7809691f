/*
 * Sends clicks on the toolbar and its operation button in an AddressManagementFragment to
 * onViewClicked. The two views are kept so unbind can detach their listeners. unbind then clears
 * target, so calling it again throws IllegalStateException.
 */
package com.calretor.plus.citydelivery.client.addressManagement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class AddressManagementFragment_ViewBinding<T extends AddressManagementFragment> implements Unbinder {
  protected T target;

  private View viewToolbarOperation;

  private View viewToolbar;

  public AddressManagementFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Neither toolbar view has a field on the target; each is looked up only to attach a click
    // listener and throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_operation, "method 'onViewClicked'");
    viewToolbarOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar, "method 'onViewClicked'");
    viewToolbar = view;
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

    // Listeners are removed before the references are dropped so the views stop calling the
    // fragment.
    viewToolbarOperation.setOnClickListener(null);
    viewToolbarOperation = null;
    viewToolbar.setOnClickListener(null);
    viewToolbar = null;

    this.target = null;
  }
}
