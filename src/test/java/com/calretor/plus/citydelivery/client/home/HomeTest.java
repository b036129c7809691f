/*
 * Drives MainActivity under Robolectric through the home tab: banners, location, shortcut buttons,
 * the login prompt, the newest order's history, pull-to-refresh, the notice bar, and replies that
 * arrive after the screen is destroyed. Each test builds the screen with start() and sets up
 * server state first through logIn, request and addOrder. It then waits on conditions with
 * waitUntil or waitFor, because replies arrive off the main thread. Tests share the application's
 * permission grants, PreferenceUtils, the default EventBus and the ShadowChoreographer paused
 * flag. pull sets that flag and resumeFrames clears it after every test. pull, idleUntilPullText
 * and pullText work as a chain: the drag is dispatched, then the clock is advanced frame by frame
 * while the header's private text is read.
 */
package com.calretor.plus.citydelivery.client.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.AppTest;
import com.calretor.plus.citydelivery.client.HomeFragment;
import com.calretor.plus.citydelivery.client.MainActivity;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.UrlConstants;
import com.calretor.plus.citydelivery.client.base.WebViewActivity;
import com.calretor.plus.citydelivery.client.cargoorder.ProductListActivity;
import com.calretor.plus.citydelivery.client.login.LoginActivity;
import com.calretor.plus.citydelivery.client.model.PlaceOrderBasicDto;
import com.calretor.plus.citydelivery.client.model.PlaceOrderCargoDto;
import com.calretor.plus.citydelivery.client.model.PlaceOrderCustomerDto;
import com.calretor.plus.citydelivery.client.orderManagement.NewOrderActivity;
import com.calretor.plus.citydelivery.client.orderManagement.OrderManagementFragment;
import com.calretor.plus.citydelivery.client.orderManagement.SearchOrderActivity;
import com.calretor.plus.citydelivery.client.pullfresh.PullFreshCubicView;
import com.calretor.plus.citydelivery.client.utils.PreferenceUtils;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.zbar.lib.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab as its user runs it from the main screen, against the stand-in server. */
public class HomeTest extends AppTest {

