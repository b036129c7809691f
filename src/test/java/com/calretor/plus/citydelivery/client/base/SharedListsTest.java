/*
 * Checks the shared paged lists, the pull-to-refresh views and CommonUtil by driving the screens
 * that use them inside Robolectric: the order tabs, the address book, order search, the home
 * history and the shopping cart. Each test logs in with a mobile number of its own and seeds data
 * with direct requests. It then starts the screen and waits until the list or the pull header
 * reaches the state under test. The helpers reach the visible orders page, make the next page load
 * fail by ending the session, count adapter changes, send a synthetic drag, and step the clock one
 * frame at a time. Tests that pause the choreographer rely on the @After hook to restart frames
 * for the tests that follow.
 */
package com.calretor.plus.citydelivery.client.base;

import android.database.DataSetObserver;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.AppTest;
import com.calretor.plus.citydelivery.client.MainActivity;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.addressManagement.AddressEditActivity;
import com.calretor.plus.citydelivery.client.addressManagement.AddressManagementActivity;
import com.calretor.plus.citydelivery.client.cargoorder.ShoppingCartActivity;
import com.calretor.plus.citydelivery.client.model.LoginResponseDto;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.calretor.plus.citydelivery.client.orderManagement.OrderCommonFragment;
import com.calretor.plus.citydelivery.client.orderManagement.OrderManagementFragment;
import com.calretor.plus.citydelivery.client.orderManagement.SearchOrderActivity;
import com.calretor.plus.citydelivery.client.pullfresh.HomeScrollView;
import com.calretor.plus.citydelivery.client.pullfresh.PullFreshCubicView;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The shared lists (PageListActivity, PullListFragment), the pull views and CommonUtil, through the screens using them. */
public class SharedListsTest extends AppTest {

    /**
     * Pager position of the orders page used by the paging test; ordersPage selects it with
     * setCurrentItem.
     */
    private static final int PENDING = 1;

    /**
     * ShadowChoreographer's paused flag is static, so a test that pauses frames would leave every
     * later test without frame callbacks unless it is cleared here, whether that test passed or
     * failed.
     */
    @After
    public void resumeFrames() {
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Neither page has any rows for this user, so both must show the empty view and hide the list
     * and its pull container; the loop runs the same three checks against each root view.
     */
    @Test
    public void emptyListsHideTheirRowsBehindTheEmptyView() throws Exception {
        logIn("13800200001");
        MainActivity main = start();
        // The orders page view is kept before the tab is left, so it can still be checked after
        // the address book opens on top of it.
        View orders = ordersPage(main, 0).getView();
        click(main.findViewById(R.id.main_tab_mine));
        click(main.findViewById(R.id.personCenterAddressRelativelayout));
        AddressManagementActivity book = next(main, AddressManagementActivity.class);
        for (View page : new View[]{orders, book.getWindow().getDecorView()}) {
            // Loading is asynchronous, so the test waits for the empty view; only then are the
            // list and container expected to be gone.
            waitFor(() -> page.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, page.findViewById(R.id.pull_cubic_list).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.pull_cubic_container).getVisibility());
        }
    }

    /**
     * Twenty-one orders at ten rows a page give a full first page, a second page that fails and is
     * retried, and a third page with one row, which the cancel below empties.
     */
    @Test
    public void ordersLoadThePageAfterAFailedOneAndKeepRowsOnAnEmptiedLastPage() throws Exception {
        logIn("13800200002");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            ids.add(placeOrder().get("orderId").getAsString());
        }
        MainActivity main = start();
        PullListFragment pending = ordersPage(main, PENDING);
        ListView list = pending.getView().findViewById(R.id.pull_cubic_list);
        // A child count above zero also waits for the rows to be laid out, which the scroll to the
        // last row in failNextPage needs.
        waitFor(() -> rows(list) == 10 && list.getChildCount() > 0);

        // The failed load leaves the list at 10 rows.
        failNextPage(list, "13800200002");
        // After the failure, loadMore must ask for page 2 again, so reaching 20 rows shows that
        // the failed request did not advance the page number.
        pending.loadMore();
        waitFor(() -> rows(list) == 20);

