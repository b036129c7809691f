/*
 * Binds the views of the order-placing screen into fields of a PlaceOrderActivity and sends clicks
 * on a chosen set of those views to the activity's onViewClicked. The constructor looks up each
 * view by resource id under the given source view and checks its type. It assigns the view to the
 * target's field. For a clickable view it also keeps the view in a private field and installs a
 * debouncing listener. unbind reverses this: it nulls the target's fields, detaches every listener
 * it installed, and finally drops the target, so a second unbind fails.
 */
package com.calretor.plus.citydelivery.client.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

/**
 * T is bounded by PlaceOrderActivity so the constructor and unbind can write that class's view
 * fields directly; those fields must therefore be visible from this package.
 */
public class PlaceOrderActivity_ViewBinding<T extends PlaceOrderActivity> implements Unbinder {
  /**
   * The bound activity, non-null from construction until unbind; unbind sets it to null and later
   * checks that null to detect a repeated call.
   */
  protected T target;

  /**
   * Each private View field keeps one clickable view so unbind can remove its listener. The
   * target's fields can't serve for this, because unbind nulls them first and cargo_type_container
   * has no target field at all.
   */
  private View sendAddressBookView;

  private View sendAddressContainerView;

  private View sendNoticeView;

  private View receiverAddressBookView;

  private View receiverAddressContainerView;

  private View receiverNoticeView;

  private View etVolumeView;

  private View etWeightView;

  private View etCountView;

  private View increaseContainerView;

  private View tvRuleView;

  private View orderNowView;

  private View normalContainerView;

  private View specialContainerView;

  private View packageTypeContainerView;

  private View cargoTypeContainerView;

