/*
 * Fills the view fields of a CarGoDetailAdapter.ViewHolder from one inflated list row and clears
 * them again. The constructor runs when ViewHolder calls ButterKnife.bind, looking each field up
 * by id in the row; unbind drops the row references and may run only once.
 */
package com.calretor.plus.citydelivery.client.cargoorder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class CarGoDetailAdapter$ViewHolder_ViewBinding<T extends CarGoDetailAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CarGoDetailAdapter$ViewHolder_ViewBinding(T target, View source)
    {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is absent from the row or the
        // view has another class, so the row layout and the holder must stay in step.
        target.carGoDetailListImage = Utils.findRequiredViewAsType(source, R.id.carGoDetailListImage, "field \'carGoDetailListImage\'", ImageView.class);
        target.carGoDetailListTile = Utils.findRequiredViewAsType(source, R.id.carGoDetailListTile, "field \'carGoDetailListTile\'", TextView.class);
        target.carGoDetailListPackage = Utils.findRequiredViewAsType(source, R.id.carGoDetailListPackage, "field \'carGoDetailListPackage\'", TextView.class);
        target.carGoDetailListPackageData = Utils.findRequiredViewAsType(source, R.id.carGoDetailListPackageData, "field \'carGoDetailListPackageData\'", TextView.class);
        target.carGoDetailListPrice = Utils.findRequiredViewAsType(source, R.id.carGoDetailListPrice, "field \'carGoDetailListPrice\'", TextView.class);
        target.carGoDetailListCount = Utils.findRequiredViewAsType(source, R.id.carGoDetailListCount, "field \'carGoDetailListCount\'", TextView.class);
        // Taken as a plain View; the adapter only toggles its visibility.
        target.carGoDetailView = Utils.findRequiredView(source, R.id.car_goDetailView, "field \'carGoDetailView\'");
    }

    @Override
    public final void unbind()
    {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.carGoDetailListImage = null;
        target.carGoDetailListTile = null;
        target.carGoDetailListPackage = null;
        target.carGoDetailListPackageData = null;
        target.carGoDetailListPrice = null;
        target.carGoDetailListCount = null;
        target.carGoDetailView = null;
        this.target = null;
    }
}
