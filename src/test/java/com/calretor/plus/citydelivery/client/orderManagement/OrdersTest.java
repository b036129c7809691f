/*
 * Exercises the 订单 tab of MainActivity, the order search and the order detail screen. Each test
 * logs in with its own number and creates orders directly through placeOrder, which sends the same
 * payload 寄件 sends. This lets every test start from a known set of orders before any screen is
 * built. The tab holds one page fragment per status, reached through orders.fragments and
 * tabLayout with the index constants. list() and order() read the ListView and items of those
 * pages. Loads arrive asynchronously, so tests poll with waitFor, and spin advances the main
 * looper clock so delayed posts and dialogs run.
 */
package com.calretor.plus.citydelivery.client.orderManagement;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.AppTest;
import com.calretor.plus.citydelivery.client.MainActivity;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.login.LoginActivity;
import com.calretor.plus.citydelivery.client.model.OrderHistoryDto;
import com.calretor.plus.citydelivery.client.model.OrdertrajectoryBean;
import com.calretor.plus.citydelivery.client.model.PlaceOrderBasicDto;
import com.calretor.plus.citydelivery.client.model.PlaceOrderCargoDto;
import com.calretor.plus.citydelivery.client.model.PlaceOrderCustomerDto;
import com.calretor.plus.citydelivery.client.model.SerialTransportPost;
import com.calretor.plus.citydelivery.client.model.TransportSendItemDto;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 订单 tab (lists by status, cancel, detail) and the order search, against the stand-in server. */
public class OrdersTest extends AppTest {

    /**
     * Tab indexes shared by tabLayout and fragments. CANCELLED is also the status value compared
     * with OrderBean.getStatus at 615.
     */
    private static final int ALL = 0, PENDING = 1, IN_HAND = 2, CANCELLED = 4;

