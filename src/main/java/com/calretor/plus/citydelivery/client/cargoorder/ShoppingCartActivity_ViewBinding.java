/*
 * Binds the cart screen's views from the inflated layout into ShoppingCartActivity's fields and
 * routes order button clicks to onViewClicked, in the ButterKnife manner. The constructor does all
 * lookups, and unbind releases them. Each required lookup fails with an exception if its view is
 * missing.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class ShoppingCartActivity_ViewBinding<T extends ShoppingCartActivity> implements Unbinder {
  protected T target;
  private View orderNowView;

  public ShoppingCartActivity_ViewBinding(final T target, View source) {
    this.target = target;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field \'listView\'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.order_now, "field \'orderNow\' and method \'onViewClicked\'");
    target.orderNow = Utils.castView(view, R.id.order_now, "field \'orderNow\'", TextView.class);
    // The debouncing listener ignores a click that arrives right after another, so one tap does
    // not start ordering twice.
    orderNowView = view; view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) { target.onViewClicked(v);}
    });
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field \'totalPrice\'", TextView.class);
    target.ivCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field \'ivCheckbox\'", CheckBox.class);
  }

  /**
   * A second unbind throws because target is set to null at the end; clearing the fields and the
   * click listener drops the references to the activity's views.
   */
  @Override
  public final void unbind() {T bound = target; if(bound == null) throw new IllegalStateException("Bindings already cleared.");
    bound.listView = null; bound.orderNow = null; bound.totalPrice = null; bound.ivCheckbox = null;
    orderNowView.setOnClickListener(null); orderNowView = null; target = null;
  }
}
