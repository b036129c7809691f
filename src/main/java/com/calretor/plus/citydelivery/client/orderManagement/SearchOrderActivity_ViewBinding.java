/*
 * Connects SearchOrderActivity's annotated fields to the views in a given layout and routes clicks
 * on the search, clear and login-label views to onViewClicked. The constructor looks each view up
 * by id, casting where a concrete type is needed. It keeps the three clickable views so unbind can
 * remove their listeners. unbind clears every field, detaches those listeners and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.calretor.plus.citydelivery.client.orderManagement;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class SearchOrderActivity_ViewBinding<T extends SearchOrderActivity> implements Unbinder {
    protected T target;

    private View searchBtnView;
    private View searchClearBtnView;
    private View unloginLabelView;

    /**
     * Each required lookup throws an exception naming the field when the id is missing from source
     * or the view has the wrong type.
     */
    public SearchOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.searchTxt = Utils.findRequiredViewAsType(source, R.id.searchTxt, "field 'searchTxt'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'onViewClicked'");
        target.searchBtn = Utils.castView(view, R.id.searchBtn, "field 'searchBtn'", TextView.class);
        searchBtnView = view;
        // DebouncingOnClickListener ignores a click that arrives too soon after one it already
        // handled, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchClearBtn, "field 'searchClearBtn' and method 'onViewClicked'");
        target.searchClearBtn = Utils.castView(view, R.id.searchClearBtn, "field 'searchClearBtn'", TextView.class);
        searchClearBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.searchListFrameLayout = Utils.findRequiredViewAsType(source, R.id.searchListFrameLayout,
                "field 'searchListFrameLayout'",
                FrameLayout.class);
        target.searchHistoryRelativeLayout = Utils.findRequiredViewAsType(source, R.id.searchHistoryRelativeLayout,
                "field 'searchHistoryRelativeLayout'",
                RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.unlogin_label, "field 'unloginLabel' and method 'onViewClicked'");
        target.unloginLabel = Utils.castView(view, R.id.unlogin_label, "field 'unloginLabel'", TextView.class);
        unloginLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.orderUnLoginLinearLayout = Utils.findRequiredViewAsType(source, R.id.orderUnLoginLinearLayout,
                "field 'orderUnLoginLinearLayout'",
                LinearLayout.class);
        // The divider lines are plain View fields, so they are stored without a cast.
        target.searchLine = Utils.findRequiredView(source, R.id.searchLine, "field 'searchLine'");
        target.searchLine1 = Utils.findRequiredView(source, R.id.searchLine1, "field 'searchLine1'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target serves as the bound flag: it is set to null at the end, so a repeated unbind is
        // rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchTxt = null;
        target.searchBtn = null;
        target.searchClearBtn = null;
        target.searchListFrameLayout = null;
        target.searchHistoryRelativeLayout = null;
        target.unloginLabel = null;
        target.orderUnLoginLinearLayout = null;
        target.searchLine = null;
        target.searchLine1 = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds a listener that captures the activity.
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
        searchClearBtnView.setOnClickListener(null);
        searchClearBtnView = null;
        unloginLabelView.setOnClickListener(null);
        unloginLabelView = null;

        this.target = null;
    }
}
