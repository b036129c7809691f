/*
 * Binds UpDateDialogFragment's views. The constructor looks up each required view in source by id,
 * assigns it to the target's field, and wires tv_ok and tv_cancle to onViewClicked through
 * debouncing click listeners. unbind reverses this so the fragment holds no view references.
 */
package com.calretor.plus.citydelivery.client;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpDateDialogFragment_ViewBinding<T extends UpDateDialogFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listeners after the target's fields have been nulled.
     */
    private View tvOkView;
    private View tvCancelView;

    public UpDateDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
        // Looked up as a plain View first, because the same view gets both the field and the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        tvOkView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
        target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvContent = null;
        target.tvProgress = null;
        target.tvOk = null;
        target.tvCancle = null;
        target.llContainer = null;
        target.progress = null;

        tvOkView.setOnClickListener(null);
        tvOkView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;

        this.target = null;
    }
}
