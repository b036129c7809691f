/*
 * Lists cargo orders in five tabs: a ViewPager whose OrderPagerAdapter makes one
 * CarGoCommonFragment per tab, each given an order status code, with 0 meaning all orders. The
 * fragments array is shared state: the adapter fills it lazily and the page listener reads it. On
 * each page change the listener sets the fragment's status, empties its adapter list and reloads
 * it. The activity registers with the default EventBus in onCreate and unregisters in onDestroy,
 * and it spreads the tabs to equal widths once the tab layout is set up.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.base.PullListFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CarGoOrderActivity extends PageListActivity {

    @BindView(R.id.carGotabLayout)
    TabLayout carGotabLayout;
    @BindView(R.id.carGoviewpager)
    ViewPager carGoviewpager;
    private Unbinder unbinder;
    OrderPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    /**
     * Indexed by tab position and sized from titles, so it must be created before the pager asks
     * for any item.
     */
    private PullListFragment[] fragments;

    @Override
    protected final void initData() {
        setContentView(R.layout.activity_car_go_order);
        unbinder = ButterKnife.bind(this);
        initToolbar("货运后市场订单", null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // A tab's position is its index in titles. onPageSelected and getItem map positions 1 to 4
        // to codes 210 to 240 and position 0 to 0, so reordering titles requires changing both.
        titles.add("全部");
        titles.add("待支付");
        titles.add("已支付");
        titles.add("已完成");
        titles.add("已取消");
        // Created after all titles are added, so every position that getCount reports has a slot.
        fragments = new PullListFragment[titles.size()];

        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        carGoviewpager.setAdapter(pagerAdapter);
        // setOnPageChangeListener replaces any earlier listener rather than adding another one.
        carGoviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0, all orders, falls to default and keeps the value 0.
                int orderStatus = 0;
                switch (position){
                    case 1://待支付
                        orderStatus = 210;
                        break;

                    case 2://已支付
                        orderStatus = 220;
                        break;

                    case 3://已完成
                        orderStatus = 230;
                        break;

                    case 4://已取消
                        orderStatus = 240;
                        break;

                    default:
                        break;
                }
                // A slot stays null until getItem has made that page's fragment, and in that case
                // nothing is reloaded here.
                if (null != fragments && position < fragments.length){
                    // The cast holds because getItem stores only CarGoCommonFragment instances.
                    CarGoCommonFragment pagerfragment = (CarGoCommonFragment) fragments[position];
                    if (null != pagerfragment){
                        pagerfragment.orderStatus = orderStatus;
                        if (null != pagerfragment.orderAdapter){
                            if (pagerfragment.orderAdapter.getDataList() != null){
                                // Old rows are cleared and the list redrawn before the load, so
                                // rows of the previous status do not show while the new ones
                                // arrive.
                                pagerfragment.orderAdapter.getDataList().clear();
                                pagerfragment.orderAdapter.notifyDataSetChanged();
                            }
                        }
                        pagerfragment.loadData(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Tabs take their labels from getPageTitle, so they follow the order of titles.
        carGotabLayout.setupWithViewPager(carGoviewpager);
        // Posting defers the margin change until the tab layout's message queue runs it, after
        // onCreate returns.
        carGotabLayout.post(new Runnable() {
            @Override
            public void run() {
                setTabMargins(carGotabLayout);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads TabLayout's declared field mTabStrip by reflection to reach the LinearLayout that
     * holds the tab views. It then gives every tab zero padding, an equal share of the width
     * through width 0 and weight 1, and 10dp margins on both sides.
     */
    public static void setTabMargins(TabLayout tabLayout) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // 10dp is converted with the system display metrics: at density 3.0 it becomes 30 pixels,
        // and the int cast drops any fraction.
        int margin_left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, Resources.getSystem().getDisplayMetrics());
        int margin_right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = margin_left;
            params.rightMargin = margin_right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Keeps its fragments in the activity's array and attaches or detaches them itself, rather
     * than relying on FragmentPagerAdapter's lookup by tag.
     */
    private final class OrderPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        public OrderPagerAdapter(FragmentManager frgm) {
            super(frgm);
            this.fragmentManager = frgm;
        }
        @Override
        public final Fragment getItem(int position) {
            // Each position's fragment is created once and kept in fragments, so later calls for
            // the same position return the same instance. Its first load already asks for its own
            // status, so a page made when it is selected shows no other status's orders.
            if (null == fragments[position]){
                // For position 3 the code is 200 + 3 * 10 = 230, the same code that onPageSelected
                // sets for that tab.
                fragments[position] = new CarGoCommonFragment();
                ((CarGoCommonFragment) fragments[position]).orderStatus = position == 0 ? 0 : 200 + position * 10;
            }
            return fragments[position];
        }
        @Override
        public final int getCount() {
            // Five tabs, one per title.
            return titles.size();
        }
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // A fragment that already exists is reattached in its own committed transaction and
            // returned. Otherwise the base class creates the page through getItem.
            PullListFragment fragment = fragments[position];
            Object page;
            if (null == fragment){
                page = super.instantiateItem(container, position);
            }else {
                page = fragment;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.attach(fragment);
                transaction.commit();
            }
            return page;
        }
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching removes the fragment's view but keeps the instance in fragments, so
            // instantiateItem can attach the same object again later. This transaction is
            // committed here on its own.
            fragmentManager.beginTransaction().detach((Fragment) object).commit();
        }
        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
