/*
 * Connects the map address picker's views to a MapAddressSelectActivity and sends clicks on six of
 * them to its onViewClicked. The constructor stores each view with a field on the target and keeps
 * its own reference to every clickable view. unbind nulls the target's fields, removes the
 * listeners through those references and clears target. A repeat unbind therefore throws
 * IllegalStateException.
 */
package com.calretor.plus.citydelivery.client.addressManagement;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.utils.EmojiEditText;

public class MapAddressSelectActivity_ViewBinding<T extends MapAddressSelectActivity> implements Unbinder {
  protected T target;

  private View viewGpsLocation;

  private View viewMapDistrictInfo;

  private View viewMapClean;

  private View viewMap4;

  private View viewAddressConfirm;

  private View viewCancel;

  public MapAddressSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The map is looked up as the AMap 2D MapView type and fails if the view under this id is of
    // another type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.gps_location, "field 'gpsLocation' and method 'onViewClicked'");
    target.gpsLocation = Utils.castView(view, R.id.gps_location, "field 'gpsLocation'", ImageView.class);
    viewGpsLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_district_info, "field 'mapDistrictInfo' and method 'onViewClicked'");
    target.mapDistrictInfo = Utils.castView(view, R.id.map_district_info, "field 'mapDistrictInfo'", TextView.class);
    viewMapDistrictInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The detail address field is bound as a plain EditText, while name and phone are bound as
    // EmojiEditText.
    target.mapDetailaddressInfo = Utils.findRequiredViewAsType(source, R.id.map_detailaddress_info, "field 'mapDetailaddressInfo'", EditText.class);
    target.mapName = Utils.findRequiredViewAsType(source, R.id.map_name, "field 'mapName'", EmojiEditText.class);
    target.mapPhone = Utils.findRequiredViewAsType(source, R.id.map_phone, "field 'mapPhone'", EmojiEditText.class);
    target.poiResultContainer = Utils.findRequiredView(source, R.id.poi_result_container, "field 'poiResultContainer'");
    view = Utils.findRequiredView(source, R.id.map_clean, "field 'mapClean' and method 'onViewClicked'");
    // mapClean is stored as the found View with no cast, unlike gpsLocation and mapDistrictInfo.
    target.mapClean = view;
    viewMapClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // map_4, address_confirm and cancel have no target fields and are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.map_4, "method 'onViewClicked'");
    viewMap4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_confirm, "method 'onViewClicked'");
    viewAddressConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // Guards against a second unbind, since every reference below is null after the first.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.gpsLocation = null;
    target.mapDistrictInfo = null;
    target.mapDetailaddressInfo = null;
    target.mapName = null;
    target.mapPhone = null;
    target.poiResultContainer = null;
    target.mapClean = null;

    viewGpsLocation.setOnClickListener(null);
    viewGpsLocation = null;
    viewMapDistrictInfo.setOnClickListener(null);
    viewMapDistrictInfo = null;
    viewMapClean.setOnClickListener(null);
    viewMapClean = null;
    viewMap4.setOnClickListener(null);
    viewMap4 = null;
    viewAddressConfirm.setOnClickListener(null);
    viewAddressConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
