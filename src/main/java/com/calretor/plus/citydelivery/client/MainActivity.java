/*
 * Runs the main screen: three tab fragments share one container and are switched by hiding all but
 * one, and a separate send button opens the order page. initData sets the layout and the
 * permission callback first. onViewReady then registers on the event bus, builds the fragments and
 * asks the server for the newest version. The event bus also feeds the notice on the home tab and
 * lets other screens jump to the orders tab.
 */
package com.calretor.plus.citydelivery.client;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.model.VersionUpdateDto;
import com.calretor.plus.citydelivery.client.order.PlaceOrderActivity;
import com.calretor.plus.citydelivery.client.orderManagement.OrderManagementFragment;
import com.calretor.plus.citydelivery.client.utils.UpdateChecker;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 主页: 首页, 订单, 我的 三个标签, 寄件 打开下单页
 */
public class MainActivity extends PageListActivity implements View.OnClickListener {

    /**
     * Index i here matches fragments[i]: 0 is home, 1 is orders and 2 is the personal centre.
     * showTab walks both arrays with one index, so they must keep the same length and order.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_order, R.id.main_tab_mine};

    /**
     * Null until onViewReady fills it, so onClick, showTab and changeTab must not run before then.
     */
    private Fragment[] fragments;

    @Override
    protected void initData() {
        setContentView(R.layout.activity_main);
        checkPermissions = true;
        permissionListener = new RequestCodeListener() {
            @Override
            public void onRequestCode(int requestCode) {
                // PermissionHelper asks with code 0; the home screen starts location again.
                if (requestCode == 0) {
                    EventBus.getDefault().post("", "com.calretor.gpslocation");
                }
            }
        };
    }

    @Override
    protected void onViewReady() {
        // Registered before anything can post to changeTab; onDestroy unregisters, so the bus
        // drops its reference to this activity.
        EventBus.getDefault().register(this);
        fragments = new Fragment[]{HomeFragment.newInstance(), new OrderManagementFragment(), new PersonalCenterFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // All three are added once and hidden. Switching tabs later only shows and hides them,
            // so each fragment keeps its state.
            transaction.add(R.id.main_container, fragment).hide(fragment);
        }
        transaction.commit();
        // Runs after the add transaction is committed; fragment transactions are applied in order,
        // so the show acts on fragments that are already added.
        showTab(0);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.main_tab_send).setOnClickListener(this);
        checkVersion();
    }

    @Override
    public void onClick(View v) {
        // The send button has no tab index, so it returns before the tab lookup.
        if (v.getId() == R.id.main_tab_send) {
            startActivity(new Intent(this, PlaceOrderActivity.class));
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            // The selected flag on the tab views follows the shown fragment; for example,
            // showTab(2) selects only the mine tab.
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        transaction.commit();
    }

    /**
     * 检查新版本, 首页显示版本公告
     */
    private void checkVersion() {
        HttpRequest<VersionUpdateDto> request = new HttpRequest<>();
        // Shows no loading view, so the version check runs without blocking the screen.
        request.showLoading = false;
        PostData postData = new PostData();
        postData.push("type", "2");
        postData.push("platformType", "1");
        // Called before send, which serialises postData with toString, so whatever post() sets is
        // part of the body.
        postData.post();
        request.send(this, "http://cts.example/cts//op/open/version/getNewAppVersion", postData,
                new ResultCallback<VersionUpdateDto>() {
                    @Override
                    public void onSuccess(VersionUpdateDto response) {
                        // The home tab's notice comes from the same reply and is posted before the
                        // update check.
                        EventBus.getDefault().post(response, "com.calretor.homeNotice");
                        UpdateChecker.checkVersion(MainActivity.this, response, false);
                    }

                    // A failed check is ignored; the main screen works without it.
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                    }
                }, VersionUpdateDto.class);
    }

    /**
     * 新订单页的 "全部" 切到订单标签的全部页
     */
    @Subscriber(tag = "com.calretor.changtab", mode = ThreadMode.MAIN)
    void changeTab(String tab) {
        // The tab argument is not read, so any post on this tag lands on page 0 of the orders tab.
        showTab(1);
        ((ViewPager) fragments[1].getView().findViewById(R.id.viewpager)).setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