    @Test
    public void bannersShowServerPicturesAndOpenTheirPage() throws Exception {
        MainActivity main = start();
        // The banner's ViewPager is taken as the first child of the myConvenientBanner container,
        // so this cast depends on that layout.
        final ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.myConvenientBanner)).getChildAt(0);
        // The adapter and its pages appear only after the banner reply is applied, so the page
        // count cannot be checked before this wait.
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        // page() finds a page by its left offset rather than its child index, because a ViewPager
        // may keep its page views in any child order.
        final ImageView picture = (ImageView) page(pager, 0);
        waitFor(() -> {
            Drawable shown = picture.getDrawable();
            // the server's picture, faded in over the placeholder on a first load
            return (shown instanceof TransitionDrawable ? ((TransitionDrawable) shown).getDrawable(1) : shown)
                    instanceof GlideBitmapDrawable;
        });
        screenshot(main, "home-banners");

        // peekNextStartedActivity leaves the intent queued, so next() below can still take and
        // start the same intent.
        page(pager, 0).performClick();
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(server.baseUrl() + "/page/activity.html", intent.getStringExtra("url"));
        assertEquals("加载中...", intent.getStringExtra("title"));
        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals(server.baseUrl() + "/page/activity.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // the third banner has no jumpUrl: a tap opens nothing
        pager.setCurrentItem(2, false);
        // Idling lets the pager lay page 2 out at its offset; without it, page() could not find
        // position 2 and would throw.
        shadowOf(main.getMainLooper()).idle();
        page(pager, 2).performClick();
        // getNextStartedActivity consumes the queue and returns null when the click started
        // nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void locationShowsCityAndStartsAgainOnTap() throws Exception {
        MainActivity main = start();
        TextView city = (TextView) main.findViewById(R.id.shouye_locationName);
        // The city and both coordinates are already set by the location started with the screen,
        // before any tap.
        assertEquals("上海市", city.getText().toString());
        assertEquals("31.239703", PreferenceUtils.getString(main, "mLatitude"));
        assertEquals("121.499755", PreferenceUtils.getString(main, "mLongitude"));

        // With coarse location denied, the tap must request both location permissions; the list
        // comparison also checks that fine comes before coarse.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main.findViewById(R.id.location_container).performClick();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

        // The property is set only around the grant and cleared in finally, so the Beijing fix
        // cannot carry over into the later tap or into other tests in the same JVM.
        System.setProperty("citydelivery.location", "39.9163,116.3971");
        try {
            grant(main, 0x22, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            assertEquals("北京市", city.getText().toString());
            assertEquals("39.9163", PreferenceUtils.getString(main, "mLatitude"));
        } finally {
            System.clearProperty("citydelivery.location");
        }
        // Permissions are granted by now, so this tap starts location directly, and with the
        // property cleared the city returns to Shanghai.
        main.findViewById(R.id.location_container).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals("上海市", city.getText().toString());
    }

    @Test
    public void shortcutsOpenTheirScreensAndAreCounted() throws Exception {
        MainActivity main = start();
        // Waits for the first count of code "10" before any shortcut baseline is read, so counts
        // sent while the screen starts do not shift those baselines.
        waitUntil(() -> server.count("10") > 0);

        // Each row holds the counted code, the expected url extra and the expected title; ids[i]
        // below is the button for row i.
        String[][] webShortcuts = {
                {"6", UrlConstants.PageUrls.truckUrl, "货运车共享"},
                {"3", UrlConstants.PageUrls.productUrl, "普通快运"},
                {"4", UrlConstants.PageUrls.preferentialUrl, "大票特惠"}};
        int[] ids = {R.id.home_index_borrow, R.id.home_prouct_normal, R.id.home_prouct_special};
        for (int i = 0; i < ids.length; i++) {
            final String code = webShortcuts[i][0];
            // The baseline is taken per shortcut, and the wait expects exactly one more, so a
            // click counted twice or not at all fails the wait.
            final int before = server.count(code);
            main.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(main).peekNextStartedActivity();
            assertEquals(webShortcuts[i][1], intent.getStringExtra("url"));
            assertEquals(webShortcuts[i][2], intent.getStringExtra("title"));
            WebViewActivity web = next(main, WebViewActivity.class);
            assertEquals(webShortcuts[i][2], text(web, R.id.toolbar_title));
            // The count is checked after the web screen opens, so every shortcut has to both open
            // its page and report itself.
            waitUntil(() -> server.count(code) == before + 1);
        }

        final int market = server.count("5");
        main.findViewById(R.id.home_index_market).performClick();
        next(main, ProductListActivity.class);
        waitUntil(() -> server.count("5") == market + 1);

        // the scanner asks for the camera first, and opens once it is granted
        final int scan = server.count("7");
        // Camera is denied first, so the first tap can only ask for the permission and must not
        // open the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.home_index_scan).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Granting answers the pending request, and the scanner opens from that answer without
        // another tap.
        grant(main, 0x11, Manifest.permission.CAMERA);
        next(main, CaptureActivity.class);
        // The camera is now granted, so a second tap opens the scanner directly; the count must
        // then have risen by two over scan.
        main.findViewById(R.id.home_index_scan).performClick();
        next(main, CaptureActivity.class);
        waitUntil(() -> server.count("7") == scan + 2);
    }

    @Test
    public void loggedOutPromptOpensLoginAndSearchBarOpensSearch() throws Exception {
        MainActivity main = start();
        // Logged out, only the login prompt shows; the history entry and its rows stay gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.shouye_unlogin_linearlayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_new_transport).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.shouye_transport_linearlayout).getVisibility());
        main.findViewById(R.id.shouye_unlogin).performClick();
        next(main, LoginActivity.class);
        main.findViewById(R.id.shouye_searchRelativeLayout).performClick();
        next(main, SearchOrderActivity.class);
    }

    @Test
    public void loggedInShowsNewestOrderHistoryAndItsOrders() throws Exception {
        // Three orders are placed and then the newest is cancelled, so the home's history is the
        // newest order's two status entries.
        logIn("13800050001");
        addOrder("张三", "第一大道1号");
        addOrder("李四", "第二大道2号");
        JsonObject newest = addOrder("王五", "第三大道3号");
        request("https://cts.example/cts/op/order/inner/cancelOrderById", null, "orderId", newest.get("orderId").getAsString());

        MainActivity main = start();
        final ViewGroup rows = (ViewGroup) main.findViewById(R.id.shouye_transport_linearlayout);
        // Two rows means the cancellation plus the submission, newest first, as the next two
        // asserts check.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.shouye_unlogin_linearlayout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_new_transport).getVisibility());
        assertEquals("订单已取消", text(rows.getChildAt(0), R.id.home_transport_info));
        assertEquals("订单已提交，等待受理", text(rows.getChildAt(1), R.id.home_transport_info));
        // Only the first row takes the highlight colour; later rows use the item colour.
        assertEquals(main.getResources().getColor(R.color.highlight_color),
                ((TextView) rows.getChildAt(0).findViewById(R.id.home_transport_info)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.home_transport_item_color),
                ((TextView) rows.getChildAt(1).findViewById(R.id.home_transport_info)).getCurrentTextColor());
        screenshot(main, "home-logged-in");

        // the 订单 tab left on 已取消
        click(main.findViewById(R.id.main_tab_order));
        // shown() returns the order tab's fragment once the tab is clicked, and its status pager
        // is moved to 4 so the later switch back to 0 can be seen.
        final ViewPager statuses = (ViewPager) shown(main).getView().findViewById(R.id.viewpager);
        statuses.setCurrentItem(4, false);
        main.findViewById(R.id.main_tab_home).performClick();
        main.findViewById(R.id.home_new_transport).performClick();
        NewOrderActivity orders = next(main, NewOrderActivity.class);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.newViewpager);
        // One page and one dot for each of the three orders placed by this user.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) orders.findViewById(R.id.new_dot_group)).getChildCount());
        ViewGroup history = (ViewGroup) orders.findViewById(R.id.new_order_transport_container);
        // Three children: the address row, then the two status entries of the order, newest first.
        assertEquals(3, history.getChildCount());
        // The address joins province, city, district and street with no separator; the first three
        // come from the fixed values in customer().
        assertEquals("上海市上海市浦东新区第三大道3号", text(history.getChildAt(0), R.id.order_transport_info));
        assertEquals("订单已取消", text(history.getChildAt(1), R.id.order_transport_info));
        // The first page shows the newest order, matched by the order number the add request
        // returned.
        assertTrue(text(orders, R.id.newOrderOrderNo)
                .endsWith(newest.get("orderNo").getAsString()));
        screenshot(orders, "home-new-order");

        // a page made again shows its address row once
        pager.setCurrentItem(2, false);
        // Going to page 2 and back can let page 0 be dropped and built again, so the unchanged
        // count of 3 shows that the address row is not added twice.
        shadowOf(main.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(main.getMainLooper()).idle();
        history = (ViewGroup) page(pager, 0).findViewById(R.id.new_order_transport_container);
        assertEquals(3, history.getChildCount());

        orders.findViewById(R.id.newOrderAll).performClick();
        shadowOf(main.getMainLooper()).idle();
        // 全部订单 finishes this screen and switches the main screen to the order tab with its status
        // pager back at 0.
        assertTrue(orders.isFinishing());
        assertTrue(shown(main) instanceof OrderManagementFragment);
        assertEquals(0, statuses.getCurrentItem());
        // The status list on page 0 must hold all three orders of this user.
        waitFor(() -> rows((ListView) page(statuses, 0).findViewById(R.id.pull_cubic_list)) == 3);

        main.findViewById(R.id.main_tab_home).performClick();
        main.findViewById(R.id.home_new_transport).performClick();
        orders = next(main, NewOrderActivity.class);
        // The close button only finishes this screen.
        orders.findViewById(R.id.newOrderClose).performClick();
        assertTrue(orders.isFinishing());
    }

    @Test
    public void loginPlaceOrderAndLogoutEventsReloadTheHome() throws Exception {
        logIn("13800050002");
        // The server session exists but the app starts logged out, so the login form below signs
        // in an account the server knows.
        UserPrefs.setLogin(false);
        MainActivity main = start();
        final ViewGroup rows = (ViewGroup) main.findViewById(R.id.shouye_transport_linearlayout);
        main.findViewById(R.id.shouye_unlogin).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.loginUserName, "13800050002");
        type(login, R.id.loginPassword, "secret");
        login.findViewById(R.id.loginSubmit).performClick();
        // no order yet: the logged-in prompt
        waitUntil(() -> main.findViewById(R.id.shouye_login_linearlayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.shouye_unlogin_linearlayout).getVisibility());

        addOrder("赵六", "第四大道4号");
        // The order is placed on the server first, so the placeOrder event reload finds one
        // history entry.
        EventBus.getDefault().post("", "com.calretor.placeOrder");
        waitUntil(() -> rows.getChildCount() == 1 && rows.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_new_transport).getVisibility());

        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.logout).performClick();
        shadowOf(main.getMainLooper()).idle();
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_operation_right).performClick();
        // After logout the home goes back to the logged-out prompt and hides both the history
        // entry and its rows.
        waitUntil(() -> main.findViewById(R.id.shouye_unlogin_linearlayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.home_new_transport).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void pullToRefreshReloadsAndSpringsBack() throws Exception {
        logIn("13800050003");
        MainActivity main = start();
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.shouye_transport_linearlayout);
        // The order is added after start, so only the pull's reload can bring in its one row.
        addOrder("钱七", "第五大道5号");
        View content = ((ViewGroup) main.findViewById(R.id.fragment_home_scrollview)).getChildAt(0);
        pull(main);
        assertEquals("加载成功", idleUntilPullText(main, "加载成功"));
        assertEquals(1, rows.getChildCount());
        // then springs back
        assertEquals("", idleUntilPullText(main, ""));
        assertEquals(0f, content.getY(), 0f);
    }

    @Test
    public void pullToRefreshFailsOnAFailedRequestAndWithoutNetwork() throws Exception {
        logIn("13800050004");
        MainActivity main = start();
        // the session ends on the server: the history request of the pull fails
        request("http://cts.example/cts//user/logout", null);
        pull(main);
        assertEquals("正在加载...", idleUntilPullText(main, "正在加载..."));
        // the pull times out 10 s after the release
        assertEquals("加载失败", idleUntilPullText(main, "加载失败"));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // A null active network makes the second pull report the network error instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(main);
        assertEquals("网络异常，请检查网络", idleUntilPullText(main, "网络异常，请检查网络"));
    }

    @Test
    public void noticeBarShowsTheReleaseNotice() throws Exception {
        MainActivity main = start();
        TextView notice = (TextView) main.findViewById(R.id.message);
        waitUntil(() -> main.findViewById(R.id.message_container).getVisibility() == View.VISIBLE);
        assertEquals("系统公告：同城快运新线路已开通，欢迎下单！", notice.getText().toString());
        // A selected TextView is what lets a marquee scroll, so the notice scrolls once shown.
        assertTrue(notice.isSelected());
    }

    @Test
    public void fixesAndRepliesAfterTheHomeIsGoneAreDropped() throws Exception {
        logIn("13800050005");
        // The controller is kept so the screen can be taken through pause, stop and destroy below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Waiting for the logged-in prompt means the startup's own load is done before new
        // requests start.
        waitUntil(() -> main.findViewById(R.id.shouye_login_linearlayout).getVisibility() == View.VISIBLE);
        addOrder("孙八", "第六大道6号");
        // a location tap and a GPS event start location twice, a placed order reloads the history
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main.findViewById(R.id.location_container).performClick();
        EventBus.getDefault().post("", "com.calretor.gpslocation");
        EventBus.getDefault().post("", "com.calretor.placeOrder");
        // the user leaves before the fixes and the reply arrive
        controller.pause().stop().destroy();
        // The test passes when the late replies raise no error and the static transportList ends
        // with the one order's single entry.
        waitUntil(() -> HomeFragment.transportList.size() == 1);
    }

    // ---------------------------------------------------------------- helpers

    static MainActivity start() throws Exception {
        // setup() runs create, start and resume, and makes the screen visible, before the looper
        // is idled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getMainLooper()).idle();
        // the start's own permission request and update check
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** The user grants the permissions the screen asked for; the answer reaches the fragments. */
    static void grant(Activity activity, int code, String... permissions) {
        // The grant is recorded in the shadow application, so later permission checks in the
        // screen pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The callback is called directly with every result granted, as the system would answer a
        // request.
        activity.onRequestPermissionsResult(code, permissions, results);
        // Idling runs work that the answer posts to the main looper before the caller asserts on
        // it.
        shadowOf(activity.getMainLooper()).idle();
    }

    /** Places an order for the logged-in user with the payload PlaceOrderActivity sends. */
    static JsonObject addOrder(String receiverName, String address) throws Exception {
        PlaceOrderBasicDto basic = new PlaceOrderBasicDto();
        basic.setProductId("1");
        basic.setReceiptType("2");
        basic.setEstimatedPrice("30");
        List<PlaceOrderCustomerDto> customers = new ArrayList<>();
        // The first customer, type "1", is a fixed sender; the second, type "2", takes the
        // caller's name and address.
        customers.add(customer("1", "寄件人", "世纪大道100号"));
        customers.add(customer("2", receiverName, address));
        PlaceOrderCargoDto cargo = new PlaceOrderCargoDto();
        cargo.setCargoType("1");
        cargo.setWeight("10");
        cargo.setVolume("0.1");
        cargo.setCount("1");
        // The parsed reply is returned because callers read its orderId and orderNo.
        return request("http://cts.example/cts//op/order/add", JsonObject.class,
                "order", basic, "customer", customers, "cargo", cargo);
    }

    private static PlaceOrderCustomerDto customer(String type, String name, String address) {
        // All customers share one mobile number and the same Shanghai region codes and names,
        // which the address text asserted in the history relies on.
        PlaceOrderCustomerDto customer = new PlaceOrderCustomerDto();
        customer.setType(type);
        customer.setName(name);
        customer.setMobile("13900000000");
        customer.setCustomerProvinceCode("310000");
        customer.setCustomerProvinceName("上海市");
        customer.setCustomerCityCode("310100");
        customer.setCustomerCityName("上海市");
        customer.setCustomerDistrictCode("310115");
        customer.setCustomerDistrictName("浦东新区");
        customer.setAddress(address);
        return customer;
    }

    @After
    public void resumeFrames() {
        // pull() pauses frames; resuming here keeps a paused choreographer from stalling
        // animations in the next test.
        ShadowChoreographer.setPaused(false);
    }

    /** Drags the home content down past the pull limit and lets go, as a finger does. */
    private static void pull(MainActivity main) {
        // animation frames come only as the clock moves, so the header's texts can be seen
        ShadowChoreographer.setPaused(true);
        // The drag starts 900 px above a point 10 px from the bottom and moves down in 30 steps of
        // 30 px, so the last move and the release both land at y.
        View scroll = main.findViewById(R.id.fragment_home_scrollview);
        // Every event carries the same time t, so the clock does not move during the drag itself.
        long t = SystemClock.uptimeMillis();
        float x = scroll.getWidth() / 2f;
        float y = scroll.getHeight() - 10;
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y - 900, 0));
        for (int dy = 30; dy <= 900; dy += 30) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - 900 + dy, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Moves the clock a frame at a time (up to 12 s) until the pull header shows the text; returns the last text. */
    private static String idleUntilPullText(MainActivity main, String text) throws Exception {
        // At most 750 steps of 16 ms make the 12 s limit; the loop stops as soon as the header
        // shows the text.
        for (int ms = 0; ms < 12000 && !text.equals(pullText(main)); ms += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // A short real sleep gives background reply threads a chance to finish between frames.
            Thread.sleep(2);
        }
        // The last text is returned, so a failing assert shows what the header actually drew.
        return pullText(main);
    }

    /** The text the pull header draws. */
    private static String pullText(MainActivity main) throws Exception {
        // descText is private, so it is read by reflection; renaming that field breaks every pull
        // test.
        Field field = PullFreshCubicView.class.getDeclaredField("descText");
        field.setAccessible(true);
        return (String) field.get(main.findViewById(R.id.beiser_view));
    }

    /** The page of a ViewPager at the given position, found by its place in the layout. */
    private static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Pages are laid side by side at left = position × width; with a 1080 px pager, page 2
            // sits at left 2160.
            if (child.getLeft() == position * pager.getWidth()) {
                return child;
            }
        }
        // A page not yet laid out at that offset ends the test here.
        throw new AssertionError("no page " + position);
    }

    static android.support.v4.app.Fragment shown(MainActivity main) {
        // The list is checked for null entries, and a fragment counts as shown only when it is
        // added, not hidden, and its view's parent is main_container; with none, shown() returns
        // null.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getView() != null && ((View) fragment.getView().getParent()).getId() == R.id.main_container) {
                return fragment;
            }
        }
        return null;
    }
}
