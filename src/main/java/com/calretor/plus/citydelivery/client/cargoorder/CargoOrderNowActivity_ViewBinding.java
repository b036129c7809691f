/*
 * Binds the activity's view fields to the inflated layout by id and wires four of those views to
 * onViewClicked. The constructor looks up each view in source and casts it to the field's type,
 * failing at once if a view is missing or has another type. References to the clickable views are
 * kept so that unbind can detach their listeners. unbind then nulls every bound field and may run
 * only once.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.pullfresh.HomeScrollView;

public class CargoOrderNowActivity_ViewBinding<T extends CargoOrderNowActivity> implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the bindings as already released.
   */
  protected T target;

  /**
   * This field and the three below it hold the clickable views only so that unbind can remove
   * their listeners.
   */
  private View receiver2View;

  private View receiverAddressContainerView;

  private View receiverNoticeView;

  private View orderNowView;

  public CargoOrderNowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, with the quoted field description in its message,
    // when the id is missing from source or the view has the wrong type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.receiver1 = Utils.findRequiredViewAsType(source, R.id.receiver_1, "field 'receiver1'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.receiver_2, "field 'receiver2' and method 'onViewClicked'");
    target.receiver2 = Utils.castView(view, R.id.receiver_2, "field 'receiver2'", FrameLayout.class);
    receiver2View = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // run. A fast double tap on order_now therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // receiver1 and receiverCommon are bound but get no click listener.
    target.receiverCommon = Utils.findRequiredViewAsType(source, R.id.receiver_common, "field 'receiverCommon'", FrameLayout.class);
    target.receiverDistrict = Utils.findRequiredViewAsType(source, R.id.receiver_district, "field 'receiverDistrict'", TextView.class);
    target.receiverDetail = Utils.findRequiredViewAsType(source, R.id.receiver_detail, "field 'receiverDetail'", TextView.class);
    target.receiverName = Utils.findRequiredViewAsType(source, R.id.receiver_name, "field 'receiverName'", TextView.class);
    target.receiverPhone = Utils.findRequiredViewAsType(source, R.id.receiver_phone, "field 'receiverPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receiver_address_container, "field 'receiverAddressContainer' and method 'onViewClicked'");
    target.receiverAddressContainer = Utils.castView(view, R.id.receiver_address_container, "field 'receiverAddressContainer'", LinearLayout.class);
    receiverAddressContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.receiver_notice, "field 'receiverNotice' and method 'onViewClicked'");
    target.receiverNotice = Utils.castView(view, R.id.receiver_notice, "field 'receiverNotice'", TextView.class);
    receiverNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", HomeScrollView.class);
    target.totalFee = Utils.findRequiredViewAsType(source, R.id.total_fee, "field 'totalFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_now, "field 'orderNow' and method 'onViewClicked'");
    target.orderNow = Utils.castView(view, R.id.order_now, "field 'orderNow'", LinearLayout.class);
    orderNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind call fails here, before it can reach the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.receiver1 = null;
    target.receiver2 = null;
    target.receiverCommon = null;
    target.receiverDistrict = null;
    target.receiverDetail = null;
    target.receiverName = null;
    target.receiverPhone = null;
    target.receiverAddressContainer = null;
    target.receiverNotice = null;
    target.scrollview = null;
    target.totalFee = null;
    target.orderNow = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    receiver2View.setOnClickListener(null);
    receiver2View = null;
    receiverAddressContainerView.setOnClickListener(null);
    receiverAddressContainerView = null;
    receiverNoticeView.setOnClickListener(null);
    receiverNoticeView = null;
    orderNowView.setOnClickListener(null);
    orderNowView = null;

    // Leaves target null, which makes any later unbind call throw.
    this.target = null;
  }
}
