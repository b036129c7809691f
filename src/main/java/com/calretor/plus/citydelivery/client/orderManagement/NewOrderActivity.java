/*
 * Shows a full-screen pager with one page for each shipment item carried by the
 * SerialTransportPost in the launch extras, plus a row of grey dots with a white dot that slides
 * over them to mark the current page. initData sets the layout and binds the views, and onCreate
 * builds the adapter and dots. DotLayoutListener measures the dot spacing once after layout, and
 * WhiteDotPageListener uses that spacing while pages scroll. The adapter caches one fragment per
 * item in fragments and detaches or reattaches it rather than rebuilding it. The close button
 * finishes the screen, and the "all" button also posts a tab-switch event.
 */
package com.calretor.plus.citydelivery.client.orderManagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.base.PullListFragment;
import com.calretor.plus.citydelivery.client.model.OrdertrajectoryBean;
import com.calretor.plus.citydelivery.client.model.SerialTransportPost;
import com.calretor.plus.citydelivery.client.model.TransportSendItemDto;
import com.calretor.plus.citydelivery.client.utils.DensityUtils;
import com.calretor.plus.citydelivery.client.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 最近的新订单界面
 */

public class NewOrderActivity extends PageListActivity {

    @BindView(R.id.newViewpager)
    ViewPager newViewpager;
    @BindView(R.id.newOrderClose)
    ImageView newOrderClose;
    @BindView(R.id.newOrderAll)
    TextView newOrderAll;
    @BindView(R.id.new_dot_group)
    LinearLayout newDotGroup;
    @BindView(R.id.new_white_dot)
    ImageView newWhiteDot;

    /**
     * Horizontal distance in pixels between the left edges of neighbouring dots. It stays zero
     * until DotLayoutListener runs after the first layout, so the white dot stays at the far left
     * before then.
     */
    private int dotSpacing;

    SerialTransportPost transportPost;
    OrdertrajectoryBean ordertrajectoryBean;
    // 快递订单列表
    List<TransportSendItemDto> sendItems;

    private ArrayList<ImageView> dotViews;
    NewOrderPagerAdapter pagerAdapter;
    /**
     * Holds one slot per entry of sendItems, filled lazily by getItem. Its length is fixed in
     * onCreate, so getCount must keep returning the same size or getItem would index past the
     * array.
     */
    private PullListFragment[] fragments;

    private List<String> titles = new ArrayList<>();

    Unbinder initDataUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, and the content view
        // is set in initData, so these two calls run before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // newViewpager and newDotGroup are used below, so initData must have bound them by the
        // time super.onCreate returns.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                transportPost = (SerialTransportPost) extras.getSerializable("transportAction");
                if (transportPost != null) {
                    ordertrajectoryBean = transportPost.getOrdertrajectoryBean();
                    if (ordertrajectoryBean != null) {
                        sendItems = ordertrajectoryBean.getRows();

                        // When the list is reported empty, the method stops here, so no adapter,
                        // dots or listeners are installed and the pager stays blank.
                        if (ListUtil.isListEmpty(sendItems)) return;
                        fragments = new PullListFragment[sendItems.size()];
                        pagerAdapter = new NewOrderPagerAdapter(getSupportFragmentManager());
                        newViewpager.setAdapter(pagerAdapter);
                        // dotWidth is used as each dot's width and height and also as the left
                        // margin of every dot after the first. Laid-out dots are therefore about
                        // two widths apart; with dotWidth 10, their lefts would be 0, 20 and 40.
                        int dotWidth = DensityUtils.dpToPx(this);
                        dotViews = new ArrayList<>();
                        for (int position = 0; position < fragments.length; position++) {
                            //创建多个dot
                            ImageView dot = new ImageView(this);
                            dot.setBackgroundResource(R.drawable.new_dot_normal);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, dotWidth);
                            if (position != 0) {
                                params.leftMargin = dotWidth;
                            }
                            dot.setLayoutParams(params);
                            newDotGroup.addView(dot);
                        }

                        // Positions can only be read after layout, so the spacing is measured in a
                        // one-shot global layout callback, and the page listener reads dotSpacing
                        // later.
                        newWhiteDot.getViewTreeObserver().addOnGlobalLayoutListener(new DotLayoutListener());
                        newViewpager.addOnPageChangeListener(new WhiteDotPageListener());
                    }
                }
            }
        }
    }

    // 白色dot滑动
    private final class WhiteDotPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //根据当前页面移动白色dot位置
            int leftMargin = (int) (dotSpacing * position + dotSpacing * positionOffset);
            // The cast assumes the white dot's parent is a RelativeLayout; any other parent type
            // throws ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newWhiteDot.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            //重新设置布局
            newWhiteDot.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(int i) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    //dot的控件树当间距的监听事件
    private final class DotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            //获得dot的间距
            //1.先移除监听事件，避免多次回调
            newWhiteDot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            //2.计算dot间距
            if (newDotGroup.getChildAt(1) != null) {
                dotSpacing = newDotGroup.getChildAt(1).getLeft() - newDotGroup.getChildAt(0).getLeft();
            } else {
                // A single dot has no neighbour, so the first dot's own left offset is used as the
                // spacing instead.
                dotSpacing = newDotGroup.getChildAt(0).getLeft();
            }
        }
    }

    @Override
    protected final void initData() {
        // Every bound view field stays null until this runs, and the unbinder it stores is the one
        // onDestroy releases.
        setContentView(R.layout.activity_new_order);
        initDataUnbinder = ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This relies on initData having set initDataUnbinder. A second unbind throws
        // IllegalStateException.
        initDataUnbinder.unbind();
    }

    @OnClick({R.id.newOrderClose, R.id.newOrderAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.newOrderClose:
                finish();
                break;
            case R.id.newOrderAll:
                // The screen finishes first, then the tagged event asks subscribers of
                // "com.calretor.changtab" to switch tabs.
                finish();
                EventBus.getDefault().post("newOrderAll", "com.calretor.changtab");
                break;
        }
    }

    /**
     * Keeps pages alive by detaching rather than destroying them. destroyItem detaches the
     * fragment, and instantiateItem reattaches the cached instance through the same
     * FragmentManager, falling back to FragmentPagerAdapter only while the slot is empty.
     */
    private final class NewOrderPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fragmentManager;

        public NewOrderPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // The instance is cached per position, so position, transportItem and the arguments are
            // set only on first creation.
            if (fragments[position] == null) {
                NewOrderFragment fragment = new NewOrderFragment();
                fragment.position = position;
                fragment.transportItem = sendItems.get(position);
                Bundle arguments = new Bundle();
                arguments.putSerializable("transportItem", sendItems.get(position));
                fragment.setArguments(arguments);
                fragments[position] = fragment;
            }
            return fragments[position];
        }


        @Override
        public int getCount() {
            return sendItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PullListFragment cacheFragment = fragments[position];
            Object obj;
            if (cacheFragment == null) {
                // The base class looks for an existing fragment in the manager or calls getItem,
                // which fills the cache slot.
                obj = super.instantiateItem(container, position);
            } else {
                FragmentTransaction trans = fragmentManager.beginTransaction();
                trans.attach(cacheFragment);
                // commit only schedules the transaction, so the attach takes effect later on the
                // main thread, not before this method returns.
                trans.commit();
                obj = cacheFragment;
            }
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            // Detaching removes the fragment's view but keeps the instance in fragments, so a
            // later reattach runs onCreateView again on the same object.
            trans.detach((Fragment) object);
            trans.commit();
        }
    }
}