    @Test
    public void ordersTabListsPagesRefreshesAndReloads() throws Exception {
        logIn("13800080101");
        // Eleven orders plus the newest make twelve. The first page shows 10 and the second page
        // brings the remaining 2.
        for (int i = 1; i <= 11; i++) {
            placeOrder("寄" + i, "收" + i);
        }
        String newest = placeOrder("张三", "李四");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderManagementFragment orders = openOrdersTab(main);
        ListView all = list(orders, ALL);
        // Waits for both the adapter count and drawn children, because getChildAt reads views that
        // only exist after layout.
        waitFor(() -> rows(all) == 10 && all.getChildCount() > 0);
        View row = all.getChildAt(0);
        assertEquals(newest, text(row, R.id.orderNum));
        assertTrue(text(row, R.id.orderTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The estimate comes from placeOrder's "36.00" and is shown with two decimals.
        assertEquals("预估:￥ 36.00", text(row, R.id.orderEstimateName));
        assertEquals("张三", text(row, R.id.orderConsignorName));
        // The location joins province, city and district names with no separator, for example 上海市
        // + 上海市 + 徐汇区.
        assertEquals("上海市上海市徐汇区", text(row, R.id.orderLocation));
        assertEquals("李四", text(row, R.id.orderConsigneeName));
        assertEquals("江苏省南京市玄武区", text(row, R.id.orderConsigneeLocation));
        assertEquals("待处理", text(row, R.id.orderTobeHandleTxt));
        assertEquals("电子回单", text(row, R.id.orderreceiptIsNo));
        screenshot(main, "orders-all");

        // Scrolling to the last row makes the list request page 2. The oldest order, 寄1, then sits
        // at index 11.
        all.setSelection(all.getCount() - 1);
        waitFor(() -> rows(all) == 12);
        assertEquals("寄1", order(all, 11).getDeliveryName());

        // 寄件 tells the lists through "com.calretor.placeOrder"; the list starts again at page 1.
        placeOrder("王五", "赵六");
        EventBus.getDefault().post("", "com.calretor.placeOrder");
        waitFor(() -> "王五".equals(order(all, 0).getDeliveryName()));

        all.setSelection(0);
        waitFor(() -> all.getFirstVisiblePosition() == 0);
        placeOrder("孙七", "周八");
        // A pull-down only refreshes while the list is scrolled to its top, which the two lines
        // before ensure.
        pullDown(all);
        waitFor(() -> "孙七".equals(order(all, 0).getDeliveryName()));

        ListView pending = list(orders, PENDING);
        waitFor(() -> rows(pending) == 10);
        placeOrder("吴九", "郑十");
        // Selecting the tab reloads its page, so the order placed after the first load appears on
        // top.
        orders.tabLayout.getTabAt(PENDING).select();
        waitFor(() -> "吴九".equals(order(pending, 0).getDeliveryName()));
    }

    @Test
    public void cancellingAPendingOrderMovesItToCancelled() throws Exception {
        logIn("13800080102");
        String orderNo = placeOrder("张三", "李四");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderManagementFragment orders = openOrdersTab(main);
        ListView pending = list(orders, PENDING);
        // The wait is for more than one child in the pending list before the test goes on.
        waitFor(() -> pending.getChildCount() > 1);
        // selecting the page loads it again; that reply must not come after the cancel's
        int[] reloads = {0};
        // Counts adapter changes so the test knows the reload that selecting the tab starts has
        // landed. Otherwise its reply could arrive after the cancel's and show the order again.
        pending.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        orders.tabLayout.getTabAt(PENDING).select();
        waitFor(() -> reloads[0] > 0);

        pending.getChildAt(0).findViewById(R.id.orderCancelTag).performClick();
        confirm("确认取消订单？");
        waitFor(() -> "订单取消成功".equals(toast()));
        // The page shows its empty view once a reload returns no rows.
        View empty = orders.fragments[PENDING].getView().findViewById(R.id.emptyView);
        waitFor(() -> rows(pending) == 0 && empty.getVisibility() == View.VISIBLE);

        orders.tabLayout.getTabAt(CANCELLED).select();
        ListView cancelled = list(orders, CANCELLED);
        waitFor(() -> cancelled.getChildCount() > 1);
        View row = cancelled.getChildAt(0);
        assertEquals(orderNo, text(row, R.id.orderNum));
        assertEquals("已取消", text(row, R.id.orderTobeHandleTxt));
        // Cancelled rows keep the cancel tag's space but hide it.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.orderCancelTag).getVisibility());
    }

    @Test
    public void rowOpensTheDetailWithFoldsAndPhones() throws Exception {
        logIn("13800080103");
        String orderNo = placeOrder("张三", "李四");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView all = list(openOrdersTab(main), ALL);
        waitFor(() -> all.getChildCount() > 1);

        all.getChildAt(0).findViewById(R.id.orderCommonLinearlayout).performClick();
        OrderDetailActivity detail = opened(main, OrderDetailActivity.class);
        // Opening the detail asks for CALL_PHONE right away.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(detail).getLastRequestedPermission().requestedPermissions);
        // Drains whatever the opening started, so the later checks see only what the phone taps
        // start.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // what opening started (the permission requests) is not a call
        }
        TextView status = (TextView) detail.findViewById(R.id.orderDetailIsHandle);
        assertEquals("待处理", status.getText().toString());
        assertEquals(detail.getResources().getColor(R.color.orderAll), status.getCurrentTextColor());
        assertEquals(orderNo, text(detail, R.id.orderDetailNum));
        assertTrue(text(detail, R.id.orderDetailCreateedTime).startsWith("20"));
        assertTrue(text(detail, R.id.orderDetailEstimate).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("普通货物", text(detail, R.id.orderDetailGoodsName));
        assertEquals("2件", text(detail, R.id.orderDetailGoodsCount));
        assertEquals("0.1(m³)", text(detail, R.id.orderDetailGoodsVolume));
        assertEquals("20(kg)", text(detail, R.id.orderDetailGoodsWeigh));
        // No carrier is assigned, so the carrier phone text is empty. Its phone icon at 587 starts
        // nothing.
        assertEquals("", text(detail, R.id.orderDetailCarrierPhoneName));
        assertEquals("张三", text(detail, R.id.orderDetailConsignorName));
        assertEquals("13900000001", text(detail, R.id.orderDetailConsignorPhoneNum));
        assertEquals("上海市上海市徐汇区1号", text(detail, R.id.orderDetailLocStartName));
        assertEquals("李四", text(detail, R.id.orderDetailConsigneeName));
        assertEquals("13900000002", text(detail, R.id.orderDetailConsigneePhoneNum));
        assertEquals("江苏省南京市玄武区1号", text(detail, R.id.orderDetailLocEndName));
        ViewGroup history = (ViewGroup) detail.findViewById(R.id.order_transport_container);
        assertEquals(2, history.getChildCount());
        // The history holds two entries: the first shows the receive address, the second the
        // submitted status.
        assertEquals("江苏省南京市玄武区1号", text(history.getChildAt(0), R.id.order_transport_info));
        assertEquals("订单已提交，等待受理", text(history.getChildAt(1), R.id.order_transport_info));
        screenshot(detail, "order-detail");

        // Each pair is a header and the body it folds. Tapping the header hides the body, and
        // tapping it again shows it.
        int[][] folds = {{R.id.orderDetailGoodsRelativeLayout, R.id.order_Goods_RelativeLayout},
                {R.id.orderDetailListViewRelativeLayout, R.id.order_transport_container},
                {R.id.orderDetailTransportRelativeLayout, R.id.order_transport_LinearLayout}};
        for (int[] fold : folds) {
            click(detail.findViewById(fold[0]));
            assertEquals(View.GONE, detail.findViewById(fold[1]).getVisibility());
            click(detail.findViewById(fold[0]));
            assertEquals(View.VISIBLE, detail.findViewById(fold[1]).getVisibility());
        }
        click(detail.findViewById(R.id.orderDetailCarrierPhoneNumImg));
        assertNull("no carrier number, no call", shadowOf(detail).getNextStartedActivity());
        click(detail.findViewById(R.id.orderDetailConsignorPhoneImg));
        // The request was not granted, so tapping the consignor's phone starts nothing until the
        // permission is given at 591.
        assertNull("call permission denied, no call", shadowOf(detail).getNextStartedActivity());
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail.findViewById(R.id.orderDetailConsignorPhoneImg));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent dials the consignor's mobile from placeOrder as a tel: URI.
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void homeSearchListsMatchesThatOpenAndCancel() throws Exception {
        logIn("13800080104");
        String orderNo = placeOrder("张三", "李四");
        placeOrder("王五", "赵六");
        SearchOrderActivity search = openSearch();
        ((TextView) search.findViewById(R.id.searchTxt)).setText(" " + orderNo + " ");
        click(search.findViewById(R.id.searchBtn));
        ListView list = (ListView) search.findViewById(R.id.pull_cubic_list);
        // Only one of the two orders matches the number.
        waitFor(() -> rows(list) == 1 && list.getChildCount() > 0);
        assertEquals(orderNo, text(list.getChildAt(0), R.id.orderNum));
        assertEquals("张三", text(list.getChildAt(0), R.id.orderConsignorName));
        screenshot(search, "order-search");

        click(list.getChildAt(0).findViewById(R.id.orderCancelTag));
        confirm("确认取消订单？");
        waitFor(() -> "订单取消成功".equals(toast()));
        // Cancelling from the search list updates the row in place to status CANCELLED, without a
        // new search.
        waitFor(() -> order(list, 0).getStatus() == CANCELLED && "已取消".equals(text(list.getChildAt(0), R.id.orderTobeHandleTxt)));

        click(list.getChildAt(0).findViewById(R.id.orderCommonLinearlayout));
        OrderDetailActivity detail = opened(search, OrderDetailActivity.class);
        assertEquals(orderNo, text(detail, R.id.orderDetailNum));
        assertEquals("已取消", text(detail, R.id.orderDetailIsHandle));
        // A cancelled order's second history entry records the cancellation.
        assertEquals("订单已取消", text(((ViewGroup) detail.findViewById(R.id.order_transport_container)).getChildAt(1),
                R.id.order_transport_info));

        // Clearing the search hides the whole result area.
        click(search.findViewById(R.id.searchClearBtn));
        assertEquals(View.GONE, search.findViewById(R.id.searchListFrameLayout).getVisibility());
    }

    @Test
    public void loggedOutListAsksForLoginAndLoadsAfterIt() throws Exception {
        logIn("13800080105");
        String orderNo = placeOrder("张三", "李四");
        // The preference is set to logged out after ordering, so the tab opens with the login
        // prompt and an empty list.
        UserPrefs.setLogin(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderManagementFragment orders = openOrdersTab(main);
        View prompt = orders.fragments[ALL].getView().findViewById(R.id.orderCommonunloginView);
        ListView all = list(orders, ALL);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(0, rows(all));
        screenshot(main, "orders-logged-out");

        prompt.findViewById(R.id.unlogin_label).performClick();
        LoginActivity login = opened(main, LoginActivity.class);
        type(login, R.id.loginUserName, "13800080105");
        type(login, R.id.loginPassword, "secret");
        click(login.findViewById(R.id.loginSubmit));
        // Logging in from the prompt loads the list and hides the prompt without reopening the
        // tab.
        waitFor(() -> rows(all) == 1 && all.getChildCount() > 0);
        assertEquals(orderNo, text(all.getChildAt(0), R.id.orderNum));
        assertEquals(View.GONE, prompt.getVisibility());
    }

    @Test
    public void searchNeedsALoginAndANumber() throws Exception {
        logIn("13800080106");
        placeOrder("张三", "李四");
        UserPrefs.setLogin(false);
        SearchOrderActivity search = openSearch();
        // Logged out, the search screen shows its login area, and searching only toasts a login
        // request.
        assertEquals(View.VISIBLE, search.findViewById(R.id.orderUnLoginLinearLayout).getVisibility());
        ((TextView) search.findViewById(R.id.searchTxt)).setText("0");
        click(search.findViewById(R.id.searchBtn));
        assertEquals("请登录", toast());

        UserPrefs.setLogin(true);
        ((TextView) search.findViewById(R.id.searchTxt)).setText("  ");
        click(search.findViewById(R.id.searchBtn));
        assertEquals("请输入订单号", toast());
        ListView list = (ListView) search.findViewById(R.id.pull_cubic_list);
        // A blank number is refused locally. After spinning, the list is still empty, which shows
        // no search ran.
        spin(10);
        assertEquals(0, rows(list));
    }

    @Test
    public void statusWithoutOrdersShowsTheEmptyView() throws Exception {
        logIn("13800080107");
        placeOrder("张三", "李四");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderManagementFragment orders = openOrdersTab(main);
        orders.tabLayout.getTabAt(IN_HAND).select();
        ListView inHand = list(orders, IN_HAND);
        View empty = orders.fragments[IN_HAND].getView().findViewById(R.id.emptyView);
        // A status with no orders shows the empty view with its label, while the 全部 page still
        // holds the one order.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(inHand));
        assertEquals("暂无订单", text(empty, R.id.empty_label));
        assertEquals(1, rows(list(orders, ALL)));
    }

    @Test
    public void ordersTabViewMadeAgainKeepsItsFiveLoadingPages() throws Exception {
        logIn("13800080108");
        placeOrder("张三", "李四");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderManagementFragment orders = openOrdersTab(main);
        // Detaching and attaching destroys and rebuilds the fragment's view. The rebuilt view must
        // still have all five tabs, each still loading its page.
        main.getSupportFragmentManager().beginTransaction().detach(orders).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(orders).commitNow();
        assertEquals(5, orders.tabLayout.getTabCount());
        ListView all = list(orders, ALL);
        waitFor(() -> all.isShown() && rows(all) == 1);
        placeOrder("王五", "赵六");
        orders.tabLayout.getTabAt(PENDING).select();
        ListView pending = list(orders, PENDING);
        // Both orders are still pending, so the pending page shows two rows.
        waitFor(() -> pending.isShown() && rows(pending) == 2);
    }

    @Test
    public void newOrderPageSurvivesARecreatedScreen() throws Exception {
        // Builds by hand the transport result that NewOrderActivity takes as its "transportAction"
        // extra: one order, A1, with one history entry.
        OrderHistoryDto history = new OrderHistoryDto();
        history.setStatus("订单已提交，等待受理");
        TransportSendItemDto item = new TransportSendItemDto();
        item.setOrderNo("A1");
        item.setReceiveAddress("南京");
        item.setOrderHistory(new ArrayList<>(Collections.singletonList(history)));
        OrdertrajectoryBean trajectory = new OrdertrajectoryBean();
        trajectory.setRows(Collections.singletonList(item));
        SerialTransportPost post = new SerialTransportPost();
        post.setOrdertrajectoryBean(trajectory);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrderActivity.class).putExtra("transportAction", post);
        ActivityController<NewOrderActivity> controller = Robolectric.buildActivity(NewOrderActivity.class, intent).setup();
        // Recreating destroys the activity and builds it again from the same intent, and the title
        // must still show the order number.
        controller.recreate();
        assertEquals("订单号：A1", text(controller.get(), R.id.newOrderOrderNo));
    }

    // ---------------------------------------------------------------- helpers

    /** Places an order with the payload 寄件 sends to op/order/add; returns its number. */
    private static String placeOrder(String sender, String receiver) throws Exception {
        PlaceOrderBasicDto basic = new PlaceOrderBasicDto();
        // Fixed order data: receipt type "1", estimate "36.00", product "1", and cargo of two
        // pieces, 20 kg and 0.1 m³. The list and detail checks expect exactly these values.
        basic.setReceiptType("1");
        basic.setEstimatedPrice("36.00");
        basic.setProductId("1");
        List<PlaceOrderCustomerDto> customers = new ArrayList<>();
        // Customer type "1" marks the sender and "2" the receiver. Their mobiles are the ones the
        // detail screen's phone fields and call intent are checked against.
        customers.add(customer(sender, "1", "310000", "上海市", "310100", "上海市", "310104", "徐汇区", "13900000001"));
        customers.add(customer(receiver, "2", "320000", "江苏省", "320100", "南京市", "320102", "玄武区", "13900000002"));
        PlaceOrderCargoDto cargo = new PlaceOrderCargoDto();
        cargo.setCargoType("1");
        cargo.setWeight("20");
        cargo.setVolume("0.1");
        cargo.setCount("2");
        // Sends the payload through AppTest.request and takes the new order number from the JSON
        // reply.
        JsonObject added = request("http://cts.example/cts//op/order/add", JsonObject.class,
                "order", basic, "customer", customers, "cargo", cargo);
        return added.get("orderNo").getAsString();
    }

    private static PlaceOrderCustomerDto customer(String name, String type, String provinceCode, String province,
                                                  String cityCode, String city, String districtCode, String district,
                                                  String mobile) {
        // Street and coordinates are the same for every customer. Only names, regions and mobile
        // differ.
        PlaceOrderCustomerDto c = new PlaceOrderCustomerDto();
        c.setName(name);
        c.setType(type);
        c.setCustomerProvinceCode(provinceCode);
        c.setCustomerProvinceName(province);
        c.setCustomerCityCode(cityCode);
        c.setCustomerCityName(city);
        c.setCustomerDistrictCode(districtCode);
        c.setCustomerDistrictName(district);
        c.setMobile(mobile);
        c.setAddress("1号");
        c.setLongitude("118.8");
        c.setLatitude("32.0");
        return c;
    }

    private static OrderManagementFragment openOrdersTab(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_order).performClick();
        // Gives the fragment transaction and the first load time to run before the fragments are
        // searched.
        spin(2);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Hidden fragments are skipped, so only the tab that is actually shown is returned.
            if (fragment instanceof OrderManagementFragment && !fragment.isHidden()) {
                return (OrderManagementFragment) fragment;
            }
        }
        throw new AssertionError("订单 tab not shown");
    }

