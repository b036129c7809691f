/*
 * Drives the send-parcel flow end to end under Robolectric, from the main screen's 寄件 tab through
 * PlaceOrderActivity and IncreaseServiceActivity. Each test logs in through the AppTest helpers
 * and opens the page. It feeds addresses by posting AddressBean events on the tags the page
 * subscribes to, and fills fields through the app's own input and list dialogs. Route checks,
 * dictionaries and fees arrive asynchronously, so checks poll with waitUntil instead of asserting
 * at once. The helpers need a fixed order: tap a field, idle the main looper so its dialog shows,
 * then act on the newest showing dialog that holds the wanted view.
 */
package com.calretor.plus.citydelivery.client.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.AppTest;
import com.calretor.plus.citydelivery.client.MainActivity;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.addressManagement.AddressLogger;
import com.calretor.plus.citydelivery.client.addressManagement.AddressManagementActivity;
import com.calretor.plus.citydelivery.client.addressManagement.MapAddressSelectActivity;
import com.calretor.plus.citydelivery.client.base.WebViewActivity;
import com.calretor.plus.citydelivery.client.model.AddressBean;
import com.calretor.plus.citydelivery.client.model.OrderBean;
import com.calretor.plus.citydelivery.client.model.PageDto;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 寄件: from the main screen's 寄件 button through PlaceOrderActivity and IncreaseServiceActivity. */
public class PlaceOrderTest extends AppTest {

    /**
     * EventBus tags for the two address slots. Posting an AddressBean on one of them has the same
     * effect on the page as a reply from the address book, as the test at 171 shows.
     */
    private static final String SENDER = "com.plus.citydelivery.selectSenderAddressFromPlaceOrder";
    private static final String RECEIVER = "com.plus.citydelivery.selectReceiverAddressFromPlaceOrder";

    /** Starts the main screen and taps 寄件. */
    private static PlaceOrderActivity open() {
        // setup() runs the full create/start/resume sequence, so the tab view exists and is
        // clickable before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_send).performClick();
        // The tests then work on the PlaceOrderActivity the click started, not on the main screen.
        return next(main, PlaceOrderActivity.class);
    }

    /**
     * Province and city names are made by prefixing their codes. For example, province "310000"
     * becomes "省310000", which is exactly what the sender_district check at 154 expects. The
     * mobile, street and coordinates are fixed for every address.
     */
    private static AddressBean address(String name, String province, String city, String district, String districtName) {
        AddressBean bean = new AddressBean();
        bean.setName(name);
        bean.setMobile("13912345678");
        bean.setAddress("1号");
        bean.setCustomerProvinceCode(province);
        bean.setCustomerProvinceName("省" + province);
        bean.setCustomerCityCode(city);
        bean.setCustomerCityName("市" + city);
        bean.setCustomerDistrictCode(district);
        bean.setCustomerDistrictName(districtName);
        bean.setLongitude("121.4");
        bean.setLatitude("31.2");
        return bean;
    }

    private static AddressBean shanghai(String name) {
        // Same province and city as the receiver used by priced, with only the district different.
        // This gives the route that priced waits to see accepted.
        return address(name, "310000", "310100", "310104", "徐汇区");
    }

    /** Waits for a toast (many come with a server's reply) and reads it. */
    private static String awaitToast() throws Exception {
        // Callers reset ShadowToast before the action, as input does at 88. Otherwise an older
        // toast would satisfy the wait at once and be returned instead.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return toast();
    }

    /** Taps the field, types the value into the input dialog and taps its 确定; returns the dialog. */
    private static Dialog input(Activity activity, int id, String value) throws Exception {
        activity.findViewById(id).performClick();
        // The tap only posts the dialog's display, so the looper must run before the dialog can be
        // found.
        idle();
        Dialog dialog = dialog(R.id.edittext);
        // The reset sits between opening and confirming, so only toasts raised by this
        // confirmation count for awaitToast.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(value);
        dialog.findViewById(R.id.dialog_operation_right).performClick();
        // Lets the validation and any fee request the confirmation starts run before the caller
        // checks the result.
        idle();
        // Returned so callers can assert that a refused value kept the dialog open, or press its
        // left button to close it.
        return dialog;
    }

