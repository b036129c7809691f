/*
 * Shows orders as a tab bar over a swipeable pager of five status pages, each an
 * OrderCommonFragment whose status is its page index. onCreateView binds the tab layout and pager,
 * builds the titles, and wires in an adapter that creates pages on demand and caches them in
 * fragments. It then links the tabs to the pager and spaces the tabs out by reflection. Selecting
 * a page that already exists asks it to load data. Pages leaving the pager are detached rather
 * than removed, so the cache and the child manager stay in step.
 */
package com.calretor.plus.citydelivery.client.orderManagement;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.PullListFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理Fragment
 */
public class OrderManagementFragment extends PullListFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private Unbinder unbinder;

    /**
     * Indexed by page position and shared by the adapter and the page-change listener.
     */
    PullListFragment[] fragments;

    private List<String> titles = new ArrayList<>();
    OrderManagementFragment.OrderPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_order_management_fragment, null);
        // Fills tabLayout and viewpager, so it must run before either is used below; onDestroyView
        // releases it.
        unbinder = ButterKnife.bind(this, view);
        // Each title's position becomes the status value of its page's OrderCommonFragment, so
        // reordering the titles changes the status each page gets. A rebuilt view starts them again.
        titles.clear();
        titles.add("全部");
        titles.add("待处理");
        titles.add("进行中");
        titles.add("已完成");
        titles.add("已取消");
        // The pages belong to this fragment's child manager and outlive a rebuilt view, so the
        // cache of them is kept too.
        if (fragments == null) {
            fragments = new PullListFragment[titles.size()];
        }
        // A new adapter is made for each view, but it reads the same fragments array, so pages
        // cached under an earlier view are reused.
        pagerAdapter = new OrderManagementFragment.OrderPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a position past the cache and against a page not yet built; for
                // example, selecting page 2 calls loadData(false) on fragments[2] only if that
                // page exists.
                if (null != fragments && (position < fragments.length)) {
                    OrderCommonFragment commonFragment = (OrderCommonFragment) fragments[position];
                    if (null != commonFragment) {
                        commonFragment.loadData(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Must follow setAdapter, because the tabs are built from the adapter's count and page
        // titles.
        tabLayout.setupWithViewPager(viewpager);

        // Casts the TabLayout's first child to a LinearLayout, treating it as the strip that holds
        // the tabs, and gives it a vertical divider between them.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(),
                R.drawable.layout_divider_vertical));

        // Deferred through the view's message queue, so the spacing runs after onCreateView has
        // returned.
        tabLayout.post(() -> setTabSpacing(tabLayout));
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only tabLayout and viewpager; the page fragments and their cache are kept for the
        // next view.
        unbinder.unbind();
    }

    /**
     * Reaches the tab strip through the mTabStrip field, found with getDeclaredField on the
     * runtime class, so the TabLayout passed in must be of the class that declares that field.
     */
    public static void setTabSpacing(TabLayout tabLayout) {
        // 通过反射获取 TabStrip
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field fieldTabStrip = null;
        try {
            fieldTabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        fieldTabStrip.setAccessible(true);
        LinearLayout tabStrip = null;
        try {
            tabStrip = (LinearLayout) fieldTabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        int leftDip = 10; // 左间隔
        int rightDip = 10; // 右间隔
        // 将 dp 转换为 px
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                Resources.getSystem().getDisplayMetrics());
        // Each tab gets width 0 and weight 1, so all tabs share the strip's width equally after 10
        // dp margins on each side, with their own padding removed.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // 设置 child 的 LayoutParams
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private final class OrderPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fragmentManager;

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public final Fragment getItem(int position) {
            // Each page is created once and cached, and its status is set before it is first
            // returned; the arguments carry it to a page the framework rebuilds.
            if (fragments[position] == null) {
                OrderCommonFragment fragment = new OrderCommonFragment();
                fragment.status = position;
                Bundle arguments = new Bundle();
                arguments.putInt("status", position);
                fragment.setArguments(arguments);
                fragments[position] = fragment;
            }
            return fragments[position];
        }

        @Override
        public final int getCount() {
            return titles.size();
        }

        /**
         * A cached page is re-attached in its own committed transaction. Only an uncached page
         * goes through the superclass, which obtains it through getItem and so fills the cache.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            PullListFragment fragment = fragments[position];
            if (fragment == null) {
                return super.instantiateItem(container, position);
            } else {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.attach(fragment);
                ft.commit();
                return fragment;
            }
        }

        /**
         * Only detaches the page, so it keeps its place in the child manager and in fragments and
         * later returns through the attach branch above.
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.detach((Fragment) object);
            ft.commit();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