    private static SearchOrderActivity openSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        spin(2);
        // The search opens from the home screen's search bar.
        main.findViewById(R.id.shouye_searchRelativeLayout).performClick();
        return opened(main, SearchOrderActivity.class);
    }

    private static ListView list(OrderManagementFragment orders, int tab) {
        return orders.fragments[tab].getView().findViewById(R.id.pull_cubic_list);
    }

    private static com.calretor.plus.citydelivery.client.model.OrderBean order(ListView list, int position) {
        // The cast relies on the list adapter holding OrderBean items.
        return (com.calretor.plus.citydelivery.client.model.OrderBean) list.getItemAtPosition(position);
    }

    /** A finger dragging the list down from its top and letting go. */
    private static void pullDown(ListView list) {
        // Every event shares one down time. The finger goes down at y 100 and moves in 20-pixel
        // steps from 120 to 700, which is 30 moves and a 600-pixel drag, before lifting.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /** Checks the open NoTitleDialog's message and presses its right button (是). */
    private static void confirm(String message) throws Exception {
        // The dialog is posted after the tap, so the looper must run before getLatestDialog can
        // return it.
        spin(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, message(dialog));
        // The right button must be labelled 是, so pressing it confirms the action and does not
        // dismiss it.
        assertEquals("是", text(dialog.findViewById(R.id.layout_buttom), R.id.dialog_operation_right));
        dialog.findViewById(R.id.dialog_operation_right).performClick();
    }

    private static void spin(int turns) {
        for (int i = 0; i < turns; i++) {
            // Each turn runs the tasks due within the next 50 ms, so for example spin(2) moves the
            // clock 100 ms.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