        // the oldest is cancelled elsewhere, so the third page comes back empty
        request("http://api.example/cts/op/order/inner/cancelOrderById", null, "orderId", ids.get(0));
        // The observer is registered before the scroll, so the adapter change caused by the empty
        // third-page reply is counted; the test then checks that the 20 rows already shown survive
        // that change.
        int[] changes = changes(list);
        list.setSelection(list.getCount() - 1);
        waitFor(() -> changes[0] > 0);
        assertEquals(20, rows(list));
        // Idling 300 ms lets any delayed empty-view switch run before the check that the empty
        // view stays hidden while rows remain.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, pending.getView().findViewById(R.id.emptyView).getVisibility());
    }

    /**
     * The same paging rule, on search: 11 matching orders give 10 rows and then 1 row. The second
     * page fails once and is reloaded by loadMore. A further loadMore past the last page must
     * change the adapter without dropping the 11 rows.
     */
    @Test
    public void searchLoadsThePageAfterAFailedOneAndKeepsRowsPastTheLast() throws Exception {
        logIn("13800200003");
        String orderNo = null;
        for (int i = 0; i < 11; i++) {
            orderNo = placeOrder().get("orderNo").getAsString();
        }
        SearchOrderActivity search = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        type(search, R.id.searchTxt, orderNo.substring(0, 6)); // the date all the numbers start with
        click(search.findViewById(R.id.searchBtn));
        ListView list = search.listView;
        // Waits for the first page to be laid out before failNextPage scrolls to its end.
        waitFor(() -> rows(list) == 10 && list.getChildCount() > 0);

        failNextPage(list, "13800200003");
        search.loadMore();
        waitFor(() -> rows(list) == 11);

        // Counts changes from this point on, so the wait below ends on the reply to the extra
        // loadMore and not on an earlier one.
        int[] changes = changes(list);
        search.loadMore();
        waitFor(() -> changes[0] > 0);
        assertEquals(11, rows(list));
    }

    /**
     * A history reload that starts while the pull is loading must still let the header reach the
     * success text and then clear it. A later short drag must bounce back without piling up
     * animator listeners.
     */
    @Test
    public void homePullEndsWhenAnOrderReloadsTheHistoryMeanwhile() throws Exception {
        logIn("13800200004");
        placeOrder();
        MainActivity main = start();
        HomeScrollView scroll = (HomeScrollView) main.findViewById(R.id.fragment_home_scrollview);
        // One history entry, the order placed above, shows that the home screen has finished its
        // first load before the pull.
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.shouye_transport_linearlayout)).getChildCount() == 1);
        // With frames paused, animations advance only as idleUntilPullText moves the clock, so the
        // header states can be seen one after another.
        ShadowChoreographer.setPaused(true);
        // an order placed as the pull starts loading (寄件 tells the home so) reloads the history into the same load
        Field callback = HomeScrollView.class.getDeclaredField("pullCallback");
        callback.setAccessible(true);
        HomeScrollView.PullCallback home = (HomeScrollView.PullCallback) callback.get(scroll);
        scroll.setPullCallBack(new HomeScrollView.PullCallback() {
            @Override
            public void onRefresh() {
                home.onRefresh();
                EventBus.getDefault().post("", "com.calretor.placeOrder");
            }

            @Override
            public void onLoadFailed() {
                home.onLoadFailed();
            }
        });
        // A 900 px drag is long enough to start a refresh, unlike the 150 px drag below.
        drag(scroll, 900);
        assertEquals("加载成功", idleUntilPullText(scroll, "加载成功"));
        assertEquals("", idleUntilPullText(scroll, ""));

        // a short drag only bounces back; the bounce keeps one set of listeners
        drag(scroll, 150);
        idleUntilPullText(scroll, "");
        // The reset animator is reused from one bounce to the next; exactly one listener shows
        // that the bounce did not add another listener each time it ran.
        Field reset = HomeScrollView.class.getDeclaredField("resetAnimator");
        reset.setAccessible(true);
        assertEquals(1, ((android.animation.ValueAnimator) reset.get(scroll)).getListeners().size());
    }

    /**
     * Saves an address through the API, opens it from the address book, replaces its mobile with a
     * landline that has a three-digit area code, and expects the edit screen to accept it: the
     * screen closes and the success toast shows.
     */
    @Test
    public void landlineWithAThreeDigitAreaCodeIsAPhoneNumber() throws Exception {
        logIn("13800200005");
        Map<String, String> address = new Gson().fromJson("{name:'张三',mobile:'13912345678',address:'邯郸路220号',"
                + "customerProvinceName:'上海市',customerProvinceCode:'310000',customerCityName:'上海市',customerCityCode:'310100',"
                + "customerDistrictName:'杨浦区',customerDistrictCode:'310110',latitude:'31.298',longitude:'121.503'}", Map.class);
        request("http://api.example/cts//op/address/add", null, "customer", address);
        MainActivity main = start();
        click(main.findViewById(R.id.main_tab_mine));
        click(main.findViewById(R.id.personCenterAddressRelativelayout));
        AddressManagementActivity book = next(main, AddressManagementActivity.class);
        waitFor(() -> book.listView.getChildCount() > 0);
        click(book.listView.getChildAt(0).findViewById(R.id.addressCommEditRelativeLayout));
        AddressEditActivity edit = next(book, AddressEditActivity.class);
        type(edit, R.id.address_add_phone, "057188886666");
        click(edit.findViewById(R.id.address_confirm));
        // The edit screen finishes only after the save goes through, so this wait also covers the
        // server round trip.
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
    }

    /**
     * The name starts with a stray closing bracket at index 2. The highlight must cover the first
     * pair that opens after it: 【 at 5 through 】 at 8, so the span is 5 to 9 with an exclusive
     * end, the characters 【5斤】.
     */
    @Test
    public void cartNameWithAClosingBracketFirstShowsItsBracketsHighlighted() throws Exception {
        logIn("13800200006");
        List<ProductDetailSkuDto> cart = new Gson().fromJson("[{skuId:'1',skuName:'特价】苹果【5斤】',attrValueIds:'1',attrValueNames:'5斤',price:'9.9',buyCount:'1'}]",
                new TypeToken<List<ProductDetailSkuDto>>() {
                }.getType());
        // The cart is written to storage before the screen is built, so the screen's adapter reads
        // it while starting.
        CommonUtil.saveCartList(RuntimeEnvironment.getApplication(), cart);
        ShoppingCartActivity shop = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView list = (ListView) shop.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() > 0);
        CharSequence name = ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText();
        assertEquals("特价】苹果【5斤】", name.toString());
        ForegroundColorSpan[] spans = ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(5, ((Spanned) name).getSpanStart(spans[0]));
        assertEquals(9, ((Spanned) name).getSpanEnd(spans[0]));
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        return main;
    }

    /** Places an order for the logged-in user (Shanghai to Nanjing); returns the server's reply. */
    private static JsonObject placeOrder() throws Exception {
        // The order, cargo and customer parts are parsed from JSON literals into a Map and a List.
        // The customers are one type-1 entry with a city code and one type-2 entry with a district
        // code. The reply comes back as a JsonObject, so callers read orderId or orderNo from it.
        Gson gson = new Gson();
        return request("http://cts.example/cts//op/order/add", JsonObject.class,
                "order", gson.fromJson("{productId:'1',receiptType:'2',estimatedPrice:'30'}", Map.class),
                "cargo", gson.fromJson("{cargoType:'1',weight:'10',volume:'0.1',count:'1'}", Map.class),
                "customer", gson.fromJson("[{type:'1',name:'寄',mobile:'13900000001',customerCityCode:'310100'},"
                        + "{type:'2',name:'收',mobile:'13900000002',customerDistrictCode:'320102'}]", List.class));
    }

    /** The 订单 tab's list page at the position (its pages live in the tab's child fragment manager). */
    private static PullListFragment ordersPage(MainActivity main, int position) throws Exception {
        // Opens the orders tab and switches its pager without animation. The pager's fragment
        // adapter marks its current page with setUserVisibleHint, so the page with that hint is
        // the one at the given position.
        click(main.findViewById(R.id.main_tab_order));
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof OrderManagementFragment) {
                ((ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(position, false);
                waitFor(() -> true);
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof OrderCommonFragment && page.getUserVisibleHint()) {
                        return (PullListFragment) page;
                    }
                }
            }
        }
        // Reached when the tab fragment is missing or no child page is marked visible.
        throw new AssertionError("no page " + position);
    }

    /** The session ends on the server, the list is scrolled to its end and its next page fails; then a new login. */
    private static void failNextPage(ListView list, String mobile) throws Exception {
        // Ending the session on the server makes the next page request fail with a login prompt.
        // The toast shows that the failure reached the screen before a new session is stored, so
        // later loads succeed.
        request("http://cts.example/cts//user/logout", null);
        // Selecting the last row scrolls the list to its end, which starts the next page load.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> "请先登录".equals(toast()));
        UserPrefs.saveLoginInfo(request("https://api.delivery.example/cts//user/login", LoginResponseDto.class,
                "name", mobile, "password", "secret"));
    }

    /** Counts the changes of the list's rows from now on. */
    private static int[] changes(ListView list) {
        // A one-element array lets the anonymous observer increment a count that the caller reads
        // later, which a captured local int cannot do.
        int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        return changes;
    }

    /** A finger drags the home content down by the distance from near the bottom and lets go. */
    private static void drag(View scroll, int distance) {
        // All events share one time t. The start y lies the drag distance above a point 10 px from
        // the bottom, so the finger ends inside the view. Moves advance 30 px each: distance 150
        // sends moves at +30 through +150 (5 moves) and lets go at +150, while 900 sends 30 moves.
        long t = SystemClock.uptimeMillis();
        float x = scroll.getWidth() / 2f;
        float y = scroll.getHeight() - 10 - distance;
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dy = 30; dy <= distance; dy += 30) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + distance, 0));
    }

    /** Moves the clock a frame at a time (up to 12 s) until the pull header shows the text; returns the last text. */
    private static String idleUntilPullText(HomeScrollView scroll, String text) throws Exception {
        // descText is private, so it is read by reflection on each step.
        Field field = PullFreshCubicView.class.getDeclaredField("descText");
        field.setAccessible(true);
        // Each step moves the main looper 16 ms, about one frame, for at most 12000 ms, which is
        // 750 steps. The short real sleep gives other threads wall-clock time to post their
        // results.
        for (int ms = 0; ms < 12000 && !text.equals(field.get(scroll.cubicView)); ms += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
        return (String) field.get(scroll.cubicView);
    }
}
