/*
 * Looks up every view of the order-detail screen in a given root view and stores each into the
 * matching field of the activity, failing at once if a view is missing or is of the wrong type.
 * Seven of those views also get a debounced click listener that forwards to the activity's single
 * onViewClicked handler. The constructor does all of the binding. unbind reverses it by nulling
 * the activity's fields, removing the seven listeners and dropping the activity, and it may run
 * only once per binding.
 */
package com.calretor.plus.citydelivery.client.orderManagement;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

/**
 * Generic over the activity type, so a subclass of OrderDetailActivity can be bound by the same
 * code; T only needs the fields and the onViewClicked method used below.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which also uses its null value to detect a second
     * call.
     */
    protected T target;

    /**
     * Kept apart from the activity's own field so unbind can still remove the click listener after
     * it has nulled that field; the six View fields below do the same for the other clickable
     * views.
     */
    private View carrierPhoneImgView;

    private View consignorPhoneImgView;

    private View consigneePhoneImgView;

    private View relativeLayoutView;

    private View transportRelativeLayoutView;

    private View listViewRelativeLayoutView;

    private View goodsRelativeLayoutView;

    /**
     * Runs every lookup in order against source, which must be the inflated root containing all
     * these ids. The first missing id or wrong view class throws, and fields assigned before that
     * point stay set, so the activity is left partly bound.
     */
    public OrderDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Scratch holder reused for each clickable view: the view is found once as a plain View,
        // cast into the activity's typed field, saved in a private field and given a listener.
        View view;

        // The quoted text names the field in the error ButterKnife throws when the id is absent or
        // the view is not a TextView, so it should stay in step with the field name.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarArea = Utils.findRequiredViewAsType(source, R.id.toolbar_area, "field 'toolbarArea'", FrameLayout.class);
        target.toolbarProgress = Utils.findRequiredViewAsType(source, R.id.toolbar_progress, "field 'toolbarProgress'", ProgressBar.class);
        target.toolbarOperation = Utils.findRequiredViewAsType(source, R.id.toolbar_operation, "field 'toolbarOperation'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.linearToolbar = Utils.findRequiredViewAsType(source, R.id.linear_toolbar, "field 'linearToolbar'", LinearLayout.class);
        target.orderDetailIsHandle = Utils.findRequiredViewAsType(source, R.id.orderDetailIsHandle, "field 'orderDetailIsHandle'", TextView.class);
        target.orderDetailNumTxt = Utils.findRequiredViewAsType(source, R.id.orderDetailNumTxt, "field 'orderDetailNumTxt'", TextView.class);
        target.orderDetailNum = Utils.findRequiredViewAsType(source, R.id.orderDetailNum, "field 'orderDetailNum'", TextView.class);
        target.orderDetailCreateedTimeTxt = Utils.findRequiredViewAsType(source, R.id.orderDetailCreateedTimeTxt, "field 'orderDetailCreateedTimeTxt'", TextView.class);
        target.orderDetailCreateedTime = Utils.findRequiredViewAsType(source, R.id.orderDetailCreateedTime, "field 'orderDetailCreateedTime'", TextView.class);
        target.orderDetailTransportIsHandle = Utils.findRequiredViewAsType(source, R.id.orderDetailTransportIsHandle, "field 'orderDetailTransportIsHandle'", ImageView.class);
        target.orderDetailCarrierTxt = Utils.findRequiredViewAsType(source, R.id.orderDetailCarrierTxt, "field 'orderDetailCarrierTxt'", TextView.class);
        target.orderDetailCarrierPhoneName = Utils.findRequiredViewAsType(source, R.id.orderDetailCarrierPhoneName, "field 'orderDetailCarrierPhoneName'", TextView.class);
        target.orderDetailCarrierPhoneNumTxt = Utils.findRequiredViewAsType(source, R.id.orderDetailCarrierPhoneNumTxt, "field 'orderDetailCarrierPhoneNumTxt'", TextView.class);
        target.orderDetailCarrierPhoneNum = Utils.findRequiredViewAsType(source, R.id.orderDetailCarrierPhoneNum, "field 'orderDetailCarrierPhoneNum'", TextView.class);
        // The untyped View comes first because the same object must both receive the listener and
        // be cast into the ImageView field; the message names onViewClicked as well because this
        // lookup serves both.
        view = Utils.findRequiredView(source, R.id.orderDetailCarrierPhoneNumImg, "field 'orderDetailCarrierPhoneNumImg' and method 'onViewClicked'");
        target.orderDetailCarrierPhoneNumImg = Utils.castView(view, R.id.orderDetailCarrierPhoneNumImg, "field 'orderDetailCarrierPhoneNumImg'", ImageView.class);
        // Saving the reference here is what makes the matching setOnClickListener(null) in unbind
        // possible.
        carrierPhoneImgView = view;
        // DebouncingOnClickListener routes onClick to doClick and drops rapid repeat clicks, so a
        // quick double tap on the icon reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                // The clicked view is passed through, so the activity's one handler receives all
                // seven click sources and can tell them apart only by that view.
                target.onViewClicked(clickedView);
            }
        });
        target.orderDetailConsignorNameTxt = Utils.findRequiredViewAsType(source, R.id.orderDetailConsignorNameTxt, "field 'orderDetailConsignorNameTxt'", TextView.class);
        target.orderDetailConsignorName = Utils.findRequiredViewAsType(source, R.id.orderDetailConsignorName, "field 'orderDetailConsignorName'", TextView.class);
        target.orderDetailConsignorPhoneNumTxt = Utils.findRequiredViewAsType(source, R.id.orderDetailConsignorPhoneNumTxt, "field 'orderDetailConsignorPhoneNumTxt'", TextView.class);
        target.orderDetailConsignorPhoneNum = Utils.findRequiredViewAsType(source, R.id.orderDetailConsignorPhoneNum, "field 'orderDetailConsignorPhoneNum'", TextView.class);
        // Same pattern as the carrier phone icon: typed field, saved reference, and a debounced
        // forwarding listener.
        view = Utils.findRequiredView(source, R.id.orderDetailConsignorPhoneImg, "field 'orderDetailConsignorPhoneImg' and method 'onViewClicked'");
        target.orderDetailConsignorPhoneImg = Utils.castView(view, R.id.orderDetailConsignorPhoneImg, "field 'orderDetailConsignorPhoneImg'", ImageView.class);
        consignorPhoneImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.orderDetailLocStartImg = Utils.findRequiredViewAsType(source, R.id.orderDetailLocStartImg, "field 'orderDetailLocStartImg'", ImageView.class);
        target.orderDetailLocStartName = Utils.findRequiredViewAsType(source, R.id.orderDetailLocStartName, "field 'orderDetailLocStartName'", TextView.class);
        target.orderDetailConsigneeNameTxt = Utils.findRequiredViewAsType(source, R.id.orderDetailConsigneeNameTxt, "field 'orderDetailConsigneeNameTxt'", TextView.class);
        target.orderDetailConsigneeName = Utils.findRequiredViewAsType(source, R.id.orderDetailConsigneeName, "field 'orderDetailConsigneeName'", TextView.class);
        target.orderDetailConsigneePhoneNumTxt = Utils.findRequiredViewAsType(source, R.id.orderDetailConsigneePhoneNumTxt, "field 'orderDetailConsigneePhoneNumTxt'", TextView.class);
        target.orderDetailConsigneePhoneNum = Utils.findRequiredViewAsType(source, R.id.orderDetailConsigneePhoneNum, "field 'orderDetailConsigneePhoneNum'", TextView.class);
        // Third phone icon bound the same way; unbind removes its listener through
        // consigneePhoneImgView.
        view = Utils.findRequiredView(source, R.id.orderDetailConsigneePhoneImg, "field 'orderDetailConsigneePhoneImg' and method 'onViewClicked'");
        target.orderDetailConsigneePhoneImg = Utils.castView(view, R.id.orderDetailConsigneePhoneImg, "field 'orderDetailConsigneePhoneImg'", ImageView.class);
        consigneePhoneImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.orderDetailLocEndImg = Utils.findRequiredViewAsType(source, R.id.orderDetailLocEndImg, "field 'orderDetailLocEndImg'", ImageView.class);
        target.orderDetailLocEndName = Utils.findRequiredViewAsType(source, R.id.orderDetailLocEndName, "field 'orderDetailLocEndName'", TextView.class);
        // Both transport containers are bound as LinearLayout; changing either in the layout to
        // another ViewGroup type would make this lookup throw.
        target.orderTransportLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_transport_LinearLayout, "field 'orderTransportLinearLayout'", LinearLayout.class);
        target.orderDetailListViewIsHandle = Utils.findRequiredViewAsType(source, R.id.orderDetailListViewIsHandle, "field 'orderDetailListViewIsHandle'", ImageView.class);
        target.orderTransportContainer = Utils.findRequiredViewAsType(source, R.id.order_transport_container, "field 'orderTransportContainer'", LinearLayout.class);
        target.orderDetailGoodsIsHandle = Utils.findRequiredViewAsType(source, R.id.orderDetailGoodsIsHandle, "field 'orderDetailGoodsIsHandle'", ImageView.class);
        target.orderDetailGoodsNameTxt = Utils.findRequiredViewAsType(source, R.id.orderDetailGoodsNameTxt, "field 'orderDetailGoodsNameTxt'", TextView.class);
        target.orderDetailGoodsName = Utils.findRequiredViewAsType(source, R.id.orderDetailGoodsName, "field 'orderDetailGoodsName'", TextView.class);
        target.orderDetailGoodsCountTxt = Utils.findRequiredViewAsType(source, R.id.orderDetailGoodsCountTxt, "field 'orderDetailGoodsCountTxt'", TextView.class);
        target.orderDetailGoodsCount = Utils.findRequiredViewAsType(source, R.id.orderDetailGoodsCount, "field 'orderDetailGoodsCount'", TextView.class);
        target.orderDetailGoodsVolumeTxt = Utils.findRequiredViewAsType(source, R.id.orderDetailGoodsVolumeTxt, "field 'orderDetailGoodsVolumeTxt'", TextView.class);
        target.orderDetailGoodsVolume = Utils.findRequiredViewAsType(source, R.id.orderDetailGoodsVolume, "field 'orderDetailGoodsVolume'", TextView.class);
        target.orderDetailGoodsWeighTxt = Utils.findRequiredViewAsType(source, R.id.orderDetailGoodsWeighTxt, "field 'orderDetailGoodsWeighTxt'", TextView.class);
        target.orderDetailGoodsWeigh = Utils.findRequiredViewAsType(source, R.id.orderDetailGoodsWeigh, "field 'orderDetailGoodsWeigh'", TextView.class);
        // Bound for field access only and given no listener, unlike orderDetailGoodsRelativeLayout
        // further down.
        target.orderGoodsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.order_Goods_RelativeLayout, "field 'orderGoodsRelativeLayout'", RelativeLayout.class);
        // From here on, four RelativeLayouts are made clickable, all routed to the same
        // onViewClicked as the phone icons.
        view = Utils.findRequiredView(source, R.id.orderDetailRelativeLayout, "field 'orderDetailRelativeLayout' and method 'onViewClicked'");
        target.orderDetailRelativeLayout = Utils.castView(view, R.id.orderDetailRelativeLayout, "field 'orderDetailRelativeLayout'", RelativeLayout.class);
        relativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.orderDetailTransportRelativeLayout, "field 'orderDetailTransportRelativeLayout' and method 'onViewClicked'");
        target.orderDetailTransportRelativeLayout = Utils.castView(view, R.id.orderDetailTransportRelativeLayout, "field 'orderDetailTransportRelativeLayout'", RelativeLayout.class);
        transportRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.orderDetailListViewRelativeLayout, "field 'orderDetailListViewRelativeLayout' and method 'onViewClicked'");
        target.orderDetailListViewRelativeLayout = Utils.castView(view, R.id.orderDetailListViewRelativeLayout, "field 'orderDetailListViewRelativeLayout'", RelativeLayout.class);
        listViewRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.orderDetailGoodsRelativeLayout, "field 'orderDetailGoodsRelativeLayout' and method 'onViewClicked'");
        target.orderDetailGoodsRelativeLayout = Utils.castView(view, R.id.orderDetailGoodsRelativeLayout, "field 'orderDetailGoodsRelativeLayout'", RelativeLayout.class);
        goodsRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound last and without a listener; it is set only if every lookup above has succeeded.
        target.orderDetailEstimate = Utils.findRequiredViewAsType(source, R.id.orderDetailEstimate, "field 'orderDetailEstimate'", TextView.class);
    }

    /**
     * Call at most once per binding; a second call throws before it touches anything.
     */
    @Override
    public final void unbind() {
        // Read into a local so that the check and every clear act on one reference, even though
        // this.target is reset at the end.
        T target = this.target;
        // Guards the listener removal below: after a first unbind the saved views are null, so
        // without this check a second call would fail with a NullPointerException on
        // carrierPhoneImgView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling each field lets the activity outlive its views without holding them; any
        // activity code that reads these fields after unbind sees null.
        target.toolbarTitle = null;
        target.toolbarArea = null;
        target.toolbarProgress = null;
        target.toolbarOperation = null;
        target.toolbar = null;
        target.linearToolbar = null;
        target.orderDetailIsHandle = null;
        target.orderDetailNumTxt = null;
        target.orderDetailNum = null;
        target.orderDetailCreateedTimeTxt = null;
        target.orderDetailCreateedTime = null;
        target.orderDetailTransportIsHandle = null;
        target.orderDetailCarrierTxt = null;
        target.orderDetailCarrierPhoneName = null;
        target.orderDetailCarrierPhoneNumTxt = null;
        target.orderDetailCarrierPhoneNum = null;
        target.orderDetailCarrierPhoneNumImg = null;
        target.orderDetailConsignorNameTxt = null;
        target.orderDetailConsignorName = null;
        target.orderDetailConsignorPhoneNumTxt = null;
        target.orderDetailConsignorPhoneNum = null;
        target.orderDetailConsignorPhoneImg = null;
        target.orderDetailLocStartImg = null;
        target.orderDetailLocStartName = null;
        target.orderDetailConsigneeNameTxt = null;
        target.orderDetailConsigneeName = null;
        target.orderDetailConsigneePhoneNumTxt = null;
        target.orderDetailConsigneePhoneNum = null;
        target.orderDetailConsigneePhoneImg = null;
        target.orderDetailLocEndImg = null;
        target.orderDetailLocEndName = null;
        target.orderTransportLinearLayout = null;
        target.orderDetailListViewIsHandle = null;
        target.orderTransportContainer = null;
        target.orderDetailGoodsIsHandle = null;
        target.orderDetailGoodsNameTxt = null;
        target.orderDetailGoodsName = null;
        target.orderDetailGoodsCountTxt = null;
        target.orderDetailGoodsCount = null;
        target.orderDetailGoodsVolumeTxt = null;
        target.orderDetailGoodsVolume = null;
        target.orderDetailGoodsWeighTxt = null;
        target.orderDetailGoodsWeigh = null;
        target.orderGoodsRelativeLayout = null;
        target.orderDetailRelativeLayout = null;
        target.orderDetailTransportRelativeLayout = null;
        target.orderDetailListViewRelativeLayout = null;
        target.orderDetailGoodsRelativeLayout = null;
        target.orderDetailEstimate = null;

        // Listeners are removed through the saved references because the activity's fields were
        // already nulled above; each removal also drops the listener's captured reference to the
        // activity.
        carrierPhoneImgView.setOnClickListener(null);
        carrierPhoneImgView = null;
        consignorPhoneImgView.setOnClickListener(null);
        consignorPhoneImgView = null;
        consigneePhoneImgView.setOnClickListener(null);
        consigneePhoneImgView = null;
        relativeLayoutView.setOnClickListener(null);
        relativeLayoutView = null;
        transportRelativeLayoutView.setOnClickListener(null);
        transportRelativeLayoutView = null;
        listViewRelativeLayoutView.setOnClickListener(null);
        listViewRelativeLayoutView = null;
        goodsRelativeLayoutView.setOnClickListener(null);
        goodsRelativeLayoutView = null;

        // Clearing target last marks the binding as spent for the check at the top of unbind.
        this.target = null;
    }
}
