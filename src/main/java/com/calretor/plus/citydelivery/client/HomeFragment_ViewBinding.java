/*
 * Connects HomeFragment to its inflated layout. The constructor looks up two TextView fields and
 * seven clickable views by id and attaches debouncing click listeners that call the fragment's
 * handlers. Each clickable view is kept in a field so unbind can remove its listener later, and
 * unbind also nulls the fragment's bound fields. The constructor runs once per ButterKnife.bind in
 * onCreateView, and unbind must run only once afterwards, since a second call throws.
 */
package com.calretor.plus.citydelivery.client;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {


    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * The clickable views are held only so unbind can remove their listeners.
     */
    private View viewHomeNewTransport;

    private View viewHomeIndexScan;

    private View viewHomeIndexBorrow;

    private View viewHomeIndexMarket;

    private View viewLocationContainer;

    private View viewHomeProuctNormal;

    private View viewHomeProuctSpecial;


    public HomeFragment_ViewBinding(final T target, View source) {

        this.target = target;

        View view;
        // Fails with an exception naming the field and method if the layout lacks this id, so a
        // renamed id shows up at bind time.
        view = Utils.findRequiredView(source, R.id.home_new_transport, "field 'homeNewTransport' and method 'onViewClicked'");
        target.homeNewTransport = Utils.castView(view, R.id.home_new_transport, "field 'homeNewTransport'", TextView.class);
        viewHomeNewTransport = view;
        // The debouncing listener drops rapid repeat taps. The listeners below pass the tapped view
        // on, so the id switches in onShortcutClicked and onLocationOrProductClicked work.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        // Finds and casts in one step; this view only fills a field and gets no listener.
        target.shouyeLocationName = Utils.findRequiredViewAsType(source, R.id.shouye_locationName, "field 'shouyeLocationName'", TextView.class);

        // The three shortcut views share onShortcutClicked, which tells them apart by the id of
        // the view passed in.
        view = Utils.findRequiredView(source, R.id.home_index_scan, "method 'onShortcutClicked'");

        viewHomeIndexScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShortcutClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_index_borrow, "method 'onShortcutClicked'");

        viewHomeIndexBorrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShortcutClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_index_market, "method 'onShortcutClicked'");

        viewHomeIndexMarket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShortcutClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.location_container, "method 'onLocationOrProductClicked'");

        viewLocationContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationOrProductClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_prouct_normal, "method 'onLocationOrProductClicked'");

        viewHomeProuctNormal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationOrProductClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_prouct_special, "method 'onLocationOrProductClicked'");

        viewHomeProuctSpecial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationOrProductClicked(p0);
            }
        });
    }


    @Override
    public void unbind() {
        T target = this.target;

        // Guards against a second unbind, since the cleared fields would otherwise throw a
        // NullPointerException.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields keeps it from reaching views of a destroyed layout.
        target.homeNewTransport = null;
        target.shouyeLocationName = null;


        // Removing each listener stops taps on a lingering view from calling the fragment after
        // unbind.
        viewHomeNewTransport.setOnClickListener(null);
        viewHomeNewTransport = null;

        viewHomeIndexScan.setOnClickListener(null);
        viewHomeIndexScan = null;

        viewHomeIndexBorrow.setOnClickListener(null);
        viewHomeIndexBorrow = null;

        viewHomeIndexMarket.setOnClickListener(null);
        viewHomeIndexMarket = null;

        viewLocationContainer.setOnClickListener(null);
        viewLocationContainer = null;

        viewHomeProuctNormal.setOnClickListener(null);
        viewHomeProuctNormal = null;

        viewHomeProuctSpecial.setOnClickListener(null);
        viewHomeProuctSpecial = null;


        this.target = null;
    }
}
