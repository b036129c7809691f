/*
 * Binds CarGoDetailActivity's list view. The constructor looks up R.id.CarGoDetailListView in
 * source and assigns it, failing at once if it is missing or not a ListView. unbind clears that
 * field and the target, so a second call throws.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class CarGoDetailActivity_ViewBinding<T extends CarGoDetailActivity> implements Unbinder {
  protected T target;

  public CarGoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.CarGoDetailListView = Utils.findRequiredViewAsType(source, R.id.CarGoDetailListView, "field 'CarGoDetailListView'", ListView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it becomes null only after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.CarGoDetailListView = null;

    this.target = null;
  }
}
