/*
 * Wires AboutActivity's back view: the constructor finds and casts it, stores it on the target and
 * routes its clicks to onViewClicked; unbind undoes all of this once.
 */
package com.calretor.plus.citydelivery.client;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    private View sourceView;
    protected T target;

    public AboutActivity_ViewBinding(T target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.aboutBackRelativeLayout, "field 'aboutBackRelativeLayout' and method 'onViewClicked'");
        target.aboutBackRelativeLayout = Utils.castView(view, R.id.aboutBackRelativeLayout, "field 'aboutBackRelativeLayout'", RelativeLayout.class);
        this.sourceView = view;
        // The debouncing listener filters rapid repeat taps, so one burst of clicks does not call
        // finish repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.aboutBackRelativeLayout = null;
            // Clearing the listener drops the anonymous class's reference to the activity.
            this.sourceView.setOnClickListener(null);
            this.sourceView = null;
            this.target = null;
        }
    }
}
