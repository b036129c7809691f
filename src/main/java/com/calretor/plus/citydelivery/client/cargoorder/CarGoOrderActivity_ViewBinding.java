/*
 * Binds CarGoOrderActivity's tab layout and view pager. The constructor looks up
 * R.id.carGotabLayout and R.id.carGoviewpager in source and assigns them, failing at once if
 * either is missing or of the wrong type. unbind sets both fields and the target to null, and a
 * second unbind throws IllegalStateException.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class CarGoOrderActivity_ViewBinding<T extends CarGoOrderActivity> implements Unbinder {
  protected T target;

  public CarGoOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.carGotabLayout = Utils.findRequiredViewAsType(source, R.id.carGotabLayout, "field 'carGotabLayout'", TabLayout.class);
    target.carGoviewpager = Utils.findRequiredViewAsType(source, R.id.carGoviewpager, "field 'carGoviewpager'", ViewPager.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it becomes null only after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carGotabLayout = null;
    target.carGoviewpager = null;

    this.target = null;
  }
}
