/*
 * Connects IncreaseServiceActivity's annotated fields and click handler to the views under a given
 * root view. The constructor looks up each required id, casts it into the target's field, and
 * routes the four clickable views through debouncing listeners to onViewClicked. unbind undoes all
 * of this, nulling the fields, clearing the listeners and dropping the target, and it can run only
 * once.
 */
package com.calretor.plus.citydelivery.client.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

/**
 * Generic in T so that a subclass of the activity can be bound with the same code.
 */
public class IncreaseServiceActivity_ViewBinding<T extends IncreaseServiceActivity> implements Unbinder {
    protected T target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View viewIncreaseConfirm;
    private View viewBaojia;
    private View viewCod;
    private View viewIncreaseHuidanTypeContainer;

    public IncreaseServiceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has
        // another type. The quoted string names the field in that error.
        target.increaseBaojiaCost = Utils.findRequiredViewAsType(source, R.id.increase_baojia_cost, "field 'increaseBaojiaCost'", TextView.class);
        target.increaseBaojiaFeeLabel = Utils.findRequiredViewAsType(source, R.id.increase_2, "field 'increaseBaojiaFeeLabel'", TextView.class);
        target.increaseBaojiaFee = Utils.findRequiredViewAsType(source, R.id.increase_baojia_fee, "field 'increaseBaojiaFee'", TextView.class);
        target.increaseCodCost = Utils.findRequiredViewAsType(source, R.id.increase_cod_cost, "field 'increaseCodCost'", TextView.class);
        target.increaseCodFeeLabel = Utils.findRequiredViewAsType(source, R.id.increase_4, "field 'increaseCodFeeLabel'", TextView.class);
        target.increaseCodFee = Utils.findRequiredViewAsType(source, R.id.increase_cod_fee, "field 'increaseCodFee'", TextView.class);
        target.increaseHuidanTypeArrow = Utils.findRequiredViewAsType(source, R.id.increase_5, "field 'increaseHuidanTypeArrow'", ImageView.class);
        target.increaseHuidanType = Utils.findRequiredViewAsType(source, R.id.increase_huidan_type, "field 'increaseHuidanType'", TextView.class);
        target.increaseHuidanFeeLabel = Utils.findRequiredViewAsType(source, R.id.increase_6, "field 'increaseHuidanFeeLabel'", TextView.class);
        target.increaseHuidanFee = Utils.findRequiredViewAsType(source, R.id.increase_huidan_fee, "field 'increaseHuidanFee'", TextView.class);
        // increase_confirm is both a field and a click target, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.increase_confirm, "field 'increaseConfirm' and method 'onViewClicked'");
        target.increaseConfirm = Utils.castView(view, R.id.increase_confirm, "field 'increaseConfirm'", LinearLayout.class);
        viewIncreaseConfirm = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.increaseTotalFee = Utils.findRequiredViewAsType(source, R.id.increase_total_fee, "field 'increaseTotalFee'", TextView.class);
        // baojia and cod have no fields and are bound only for clicks.
        view = Utils.findRequiredView(source, R.id.baojia, "method 'onViewClicked'");
        viewBaojia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cod, "method 'onViewClicked'");
        viewCod = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.increase_huidan_type_container, "method 'onViewClicked'");
        viewIncreaseHuidanTypeContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The fields are nulled so that requestFee's null check on increaseCodFee skips label
        // updates after unbinding.
        t.increaseBaojiaCost = null;
        t.increaseBaojiaFeeLabel = null;
        t.increaseBaojiaFee = null;
        t.increaseCodCost = null;
        t.increaseCodFeeLabel = null;
        t.increaseCodFee = null;
        t.increaseHuidanTypeArrow = null;
        t.increaseHuidanType = null;
        t.increaseHuidanFeeLabel = null;
        t.increaseHuidanFee = null;
        t.increaseConfirm = null;
        t.increaseTotalFee = null;

        // The listeners are cleared so that the views no longer reference the target activity.
        viewIncreaseConfirm.setOnClickListener(null);
        viewIncreaseConfirm = null;
        viewBaojia.setOnClickListener(null);
        viewBaojia = null;
        viewCod.setOnClickListener(null);
        viewCod = null;
        viewIncreaseHuidanTypeContainer.setOnClickListener(null);
        viewIncreaseHuidanTypeContainer = null;

        this.target = null;
    }
}
