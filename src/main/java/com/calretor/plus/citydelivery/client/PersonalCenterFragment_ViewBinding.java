/*
 * Connects a PersonalCenterFragment to its inflated layout. Each required view is looked up by id
 * and assigned to the fragment's field after a type check, and the clickable views get a
 * debouncing listener that forwards to onViewClicked. References to the clickable views are kept
 * here so unbind can detach their listeners after the fragment's fields are nulled. The
 * constructor does all the binding. unbind may run only once, because it clears target and a
 * second call throws.
 */
package com.calretor.plus.citydelivery.client;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalCenterFragment_ViewBinding<T extends PersonalCenterFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These seven view references exist only so unbind can remove the click listeners. versionUpdate
   * has no field in the fragment, so this is its only reference.
   */
  private View viewDialPhoneNumber;

  private View viewPersonUnlogin;

  private View viewAddress;

  private View viewAbout;

  private View viewLogout;

  private View viewVersionUpdate;

  private View viewCarGoOrder;

  public PersonalCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has the wrong type; the description
    // string goes into that error.
    target.me = Utils.findRequiredViewAsType(source, R.id.me, "field 'me'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
    // Lookup and cast are separate steps because the same view also gets a listener; the
    // description names both the field and the method for the error text.
    view = Utils.findRequiredView(source, R.id.dialPhoneNumber, "field 'dialPhoneNumber' and method 'onViewClicked'");
    target.dialPhoneNumber = Utils.castView(view, R.id.dialPhoneNumber, "field 'dialPhoneNumber'", TextView.class);
    viewDialPhoneNumber = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
    // activities or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_unlogin, "field 'personUnlogin' and method 'onViewClicked'");
    target.personUnlogin = Utils.castView(view, R.id.person_unlogin, "field 'personUnlogin'", TextView.class);
    viewPersonUnlogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginName = Utils.findRequiredViewAsType(source, R.id.loginName, "field 'loginName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personCenterAddressRelativelayout, "field 'personCenterAddressRelativelayout' and method 'onViewClicked'");
    target.personCenterAddressRelativelayout = Utils.castView(view, R.id.personCenterAddressRelativelayout, "field 'personCenterAddressRelativelayout'", RelativeLayout.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personCenterAboutRelativelayout, "field 'personCenterAboutRelativelayout' and method 'onViewClicked'");
    target.personCenterAboutRelativelayout = Utils.castView(view, R.id.personCenterAboutRelativelayout, "field 'personCenterAboutRelativelayout'", RelativeLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", RelativeLayout.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carGoOrderRelativelayout, "field 'carGoOrderRelativelayout' and method 'onViewClicked'");
    target.carGoOrderRelativelayout = Utils.castView(view, R.id.carGoOrderRelativelayout, "field 'carGoOrderRelativelayout'", RelativeLayout.class);
    viewCarGoOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click is bound for versionUpdate; the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.versionUpdate, "method 'onViewClicked'");
    viewVersionUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, before any of the null references below would be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment outlive its destroyed view hierarchy without holding on
    // to it.
    target.me = null;
    target.headImage = null;
    target.dialPhoneNumber = null;
    target.personUnlogin = null;
    target.loginName = null;
    target.personCenterAddressRelativelayout = null;
    target.personCenterAboutRelativelayout = null;
    target.versionName = null;
    target.logout = null;
    target.carGoOrderRelativelayout = null;

    // Each listener captures target, so removing the listeners drops the views' hold on the
    // fragment.
    viewDialPhoneNumber.setOnClickListener(null);
    viewDialPhoneNumber = null;
    viewPersonUnlogin.setOnClickListener(null);
    viewPersonUnlogin = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewCarGoOrder.setOnClickListener(null);
    viewCarGoOrder = null;
    viewVersionUpdate.setOnClickListener(null);
    viewVersionUpdate = null;

    this.target = null;
  }
}
