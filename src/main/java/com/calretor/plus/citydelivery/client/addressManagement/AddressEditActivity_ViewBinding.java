/*
 * Connects the address edit screen's views to an AddressEditActivity and sends clicks on five of
 * them to its onViewClicked. The constructor finds each view by id under source, casts it to the
 * type of the matching field and stores it on the target. For each clickable view it also keeps
 * its own reference, so unbind can detach the listener later. unbind nulls the target's view
 * fields, removes the listeners and clears target, so a second call throws IllegalStateException.
 */
package com.calretor.plus.citydelivery.client.addressManagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.pullfresh.PullCubicListView;
import com.calretor.plus.citydelivery.client.utils.EmojiEditText;

public class AddressEditActivity_ViewBinding<T extends AddressEditActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  protected T target;

  /**
   * These private references stay valid after unbind has nulled the target's fields, which lets
   * unbind still reach each view to remove its listener.
   */
  private View viewGpsLocation;

  private View viewMapClean;

  private View viewMapDistrictInfo;

  private View viewCancel;

  private View viewAddressConfirm;

  public AddressEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.addressAddName = Utils.findRequiredViewAsType(source, R.id.address_add_name, "field 'addressAddName'", EmojiEditText.class);
    target.addressAddPhone = Utils.findRequiredViewAsType(source, R.id.address_add_phone, "field 'addressAddPhone'", EmojiEditText.class);
    // findRequiredView throws if source has no view with this id, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.gps_location, "field 'gpsLocation' and method 'onViewClicked'");
    target.gpsLocation = Utils.castView(view, R.id.gps_location, "field 'gpsLocation'", ImageView.class);
    viewGpsLocation = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mapDetailaddressInfo = Utils.findRequiredViewAsType(source, R.id.map_detailaddress_info, "field 'mapDetailaddressInfo'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.map_clean, "field 'mapClean' and method 'onViewClicked'");
    target.mapClean = Utils.castView(view, R.id.map_clean, "field 'mapClean'", ImageView.class);
    viewMapClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_confirm, "field 'addressConfirm' and method 'onViewClicked'");
    target.addressConfirm = Utils.castView(view, R.id.address_confirm, "field 'addressConfirm'", TextView.class);
    viewAddressConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.map1 = Utils.findRequiredViewAsType(source, R.id.map_1, "field 'map1'", TextView.class);
    target.pullCubicList = Utils.findRequiredViewAsType(source, R.id.listview, "field 'pullCubicList'", PullCubicListView.class);
    view = Utils.findRequiredView(source, R.id.map_district_info, "field 'mapDistrictInfo' and method 'onViewClicked'");
    target.mapDistrictInfo = Utils.castView(view, R.id.map_district_info, "field 'mapDistrictInfo'", TextView.class);
    viewMapDistrictInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.poiResultContainer = Utils.findRequiredView(source, R.id.poi_result_container, "field 'poiResultContainer'");
    // cancel has no field on the target and is bound only for its click, so unbind clears only its
    // listener.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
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

    target.addressAddName = null;
    target.addressAddPhone = null;
    target.gpsLocation = null;
    target.mapDetailaddressInfo = null;
    target.mapClean = null;
    target.addressConfirm = null;
    target.map1 = null;
    target.pullCubicList = null;
    target.mapDistrictInfo = null;
    target.poiResultContainer = null;

    // Each listener is removed before its reference is dropped so the views stop calling back into
    // the released activity.
    viewGpsLocation.setOnClickListener(null);
    viewGpsLocation = null;
    viewMapClean.setOnClickListener(null);
    viewMapClean = null;
    viewAddressConfirm.setOnClickListener(null);
    viewAddressConfirm = null;
    viewMapDistrictInfo.setOnClickListener(null);
    viewMapDistrictInfo = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