  /**
   * source is the root that every lookup searches. Each lookup is required, so a layout that lacks
   * one of these ids, or holds the wrong widget class at one, makes the constructor throw instead
   * of leaving a field null. Steps run in source order, so a failure part way through leaves the
   * earlier fields set and their listeners attached.
   */
  public PlaceOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for every clickable lookup: it is fetched untyped, cast for the target field,
    // stored for unbind and then given its listener.
    View view;
    target.sendTag = Utils.findRequiredViewAsType(source, R.id.send_1, "field 'sendTag'", FrameLayout.class);
    // The description string goes into the exception message when the id is missing, naming both
    // the field and the click method that needed the view.
    view = Utils.findRequiredView(source, R.id.send_2, "field 'sendAddressBook' and method 'onViewClicked'");
    // castView checks the already-found view against the declared class, so the same object is
    // both the typed field and the stored click source.
    target.sendAddressBook = Utils.castView(view, R.id.send_2, "field 'sendAddressBook'", FrameLayout.class);
    sendAddressBookView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once. The anonymous listener captures the final constructor parameter target,
    // which is why unbind has to detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        // Every clickable view routes to this one handler, and the clicked view is passed through
        // unchanged so onViewClicked can tell the sources apart.
        target.onViewClicked(clickedView);
      }
    });
    // Non-clickable views use findRequiredViewAsType, which does the lookup and the type check in
    // one call, and no private copy is kept because there is no listener to remove later.
    target.sendCommon = Utils.findRequiredViewAsType(source, R.id.send_common, "field 'sendCommon'", FrameLayout.class);
    target.senderDistrict = Utils.findRequiredViewAsType(source, R.id.sender_district, "field 'senderDistrict'", TextView.class);
    target.senderDetail = Utils.findRequiredViewAsType(source, R.id.sender_detail, "field 'senderDetail'", TextView.class);
    target.senderName = Utils.findRequiredViewAsType(source, R.id.sender_name, "field 'senderName'", TextView.class);
    target.senderPhone = Utils.findRequiredViewAsType(source, R.id.sender_phone, "field 'senderPhone'", TextView.class);
    target.receiverDistrict = Utils.findRequiredViewAsType(source, R.id.receiver_district, "field 'receiverDistrict'", TextView.class);
    target.receiverDetail = Utils.findRequiredViewAsType(source, R.id.receiver_detail, "field 'receiverDetail'", TextView.class);
    target.receiverName = Utils.findRequiredViewAsType(source, R.id.receiver_name, "field 'receiverName'", TextView.class);
    target.receiverPhone = Utils.findRequiredViewAsType(source, R.id.receiver_phone, "field 'receiverPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_address_container, "field 'sendAddressContainer' and method 'onViewClicked'");
    target.sendAddressContainer = Utils.castView(view, R.id.send_address_container, "field 'sendAddressContainer'", LinearLayout.class);
    sendAddressContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_notice, "field 'sendNotice' and method 'onViewClicked'");
    target.sendNotice = Utils.castView(view, R.id.send_notice, "field 'sendNotice'", TextView.class);
    sendNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The receiver block mirrors the sender block above: a tag, an address-book button, a common
    // view, four text fields, then a clickable container and notice.
    target.receiverTag = Utils.findRequiredViewAsType(source, R.id.receiver_1, "field 'receiverTag'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.receiver_2, "field 'receiverAddressBook' and method 'onViewClicked'");
    target.receiverAddressBook = Utils.castView(view, R.id.receiver_2, "field 'receiverAddressBook'", FrameLayout.class);
    receiverAddressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.receiverCommon = Utils.findRequiredViewAsType(source, R.id.receiver_common, "field 'receiverCommon'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.receiver_address_container, "field 'receiverAddressContainer' and method 'onViewClicked'");
    target.receiverAddressContainer = Utils.castView(view, R.id.receiver_address_container, "field 'receiverAddressContainer'", LinearLayout.class);
    receiverAddressContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.receiver_notice, "field 'receiverNotice' and method 'onViewClicked'");
    target.receiverNotice = Utils.castView(view, R.id.receiver_notice, "field 'receiverNotice'", TextView.class);
    receiverNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Here the id and the field name differ (base_1 lands in volumeLabel), so renaming either side
    // must be matched in the description string and in unbind.
    target.volumeLabel = Utils.findRequiredViewAsType(source, R.id.base_1, "field 'volumeLabel'", TextView.class);
    // Bound as TextView, so any widget at et_volume that extends TextView, EditText included,
    // passes the cast.
    view = Utils.findRequiredView(source, R.id.et_volume, "field 'etVolume' and method 'onViewClicked'");
    target.etVolume = Utils.castView(view, R.id.et_volume, "field 'etVolume'", TextView.class);
    etVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.weightLabel = Utils.findRequiredViewAsType(source, R.id.base_2, "field 'weightLabel'", TextView.class);
    // The generic id textView is what holds cargoInfoTitle; a second view with that id elsewhere
    // in source could be found first.
    target.cargoInfoTitle = Utils.findRequiredViewAsType(source, R.id.textView, "field 'cargoInfoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_weight, "field 'etWeight' and method 'onViewClicked'");
    target.etWeight = Utils.castView(view, R.id.et_weight, "field 'etWeight'", TextView.class);
    etWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.packageTypeLabel = Utils.findRequiredViewAsType(source, R.id.base_4, "field 'packageTypeLabel'", TextView.class);
    target.packageTypeArrow = Utils.findRequiredViewAsType(source, R.id.boxtype_icon, "field 'packageTypeArrow'", ImageView.class);
    target.packageType = Utils.findRequiredViewAsType(source, R.id.package_type, "field 'packageType'", TextView.class);
    target.countLabel = Utils.findRequiredViewAsType(source, R.id.base_7, "field 'countLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_count, "field 'etCount' and method 'onViewClicked'");
    target.etCount = Utils.castView(view, R.id.et_count, "field 'etCount'", TextView.class);
    etCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cargoTypeLabel = Utils.findRequiredViewAsType(source, R.id.base_5, "field 'cargoTypeLabel'", TextView.class);
    target.cargoTypeArrow = Utils.findRequiredViewAsType(source, R.id.boxtype_icon_1, "field 'cargoTypeArrow'", ImageView.class);
    target.cargoType = Utils.findRequiredViewAsType(source, R.id.cargo_type, "field 'cargoType'", TextView.class);
    target.increaseLabel = Utils.findRequiredViewAsType(source, R.id.base_6, "field 'increaseLabel'", TextView.class);
    target.increaseArrow = Utils.findRequiredViewAsType(source, R.id.boxtype_icon_2, "field 'increaseArrow'", ImageView.class);
    // The container is cast to RelativeLayout for the field, while its click still goes to the
    // shared handler with the plain view.
    view = Utils.findRequiredView(source, R.id.increase_container, "field 'increaseContainer' and method 'onViewClicked'");
    target.increaseContainer = Utils.castView(view, R.id.increase_container, "field 'increaseContainer'", RelativeLayout.class);
    increaseContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // productNormalSelect and productSpecialSelect are bound as plain View with no cast, so any
    // widget type at these ids is accepted.
    target.productNormalSelect = Utils.findRequiredView(source, R.id.product_normal_select, "field 'productNormalSelect'");
    target.productSpecialSelect = Utils.findRequiredView(source, R.id.product_special_select, "field 'productSpecialSelect'");
    // The checkbox gets no listener here; its checked state is left to the activity, and only
    // tvRule is wired for clicks.
    target.cbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'cbRule'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.dianziSelectContainer = Utils.findRequiredViewAsType(source, R.id.dianzi_select_container, "field 'dianziSelectContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_now, "field 'orderNow' and method 'onViewClicked'");
    target.orderNow = Utils.castView(view, R.id.order_now, "field 'orderNow'", LinearLayout.class);
    orderNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.increaseTotal = Utils.findRequiredViewAsType(source, R.id.increase_total, "field 'increaseTotal'", TextView.class);
    target.timeeffectNormal = Utils.findRequiredViewAsType(source, R.id.timeeffect_normal, "field 'timeeffectNormal'", TextView.class);
    target.timeeffectNormalPrice = Utils.findRequiredViewAsType(source, R.id.timeeffect_normal_price, "field 'timeeffectNormalPrice'", TextView.class);
    target.timeeffectSpecial = Utils.findRequiredViewAsType(source, R.id.timeeffect_special, "field 'timeeffectSpecial'", TextView.class);
    target.timeeffectSpecialPrice = Utils.findRequiredViewAsType(source, R.id.timeeffect_special_price, "field 'timeeffectSpecialPrice'", TextView.class);
    // The id and target field use the spelling normalContianer while the private field is
    // normalContainerView. Only the first two must match the layout and the activity.
    view = Utils.findRequiredView(source, R.id.normal_contianer, "field 'normalContianer' and method 'onViewClicked'");
    target.normalContianer = Utils.castView(view, R.id.normal_contianer, "field 'normalContianer'", FrameLayout.class);
    normalContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_contianer, "field 'specialContianer' and method 'onViewClicked'");
    target.specialContianer = Utils.castView(view, R.id.special_contianer, "field 'specialContianer'", FrameLayout.class);
    specialContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.total_fee, "field 'tvTotalFee'", TextView.class);
    // The target field is a plain View, so the found view is assigned without castView, yet it is
    // still kept privately for listener removal.
    view = Utils.findRequiredView(source, R.id.package_type_container, "field 'packageTypeContainer' and method 'onViewClicked'");
    target.packageTypeContainer = view;
    packageTypeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This view is wired only for clicks. The description names just the method, no target field
    // receives it, and unbind clears only its listener and private reference.
    view = Utils.findRequiredView(source, R.id.cargo_type_container, "method 'onViewClicked'");
    cargoTypeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Releases everything the constructor set up; it may be called at most once per binding object.
   */
  @Override
  public final void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of quietly repeating
    // the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references into the view hierarchy; any later use of
    // these fields meets null until the activity is bound again.
    target.sendTag = null;
    target.sendAddressBook = null;
    target.sendCommon = null;
    target.senderDistrict = null;
    target.senderDetail = null;
    target.senderName = null;
    target.senderPhone = null;
    target.receiverDistrict = null;
    target.receiverDetail = null;
    target.receiverName = null;
    target.receiverPhone = null;
    target.sendAddressContainer = null;
    target.sendNotice = null;
    target.receiverTag = null;
    target.receiverAddressBook = null;
    target.receiverCommon = null;
    target.receiverAddressContainer = null;
    target.receiverNotice = null;
    target.volumeLabel = null;
    target.etVolume = null;
    target.weightLabel = null;
    target.cargoInfoTitle = null;
    target.etWeight = null;
    target.packageTypeLabel = null;
    target.packageTypeArrow = null;
    target.packageType = null;
    target.countLabel = null;
    target.etCount = null;
    target.cargoTypeLabel = null;
    target.cargoTypeArrow = null;
    target.cargoType = null;
    target.increaseLabel = null;
    target.increaseArrow = null;
    target.increaseContainer = null;
    target.productNormalSelect = null;
    target.productSpecialSelect = null;
    target.cbRule = null;
    target.tvRule = null;
    target.dianziSelectContainer = null;
    target.orderNow = null;
    target.increaseTotal = null;
    target.timeeffectNormal = null;
    target.timeeffectNormalPrice = null;
    target.timeeffectSpecial = null;
    target.timeeffectSpecialPrice = null;
    target.normalContianer = null;
    target.specialContianer = null;
    target.tvTotalFee = null;
    target.packageTypeContainer = null;

    // Listeners are removed through the private copies, each view detached and then forgotten.
    // This breaks the path from a view that outlives the binding back to the captured target. Each
    // private field is non-null here, because a constructor that got past its last lookup set all
    // of them.
    sendAddressBookView.setOnClickListener(null);
    sendAddressBookView = null;
    sendAddressContainerView.setOnClickListener(null);
    sendAddressContainerView = null;
    sendNoticeView.setOnClickListener(null);
    sendNoticeView = null;
    receiverAddressBookView.setOnClickListener(null);
    receiverAddressBookView = null;
    receiverAddressContainerView.setOnClickListener(null);
    receiverAddressContainerView = null;
    receiverNoticeView.setOnClickListener(null);
    receiverNoticeView = null;
    etVolumeView.setOnClickListener(null);
    etVolumeView = null;
    etWeightView.setOnClickListener(null);
    etWeightView = null;
    etCountView.setOnClickListener(null);
    etCountView = null;
    increaseContainerView.setOnClickListener(null);
    increaseContainerView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    orderNowView.setOnClickListener(null);
    orderNowView = null;
    normalContainerView.setOnClickListener(null);
    normalContainerView = null;
    specialContainerView.setOnClickListener(null);
    specialContainerView = null;
    packageTypeContainerView.setOnClickListener(null);
    packageTypeContainerView = null;
    cargoTypeContainerView.setOnClickListener(null);
    cargoTypeContainerView = null;

    // Target is cleared last, which makes it the marker the check at the top tests; if a listener
    // removal above threw, target stays set.
    this.target = null;
  }
}