    /** Opens the bottom list behind the container and picks the row with this label. */
    private static void pick(Activity activity, int container, String label) throws Exception {
        activity.findViewById(container).performClick();
        idle();
        ListView list = dialog(R.id.listview).findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each index. The cast
            // relies on each row being a plain TextView whose text is the label.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            if (label.equals(row.getText().toString())) {
                // Goes through the list's item-click listener with position and id both set to i,
                // the same path a real tap takes.
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        // Reached when the label is absent, for example when the dictionary has not loaded yet.
        // This is why callers wait on the list sizes first.
        throw new AssertionError("no row " + label);
    }

    /** The last shown dialog that holds this view (loading dialogs come and go between). */
    private static Dialog dialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first. isShowing filters out dismissed dialogs, which stay in the shown
        // list, so a loading dialog that came and went is skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Taps a view of the screen and lets the frame pass. */
    private static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    private static void idle() throws Exception {
        // Runs everything already queued on the main looper without moving the clock forward, so
        // delayed posts stay pending.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Both addresses in Shanghai, the route confirmed, weight, volume and 普通货物 set. */
    private static PlaceOrderActivity priced(String mobile, String weight) throws Exception {
        logIn(mobile);
        PlaceOrderActivity place = open();
        // Sender first, then receiver. The two districts (310104, 310115) are in the same city,
        // and the route check starts once both are set.
        EventBus.getDefault().post(shanghai("张三"), SENDER);
        EventBus.getDefault().post(address("李四", "310000", "310100", "310115", "浦东新区"), RECEIVER);
        // routeSupported turns true only after the route reply is handled. Weight and volume
        // entered before that would not be priced for this route.
        waitUntil(() -> place.routeSupported);
        input(place, R.id.et_weight, weight);
        input(place, R.id.et_volume, "0.5");
        // The cargo picker needs all four dictionary rows, or pick would fail.
        waitUntil(() -> place.cargoTypeList.size() == 4);
        pick(place, R.id.cargo_type_container, "普通货物");
        // The normal product's time text changing to one day shows that the fee reply was applied.
        // The hidden loading dialog shows that no request is still running.
        waitUntil(() -> text(place, R.id.timeeffect_normal).equals("运输时效: 1天") && !place.getLoadingDialog().isShowing());
        // Flushes UI updates the reply posted after the loading dialog closed.
        idle();
        return place;
    }

    @Test
    public void openFillsSenderFromCacheLoadsDictionariesAndReports8() throws Exception {
        logIn("13800070001");
        // Logged before the page opens, so the page prefills the sender from this cached address.
        AddressLogger.logAddress(shanghai("王五"));
        // The count is taken first so the check holds whatever earlier tests already reported.
        int before = server.count("8");
        PlaceOrderActivity place = open();
        assertEquals("王五", text(place, R.id.sender_name));
        assertEquals("省310000 - 市310100 - 徐汇区", text(place, R.id.sender_district));
        waitUntil(() -> place.packageTypeList.size() == 5 && place.cargoTypeList.size() == 4 && server.count("8") == before + 1);
        screenshot(place, "place-open");
    }

    @Test
    public void addressBookAsksLoginThenOpensAndTakesTheAnswer() throws Exception {
        PlaceOrderActivity place = open();
        // Without a login, the tap starts no activity and shows a dialog instead. dialog() throws
        // if none holds that container, so the call itself is the assertion.
        click(place, R.id.send_2);
        assertNull(started(place));
        dialog(R.id.dialog_container_LinearLayout);

        logIn("13800070002");
        click(place, R.id.send_2);
        Intent intent = started(place);
        assertEquals(AddressManagementActivity.class.getName(), intent.getComponent().getClassName());
        // The extras tell the address book that it was opened from this page and which side is
        // being chosen.
        assertTrue(intent.getBooleanExtra("fromPlaceOrder", false) && intent.getBooleanExtra("isSender", false));
        EventBus.getDefault().post(shanghai("张三"), SENDER);
        assertEquals("张三", text(place, R.id.sender_name));

        click(place, R.id.receiver_2);
        intent = started(place);
        assertFalse(intent.getBooleanExtra("isSender", true));
        EventBus.getDefault().post(shanghai("李四"), RECEIVER);
        assertEquals("李四", text(place, R.id.receiver_name));
        waitUntil(() -> place.routeSupported);
    }

    @Test
    public void mapPickerOpensAndTakesTheAnswer() throws Exception {
        logIn("13800070003");
        PlaceOrderActivity place = open();
        click(place, R.id.send_notice);
        Intent intent = started(place);
        assertEquals(MapAddressSelectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("发件人地址", intent.getStringExtra("title"));
        // The map picker answers on its own tags, which differ from the address-book tags in
        // SENDER and RECEIVER.
        EventBus.getDefault().post(shanghai("张三"), "com.plus.citydelivery.mapaddress.sender");
        assertEquals("张三", text(place, R.id.sender_name));

        click(place, R.id.receiver_notice);
        intent = started(place);
        assertEquals("收件人地址", intent.getStringExtra("title"));
        EventBus.getDefault().post(shanghai("李四"), "com.plus.citydelivery.mapaddress.receiver");
        assertEquals("李四", text(place, R.id.receiver_name));
        waitUntil(() -> place.routeSupported);
    }

    @Test
    public void unsupportedRouteToastsAndResetsProductAndPrices() throws Exception {
        PlaceOrderActivity place = priced("13800070004", "100");
        assertEquals("¥120", text(place, R.id.timeeffect_normal_price));
        ShadowToast.reset();
        // A receiver in province 540000 gives a route the server refuses. The page then toasts,
        // clears productType and puts placeholders back into both the time and price fields.
        EventBus.getDefault().post(address("赵六", "540000", "540100", "540102", "城关区"), RECEIVER);
        assertEquals("该线路暂未开通，敬请期待", awaitToast());
        assertFalse(place.routeSupported);
        assertNull(place.productType);
        assertEquals("运输时效: ---天", text(place, R.id.timeeffect_normal));
        assertEquals("¥0", text(place, R.id.timeeffect_normal_price));
    }

    @Test
    public void inputDialogChecksEmptyLeadingZeroAndUpperLimit() throws Exception {
        // No login here. The input checks run locally and need no server reply.
        PlaceOrderActivity place = open();
        // An empty weight is refused with a toast while the dialog stays open. A valid value at
        // 227 closes it.
        Dialog dialog = input(place, R.id.et_weight, "");
        assertEquals("重量不能为空", awaitToast());
        assertTrue(dialog.isShowing());
        // A leading zero is refused ("012" for volume, "05" for count), while "0.5" at 230 is
        // accepted. This shows the rule applies to a zero followed by another digit.
        input(place, R.id.et_volume, "012");
        assertEquals("体积格式不正确", awaitToast());
        input(place, R.id.et_weight, "100000");
        assertEquals("重量超过上限", awaitToast());
        input(place, R.id.et_count, "05");
        assertEquals("件数格式不正确", awaitToast());

        dialog = input(place, R.id.et_count, "12");
        assertFalse(dialog.isShowing());
        assertEquals("12", text(place, R.id.et_count));
        input(place, R.id.et_volume, "0.5");
        assertEquals("0.5", text(place, R.id.et_volume));
    }

    @Test
    public void packageAndCargoTypesComeFromTheDictionaries() throws Exception {
        logIn("13800070006");
        PlaceOrderActivity place = open();
        waitUntil(() -> place.packageTypeList.size() == 5 && place.cargoTypeList.size() == 4);
        pick(place, R.id.package_type_container, "木箱");
        assertEquals("木箱", text(place, R.id.package_type));
        // The page keeps the dictionary entry itself, and 木箱 maps to value "2".
        assertEquals("2", place.selectedPackageType.getDictValue());
        pick(place, R.id.cargo_type_container, "电子产品");
        assertEquals("电子产品", text(place, R.id.cargo_type));
        // Choosing a cargo type also fills the value-added total, which is ¥0.0 while no service
        // is chosen.
        waitUntil(() -> text(place, R.id.increase_total).equals("¥0.0"));
    }

    @Test
    public void baseFeeShowsBothProductsAndTheTotal() throws Exception {
        PlaceOrderActivity place = priced("13800070007", "100");
        assertEquals("100", text(place, R.id.et_weight));
        assertEquals("¥120", text(place, R.id.timeeffect_normal_price));
        assertEquals("运输时效: 2天", text(place, R.id.timeeffect_special));
        // Both expected fees scale with weight. At 100 kg the normal fee is ¥120 and the special
        // fee ¥96 (80% of it); at 4000 kg the same ratio gives ¥4800 and ¥3840 in the next test.
        assertEquals("¥96", text(place, R.id.timeeffect_special_price));
        assertEquals(PlaceOrderActivity.ProductType.Normal, place.productType);
        // Normal is chosen by default, so the total equals the normal fee, written with one
        // decimal.
        assertEquals("¥120.0", text(place, R.id.total_fee));
    }

    @Test
    public void specialProductFrom3000Kg() throws Exception {
        PlaceOrderActivity place = priced("13800070008", "2000");
        // At 2000 kg the special product is hidden. It appears only once the weight reaches the
        // 3000 kg minimum.
        assertEquals(View.GONE, place.findViewById(R.id.special_contianer).getVisibility());
        assertEquals(PlaceOrderActivity.ProductType.Normal, place.productType);

        input(place, R.id.et_weight, "4000");
        waitUntil(() -> text(place, R.id.timeeffect_normal_price).equals("¥4800"));
        assertEquals(View.VISIBLE, place.findViewById(R.id.special_contianer).getVisibility());
        click(place, R.id.special_contianer);
        // Switching to Special changes the total to the special fee, 4800 × 0.8 = 3840.
        waitUntil(() -> text(place, R.id.total_fee).equals("¥3840.0"));
        assertEquals(PlaceOrderActivity.ProductType.Special, place.productType);

        // A fresh page with no weight. Tapping the special product only toasts the minimum and
        // leaves productType null.
        PlaceOrderActivity empty = open();
        ShadowToast.reset();
        click(empty, R.id.special_contianer);
        assertEquals("大票特惠3000公斤起运", awaitToast());
        assertNull(empty.productType);
    }

    @Test
    public void valueAddedServicesArePricedAndHandedBack() throws Exception {
        PlaceOrderActivity place = priced("13800070009", "100");
        click(place, R.id.increase_container);
        IncreaseServiceActivity increase = next(place, IncreaseServiceActivity.class);
        input(increase, R.id.baojia, "300001");
        assertEquals("保价金额不能大于30万", awaitToast());
        // The expected displayed cost after the refused 300001 entry is "30000".
        assertEquals("30000", text(increase, R.id.increase_baojia_cost));
        input(increase, R.id.baojia, "10000");
        // An insured value of 10000 gives a fee of 30. The COD value of 5000 at 291 gives 50.
        waitUntil(() -> text(increase, R.id.increase_baojia_fee).equals("30"));
        input(increase, R.id.cod, "20001");
        assertEquals("代收金额不能大于2万", awaitToast());
        assertEquals("2000", text(increase, R.id.increase_cod_cost));
        input(increase, R.id.cod, "5000");
        waitUntil(() -> text(increase, R.id.increase_cod_fee).equals("50"));
        // Reopens the insured dialog and closes it with the left button. The total at 298 must
        // still include the earlier fee.
        increase.findViewById(R.id.baojia).performClick();
        idle();
        dialog(R.id.edittext).findViewById(R.id.dialog_operation_left).performClick();
        waitUntil(() -> increase.receiptTypes.size() == 4);
        pick(increase, R.id.increase_huidan_type_container, "正本回单");
        // ¥90.0 is 30 insurance plus 50 COD plus 10 for the 正本回单 receipt.
        waitUntil(() -> text(increase, R.id.increase_total_fee).equals("¥90.0"));

        click(increase, R.id.increase_confirm);
        assertTrue(increase.isFinishing());
        // Confirming finishes the services screen and hands its totals and dto back to the order
        // page.
        assertEquals("¥90.0", text(place, R.id.increase_total));
        assertEquals("10000", place.increaseDto.getInsureCost());
        assertEquals("5000", place.increaseDto.getCodCost());
        // Base fee 120 plus services 90 gives 210.
        waitUntil(() -> text(place, R.id.total_fee).equals("¥210.0"));
    }

    @Test
    public void aFeeReplyAfterTheServicesScreenClosedIsDropped() throws Exception {
        ActivityController<IncreaseServiceActivity> controller = Robolectric.buildActivity(IncreaseServiceActivity.class).setup();
        IncreaseServiceActivity increase = controller.get();
        increase.findViewById(R.id.baojia).performClick();
        idle();
        Dialog dialog = dialog(R.id.edittext);
        ((EditText) dialog.findViewById(R.id.edittext)).setText("10000");
        dialog.findViewById(R.id.dialog_operation_right).performClick();
        // The screen is torn down right after confirming, before the fee reply is handled. The
        // test completes only if the late reply does not throw and still records the fee in
        // increaseDto.
        controller.pause().stop().destroy();
        waitUntil(() -> "30".equals(increase.increaseDto.getInsureFee()));
    }

    @Test
    public void aRefusedOrClosedEntryIsNotPricedLater() throws Exception {
        PlaceOrderActivity place = priced("13800070013", "100");
        // 100000 is over the weight limit. The dialog stays open and is closed with its left
        // button, so the field keeps 100.
        input(place, R.id.et_weight, "100000").findViewById(R.id.dialog_operation_left).performClick();
        pick(place, R.id.cargo_type_container, "易碎品");
        waitUntil(() -> !text(place, R.id.timeeffect_normal_price).equals("¥120") && !place.getLoadingDialog().isShowing());
        // Picking 易碎品 re-prices at the kept 100 kg, and this cargo type costs ¥200 instead of
        // ¥120.
        assertEquals("¥200", text(place, R.id.timeeffect_normal_price));
        assertEquals("100", text(place, R.id.et_weight));
    }

    @Test
    public void termsOpenTheWebPageAndTheCheckEnablesTheButton() throws Exception {
        PlaceOrderActivity place = priced("13800070010", "100");
        click(place, R.id.tv_rule);
        WebViewActivity web = next(place, WebViewActivity.class);
        assertEquals("服务条款", web.getIntent().getStringExtra("title"));
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/page/serviceTerms.html"));
        int grey = place.getResources().getColor(R.color.mengban_color);
        // The order button stays grey until cb_rule is checked and turns dotRed afterwards. Its
        // background is read as a ColorDrawable.
        assertEquals(grey, ((ColorDrawable) place.findViewById(R.id.order_now).getBackground()).getColor());
        ((android.widget.CheckBox) place.findViewById(R.id.cb_rule)).setChecked(true);
        assertEquals(place.getResources().getColor(R.color.dotRed),
                ((ColorDrawable) place.findViewById(R.id.order_now).getBackground()).getColor());
    }

    /** Counts "com.calretor.placeOrder" events. */
    public static class Listener {
        final List<String> events = new ArrayList<>();

        @Subscriber(mode = ThreadMode.MAIN, tag = "com.calretor.placeOrder")
        void placed(String s) {
            events.add(s);
        }
    }

    private static List<OrderBean> orders() throws Exception {
        // Asks the server directly for the first page of up to 10 orders with status 0, bypassing
        // the UI, so tests can see what was stored.
        PageDto<OrderBean> page = request("http://server.example/cts/op/order/inner/selectByUserId",
                new TypeToken<PageDto<OrderBean>>() { }.getType(), "pageRows", 10, "pageNum", 1, "status", 0);
        return page.getRows();
    }

    @Test
    public void submitPlacesTheOrderAndCloses() throws Exception {
        PlaceOrderActivity place = priced("13800070011", "100");
        pick(place, R.id.package_type_container, "纸箱");
        input(place, R.id.et_count, "3");
        ((android.widget.CheckBox) place.findViewById(R.id.cb_rule)).setChecked(true);
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        click(place, R.id.order_now);
        assertEquals("恭喜老板，下单成功!", awaitToast());
        // The success toast comes first. The order-placed event and the finish are posted with a
        // delay, so nothing has arrived yet.
        assertTrue(listener.events.isEmpty());
        // Moving the clock forward one second runs the delayed finish and the event post.
        shadowOf(place.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(place.isFinishing());
        assertEquals(1, listener.events.size());
        EventBus.getDefault().unregister(listener);
        List<OrderBean> orders = orders();
        assertEquals(1, orders.size());
        // The stored estimate is the normal fee priced for 100 kg, with sender and receiver as set
        // in priced.
        assertEquals("120.0", String.valueOf(orders.get(0).getEstimatedPrice()));
        assertEquals("张三", orders.get(0).getDeliveryName());
        assertEquals("李四", orders.get(0).getReceiveName());
    }

    @Test
    public void submitWithoutTheTermsIsRefused() throws Exception {
        PlaceOrderActivity place = priced("13800070012", "100");
        ShadowToast.reset();
        click(place, R.id.order_now);
        assertEquals("请同意《服务条款》", awaitToast());
        // A real sleep gives any request a chance to be sent. The idle then runs its callbacks
        // before checking that nothing was placed.
        Thread.sleep(200);
        idle();
        assertFalse(place.isFinishing());
        assertTrue(orders().isEmpty());
    }

    @Test
    public void backAsksThenReports9AndCloses() throws Exception {
        int before = server.count("9");
        PlaceOrderActivity place = open();
        // Back shows a confirmation dialog instead of closing. Only its right button finishes the
        // page and sends one "9" report.
        place.onBackPressed();
        Dialog dialog = dialog(R.id.dialog_container_LinearLayout);
        assertEquals("确认退出下单页面？", message(dialog));
        assertFalse(place.isFinishing());
        dialog.findViewById(R.id.dialog_operation_right).performClick();
        assertTrue(place.isFinishing());
        waitUntil(() -> server.count("9") == before + 1);
    }
}
