/*
 * Fills the view fields of a CarOrderCommonAdapter.ViewHolder from one inflated order row and
 * clears them on unbind. The constructor runs from ViewHolder's ButterKnife.bind call and looks up
 * each field by id in the row, so every id it names must exist in the row layout. unbind may be
 * called at most once; it nulls every field and then the target.
 */
package com.calretor.plus.citydelivery.client.cargoorder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.widget.MyRecycleView;

public class CarOrderCommonAdapter$ViewHolder_ViewBinding<T extends CarOrderCommonAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CarOrderCommonAdapter$ViewHolder_ViewBinding(T target, View source)
    {
        this.target = target;
        // Each required lookup throws when the id is missing or the view has another class, and
        // the quoted field text is used only in that exception's message.
        target.carOrderMulitiNum = Utils.findRequiredViewAsType(source, R.id.carOrderMuliti_num, "field \'carOrderMulitiNum\'", TextView.class);
        target.carOrderMulitiIsHandle = Utils.findRequiredViewAsType(source, R.id.car_orderMulitiIsHandle, "field \'carOrderMulitiIsHandle\'", TextView.class);
        target.carOrderMulitiRelativeLayout = Utils.findRequiredViewAsType(source, R.id.carOrderMulitiRelativeLayout, "field \'carOrderMulitiRelativeLayout\'", RelativeLayout.class);
        target.carOrderImage = Utils.findRequiredViewAsType(source, R.id.carOrderImage, "field \'carOrderImage\'", ImageView.class);
        target.carOrderTitle = Utils.findRequiredViewAsType(source, R.id.carOrderTitle, "field \'carOrderTitle\'", TextView.class);
        target.carOrderPackage = Utils.findRequiredViewAsType(source, R.id.carOrderPackage, "field \'carOrderPackage\'", TextView.class);
        target.carOrderPackageData = Utils.findRequiredViewAsType(source, R.id.carOrderPackageData, "field \'carOrderPackageData\'", TextView.class);
        target.carOrderPrice = Utils.findRequiredViewAsType(source, R.id.carOrderPrice, "field \'carOrderPrice\'", TextView.class);
        target.carOrderAmount = Utils.findRequiredViewAsType(source, R.id.carOrderAmount, "field \'carOrderAmount\'", TextView.class);
        // carOrderMulitiSimple is the block the adapter shows for a one-item order; for other
        // counts it shows MyHorizontalListViewLinearLayout and fills carOrderMulitiMore instead.
        target.carOrderMulitiSimple = Utils.findRequiredViewAsType(source, R.id.car_orderMulitiSimple, "field \'carOrderMulitiSimple\'", RelativeLayout.class);
        target.carOrderMulitiMore = Utils.findRequiredViewAsType(source, R.id.car_orderMulitiMore, "field \'carOrderMulitiMore\'", MyRecycleView.class);
        target.MyHorizontalListViewLinearLayout = Utils.findRequiredViewAsType(source, R.id.MyHorizontalListViewLinearLayout, "field \'MyHorizontalListViewLinearLayout\'", LinearLayout.class);
        target.carOrderMulitiAmount = Utils.findRequiredViewAsType(source, R.id.car_orderMulitiAmount, "field \'carOrderMulitiAmount\'", TextView.class);
        target.carOrderMulitiPrice = Utils.findRequiredViewAsType(source, R.id.car_orderMulitiPrice, "field \'carOrderMulitiPrice\'", TextView.class);
        target.carOrderMulitiRealPrice = Utils.findRequiredViewAsType(source, R.id.car_orderMulitiRealPrice, "field \'carOrderMulitiRealPrice\'", TextView.class);
        // Field names do not always match their ids, as with carOrderMulitiIsHandle bound to
        // car_orderMulitiIsHandle, so matching a field to the layout must go by the id shown here.
        target.dashLine = Utils.findRequiredViewAsType(source, R.id.dashLine, "field \'dashLine\'", RelativeLayout.class);
        target.carGoRootLinearlayout = Utils.findRequiredViewAsType(source, R.id.carGoRootLinearlayout, "field \'carGoRootLinearlayout\'", LinearLayout.class);
        // Taken as a plain View, since the adapter only changes its visibility.
        target.dashLine3 = Utils.findRequiredView(source, R.id.dashLine3, "field \'dashLine3\'");
    }

    @Override
    public final void unbind()
    {
        T target = this.target;
        // Guards a second unbind: target is null after the first call, so this throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.carOrderMulitiNum = null;
        target.carOrderMulitiIsHandle = null;
        target.carOrderMulitiRelativeLayout = null;
        target.carOrderImage = null;
        target.carOrderTitle = null;
        target.carOrderPackage = null;
        target.carOrderPackageData = null;
        target.carOrderPrice = null;
        target.carOrderAmount = null;
        target.carOrderMulitiSimple = null;
        target.carOrderMulitiMore = null;
        target.MyHorizontalListViewLinearLayout = null;
        target.carOrderMulitiAmount = null;
        target.carOrderMulitiPrice = null;
        target.carOrderMulitiRealPrice = null;
        target.dashLine = null;
        target.carGoRootLinearlayout = null;
        target.dashLine3 = null;
        // Clearing target last is what lets the guard above detect a repeated call.
        this.target = null;
    }
}
