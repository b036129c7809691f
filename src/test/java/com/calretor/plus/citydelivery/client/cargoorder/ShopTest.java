/*
 * Runs the goods shop end to end in Robolectric: product list and detail, attribute choice and SKU
 * matching, quantity limits, cart merging and settling, buy-now orders, off-sale replies and the
 * goods order tabs. Screens are reached by clicking from MainActivity. Each activity opened is
 * recorded in a static list, so the @After hook can unregister it from the process-wide default
 * EventBus. Cart and buy lists are read back through CommonUtil to check what the screens saved,
 * and receivers are delivered by posting an AddressBean on the receiver tag. Dialogs are found
 * through ShadowDialog's latest dialog, so each step acts on the dialog the click before it
 * opened.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.AppTest;
import com.calretor.plus.citydelivery.client.MainActivity;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.addressManagement.AddressManagementActivity;
import com.calretor.plus.citydelivery.client.addressManagement.MapAddressSelectActivity;
import com.calretor.plus.citydelivery.client.base.UrlConstants;
import com.calretor.plus.citydelivery.client.cargoorder.attributes.AttributeSelectView;
import com.calretor.plus.citydelivery.client.cargoorder.attributes.AutoRowViewGroup;
import com.calretor.plus.citydelivery.client.model.AddressBean;
import com.calretor.plus.citydelivery.client.model.CarOrderBean;
import com.calretor.plus.citydelivery.client.model.PageDto;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.imagebrowser.ImageBrowserActivity;
import com.calretor.plus.citydelivery.client.widget.NumImageView;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods shop as its user runs it: product list and detail, cart, buy now / settle, goods orders. */
public class ShopTest extends AppTest {

    // ------------------------------------------------------------ helpers

    /** Screens opened here; AndroidEventBus is one for the JVM, so they leave it after the test. */
    private static final List<Activity> opened = new ArrayList<>();

    /**
     * Unregisters every activity opened through open or added by hand. Without this, later tests'
     * posts, such as receiver addresses, would also reach screens left from earlier tests.
     * Clearing the list stops the static from growing across tests.
     */
    @After
    public void leaveEventBus() {
        for (Activity activity : opened) {
            EventBus.getDefault().unregister(activity);
        }
        opened.clear();
    }

    /**
     * Wraps next, so every screen reached this way is also unregistered after the test.
     */
    private static <A extends Activity> A open(Activity from, Class<A> cls) {
        A activity = next(from, cls);
        opened.add(activity);
        return activity;
    }

    private static MainActivity main() {
        // Each call builds a new MainActivity; nothing is shared between tests or between calls.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The texts of the dialog on screen, one a line. */
    private static String dialogText() {
        // Collects the TextView texts of the dialog depth-first in child order, so contains checks
        // match any label or button in it.
        StringBuilder out = new StringBuilder();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // Buttons and EditTexts extend TextView, so their texts are collected too; the walk does
        // not go below a TextView.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the right-hand button of the dialog on screen. */
    private static void confirm() {
        // The right-hand button is the confirming one in these dialogs; the cart test uses the
        // left one to decline.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operation_right));
    }

    private static void clickRow(ListView list, int position) {
        // getView builds a fresh row that has no scroll position, and the position is passed as
        // both position and id. Idling afterwards runs the work the click posted before the caller
        // checks its result.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the main screen: home_index_market, the list, and the detail of row position. */
    private static ProductDetailActivity openDetail(int position) throws Exception {
        // Attribute groups appear only once the detail reply has been applied, so waiting for them
        // makes the screen ready for choose and value.
        ProductListActivity list = openList();
        clickRow((ListView) list.findViewById(R.id.listview), position);
        final ProductDetailActivity detail = open(list, ProductDetailActivity.class);
        waitUntil(() -> ((ViewGroup) detail.findViewById(R.id.attri_group)).getChildCount() > 0);
        return detail;
    }

    private static ProductListActivity openList() throws Exception {
        MainActivity main = main();
        click(main.findViewById(R.id.home_index_market));
        final ProductListActivity list = open(main, ProductListActivity.class);
        // Waits for at least one product row before any row is clicked.
        waitUntil(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount() > 0);
        return list;
    }

    /** Taps the value named name in attribute group group. */
    private static View value(ProductDetailActivity detail, int group, String name) {
        // group indexes the AttributeSelectView children of attri_group in order. Inside one, the
        // wrap-row group holds one TextView per value, matched by exact text, and an unknown name
        // fails the test. The view is returned without a click, so tests can check isEnabled;
        // choose does the click.
        ViewGroup row = ((AttributeSelectView) ((ViewGroup) detail.findViewById(R.id.attri_group)).getChildAt(group))
                .findViewById(R.id.fragment_add_shopping_attribute_select_item_arwg);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().toString().equals(name)) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }

    private static void choose(ProductDetailActivity detail, int group, String name) {
        click(value(detail, group, name));
    }

    /** Types into the count dialog (place_order_dialog) on screen and presses 确定. */
    private static void enterCount(String count) {
        // If the dialog rejects the value it stays open, which the detail test checks through the
        // latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(count);
        click(dialog.findViewById(R.id.dialog_operation_right));
    }

    private static List<ProductDetailSkuDto> cart(Activity a) {
        // Null means nothing was saved yet; it becomes an empty list so that size checks work. The
        // buy list, read directly, stays null in addingOrBuyingNeedsEveryAttribute.
        List<ProductDetailSkuDto> cart = CommonUtil.getCartList(a);
        return cart == null ? new ArrayList<ProductDetailSkuDto>() : cart;
    }

    /** The view with this id outside the activity's list rows (which reuse ids such as iv_checkbox). */
    private static View outsideList(View view, int id) {
        // A depth-first search that never enters a ListView. The select-all checkbox outside the
        // list is found this way, not a row's checkbox with the same id, which findViewById could
        // return first.
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = outsideList(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void receiver(String districtCode) {
        // Only the district code varies between calls; a blank one is what
        // settleNeedsReceiverWithDistrict uses to check that a receiver without a district is
        // refused.
        AddressBean address = new AddressBean();
        address.setName("王五");
        address.setMobile("13900000000");
        address.setCustomerProvinceName("上海市");
        address.setCustomerCityName("上海市");
        address.setCustomerDistrictName("浦东新区");
        address.setCustomerDistrictCode(districtCode);
        address.setAddress("世纪大道100号");
        // Delivers the receiver on the tag the order screen subscribes to, and idling lets the
        // subscriber run before the caller checks the screen.
        EventBus.getDefault().post(address, "com.plus.citydelivery.selectReceiverAddressFromPlaceOrder");
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void productListOpensDetailOfRow() throws Exception {
        ProductListActivity list = openList();
        // The empty label text is set even though the list has rows.
        assertEquals("暂无商品", text(list, R.id.empty_label));
        ListView listView = (ListView) list.findViewById(R.id.listview);
        assertEquals(3, listView.getAdapter().getCount());
        // A detached row from getView is enough to read the title and the price range.
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("透明缠绕膜", text(row, R.id.title));
        assertEquals("¥15.00-26.00", text(row, R.id.price));
        clickRow(listView, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 carries its product id in the intent, which is how the detail knows which product
        // to load.
        assertEquals("p002", intent.getStringExtra("productId"));
    }

    @Test
    public void productDetailShowsProductBannerAttributesAndQuantity() throws Exception {
        ProductDetailActivity detail = openDetail(0);
        assertEquals("标准搬家纸箱", text(detail, R.id.title));
        assertEquals("¥5.00-18.00", text(detail, R.id.price));
        assertEquals("加厚瓦楞纸箱，适合搬家与仓储", text(detail, R.id.description));
        assertEquals("系统服务: 7天无理由退换", text(detail, R.id.serviceSupport));
        // One-based position over the number of pictures; page index 1 shows 2/3.
        assertEquals("1/3", text(detail, R.id.picture_msg));

        // banner: page 2 of 3, a tap opens the browser there, a tap on the photo closes it
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.myConvenientBanner)).getChildAt(0);
        banner.setCurrentItem(1);
        assertEquals("2/3", text(detail, R.id.picture_msg));
        // The pager's second child is the second picture, so the browser opens at index 1 and
        // pages over all 3 pictures.
        click(banner.getChildAt(1));
        ImageBrowserActivity browser = open(detail, ImageBrowserActivity.class);
        ViewPager pages = findPager((ViewGroup) browser.findViewById(R.id.activity_image_browser_container));
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        click(pages.getChildAt(0));
        assertTrue(browser.isFinishing());

        // attributes: one value shows its title and description; two show the SKU; off-sale combinations are disabled
        choose(detail, 0, "小号");
        assertEquals("标准搬家纸箱 小号", text(detail, R.id.title));
        assertEquals("40×30×30cm", text(detail, R.id.description));
        assertTrue(value(detail, 1, "三层").isEnabled());
        assertTrue(value(detail, 1, "五层").isEnabled());
        choose(detail, 1, "五层");
        assertEquals("标准搬家纸箱 小号 五层", text(detail, R.id.title));
        assertEquals("¥7.50", text(detail, R.id.price));
        assertEquals("40×30×30cm 五层", text(detail, R.id.description));
        assertFalse("大号 五层 is off sale", value(detail, 0, "大号").isEnabled());
        assertTrue(value(detail, 0, "中号").isEnabled());
        // Clicking a chosen value deselects it, which is what lets 大号 be picked next. After that
        // 五层 is disabled, and it stays disabled once 三层 completes the pair.
        choose(detail, 1, "五层");
        choose(detail, 0, "大号");
        assertFalse(value(detail, 1, "五层").isEnabled());
        assertTrue(value(detail, 1, "三层").isEnabled());
        choose(detail, 1, "三层");
        assertEquals("标准搬家纸箱 大号 三层", text(detail, R.id.title));
        assertFalse("with both chosen too", value(detail, 1, "五层").isEnabled());

        // quantity bar and its count dialog
        View count = detail.findViewById(R.id.count);
        // At count 1 minus is refused with a toast; two plus clicks then give 3.
        click(detail.findViewById(R.id.minus));
        assertEquals("至少选择一个", toast());
        click(detail.findViewById(R.id.plus));
        click(detail.findViewById(R.id.plus));
        assertEquals("3", text(detail, R.id.count));
        click(count);
        // 0 is cleared from the field instead of accepted, an empty field gives a toast and leaves
        // the dialog open, and 12 closes the dialog and becomes the count.
        enterCount("0");
        assertEquals("", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).getText().toString());
        enterCount("");
        assertEquals("请输入购车数量", toast());
        enterCount("12");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("12", text(detail, R.id.count));
    }

    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            if (child instanceof ViewGroup) {
                ViewPager found = findPager((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addToCartMergesBySpecAndCountsBadges() throws Exception {
        ProductDetailActivity detail = openDetail(0);
        choose(detail, 0, "中号");
        choose(detail, 1, "三层");
        // Logged out, adding opens the login prompt and adds nothing; after logIn the same screen
        // adds.
        click(detail.findViewById(R.id.shppingcat_add));
        assertTrue(dialogText().contains("尚未登录，是否立即登陆"));
        logIn("13800090001");
        // Plus makes the count 2 for s1003. After a successful add the count goes back to 1, as
        // the next assertion shows.
        click(detail.findViewById(R.id.plus));
        click(detail.findViewById(R.id.shppingcat_add));
        assertEquals("添加购物车成功", toast());
        assertEquals("1", text(detail, R.id.count));
        // Deselects 三层 and picks 五层 to add one s1004, then goes back to 三层 and adds one more
        // s1003, which merges into that entry: 2 + 1 = 3.
        choose(detail, 1, "三层");
        choose(detail, 1, "五层");
        click(detail.findViewById(R.id.shppingcat_add));
        choose(detail, 1, "五层");
        choose(detail, 1, "三层");
        click(detail.findViewById(R.id.shppingcat_add));
        List<ProductDetailSkuDto> cart = cart(detail);
        assertEquals(2, cart.size());
        assertEquals("s1003", cart.get(0).getSkuId());
        assertEquals("3", cart.get(0).getBuyCount());
        assertEquals("s1004", cart.get(1).getSkuId());
        // The badge counts items, not entries: 3 + 1 = 4 across the 2 entries.
        assertEquals(4, (int) ReflectionHelpers.getField(detail.findViewById(R.id.cart_count_2), "num"));
    }

    @Test
    public void buyNowCartIconDialTabsAndWebDetail() throws Exception {
        logIn("13800090002");
        ProductDetailActivity detail = openDetail(0);
        // The web part loads the transport page URL constant from UrlConstants.
        assertEquals(UrlConstants.PageUrls.transportUrl, shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        click(detail.findViewById(R.id.detail_part));
        assertTrue(detail.findViewById(R.id.detail_part).isSelected());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.anchor2).getVisibility());
        // Scrolling 600 px down brings up the second title area; tapping the product tab then
        // scrolls back to the top, which needs the clock moved one second.
        detail.findViewById(R.id.scrollview).scrollTo(0, 600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.title_area_2).getVisibility());
        click(detail.findViewById(R.id.product_part));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(detail.findViewById(R.id.product_part).isSelected());
        assertEquals(0, detail.findViewById(R.id.scrollview).getScrollY());

        // two hotlines: a choice
        click(detail.findViewById(R.id.dial));
        // Product 0 has two hotlines, so a radio dialog lists both, and the one chosen is dialled
        // with ACTION_CALL.
        RadioGroup numbers = (RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radiogroup);
        assertEquals(2, numbers.getChildCount());
        ((RadioButton) numbers.getChildAt(1)).setChecked(true);
        confirm();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-61234567", call.getDataString());

        click(detail.findViewById(R.id.click_cart));
        open(detail, ShoppingCartActivity.class);

        // one hotline: a confirmation; buy now
        detail = openDetail(1);
        click(detail.findViewById(R.id.dial));
        assertTrue(dialogText().contains("确认拨打客服电话？"));
        confirm();
        call = shadowOf(detail).getNextStartedActivity();
        assertEquals("tel:400-820-1234", call.getDataString());
        // 150cm chosen on its own matches no SKU, so buy now fails with a toast.
        choose(detail, 0, "150cm");
        click(detail.findViewById(R.id.order_now));
        assertEquals("no SKU has it", "下单失败", toast());
        choose(detail, 0, "100cm");
        // 100cm with one plus gives count 2 of s2002; the total of 52.0 means 26.0 each, since 2 ×
        // 26.0 = 52.0.
        click(detail.findViewById(R.id.plus));
        click(detail.findViewById(R.id.order_now));
        // peek leaves the intent in place, so open can still take it and start the order screen.
        Intent intent = shadowOf(detail).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("fromDetail", false));
        CargoOrderNowActivity order = open(detail, CargoOrderNowActivity.class);
        List<ProductDetailSkuDto> buy = CommonUtil.getBuyList(order);
        assertEquals(1, buy.size());
        assertEquals("s2002", buy.get(0).getSkuId());
        assertEquals("2", buy.get(0).getBuyCount());
        assertEquals("¥52.0", text(order, R.id.total_fee));
    }

    @Test
    public void attributeRowsMeasureTheRowsTheyLayOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int gap = activity.getResources().getDimensionPixelSize(R.dimen.dimens_auto_row_view_group_margin_left);
        int width = MeasureSpec.makeMeasureSpec(200 + 2 * gap, MeasureSpec.EXACTLY);
        // three values of 100 px: each wraps to a row of its own, the last one too
        AutoRowViewGroup group = new AutoRowViewGroup(activity, null);
        for (int i = 0; i < 3; i++) {
            TextView value = new TextView(activity);
            value.setMinWidth(100);
            group.addView(value);
        }
        // A height spec of 0 is UNSPECIFIED with size 0, so the group picks its own height from
        // its rows.
        group.measure(width, 0);
        group.layout(0, 0, group.getMeasuredWidth(), group.getMeasuredHeight());
        assertTrue(group.getChildAt(2).getBottom() <= group.getMeasuredHeight());
        // an attribute without values keeps its height however often it is measured
        AutoRowViewGroup empty = new AutoRowViewGroup(activity, null);
        // Measuring twice with the same specs must give the same height, so measuring again adds
        // nothing to it.
        empty.measure(width, 0);
        int height = empty.getMeasuredHeight();
        empty.measure(width, 0);
        assertEquals(height, empty.getMeasuredHeight());
    }

    @Test
    public void cartBadgeMadeInCodeShowsItsNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built in code without XML attributes, so the number must still be drawn with the view's
        // own defaults.
        NumImageView badge = new NumImageView(activity);
        badge.setNum(3);
        badge.layout(0, 0, 60, 60);
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        badge.draw(new Canvas(bitmap));
        // Counts pixels whose green channel is above 0xC0 in the 60 × 60 drawing; a single one is
        // enough to show that the number's light text was drawn.
        int white = 0;
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 60; y++) {
                white += Color.green(bitmap.getPixel(x, y)) > 0xC0 ? 1 : 0;
            }
        }
        assertTrue("the number is drawn", white > 0);
    }

    private static View row(Activity a, int position) {
        ListView list = (ListView) a.findViewById(R.id.listview);
        // A fresh row from the adapter, so clicks on its children run that row's handlers.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Clicking size and layers again after the add deselects both, so the detail is left with
     * nothing chosen for the next call.
     */
    private static void add(ProductDetailActivity detail, String size, String layers) {
        choose(detail, 0, size);
        choose(detail, 1, layers);
        click(detail.findViewById(R.id.shppingcat_add));
        choose(detail, 0, size);
        choose(detail, 1, layers);
    }

    @Test
    public void cartTicksCountsDeletesAndSettles() throws Exception {
        logIn("13800090003");
        ProductDetailActivity detail = openDetail(0);
        // 小号三层 and 中号三层 go into the cart as one item each.
        add(detail, "小号", "三层");
        add(detail, "中号", "三层");
        click(detail.findViewById(R.id.cart_count_2));
        ShoppingCartActivity cart = open(detail, ShoppingCartActivity.class);
        assertEquals(2, ((ListView) cart.findViewById(R.id.listview)).getAdapter().getCount());
        // Nothing is ticked yet, so settling is disabled.
        assertFalse(cart.findViewById(R.id.order_now).isEnabled());

        // Row 0 costs 8.0 each: ticked it shows 8.0, and plus makes it 16.0 with count 2 saved.
        click(row(cart, 0).findViewById(R.id.iv_checkbox));
        assertEquals("¥8.0", text(cart, R.id.total_price));
        click(row(cart, 0).findViewById(R.id.plus));
        assertEquals("¥16.0", text(cart, R.id.total_price));
        assertEquals("2", cart(cart).get(0).getBuyCount());
        // The first minus goes back to 1; the second, at 1, asks whether to delete, and the left
        // button keeps both entries.
        click(row(cart, 0).findViewById(R.id.minus));
        click(row(cart, 0).findViewById(R.id.minus));
        assertTrue(dialogText().contains("是否删除此商品？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operation_left));
        assertEquals(2, cart(cart).size());

        // Row 1 is set to 5. With select-all the total is 8 + 5 × 5 = 33, so row 1 costs 5.0 each;
        // unticking row 1 leaves 8.0.
        click(row(cart, 1).findViewById(R.id.count));
        enterCount("5");
        assertEquals("5", cart(cart).get(1).getBuyCount());
        click(outsideList(cart.getWindow().getDecorView(), R.id.iv_checkbox));
        assertEquals("¥33.0", text(cart, R.id.total_price));
        click(row(cart, 1).findViewById(R.id.iv_checkbox));
        assertEquals("¥8.0", text(cart, R.id.total_price));

        // 结算 the ticked row; the order removes it from the cart
        click(cart.findViewById(R.id.order_now));
        CargoOrderNowActivity order = open(cart, CargoOrderNowActivity.class);
        assertEquals(1, ((ListView) order.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("s1003", CommonUtil.getBuyList(order).get(0).getSkuId());
        receiver("310115");
        assertEquals("王五", text(order, R.id.receiver_name));
        click(order.findViewById(R.id.order_now));
        waitUntil(() -> "下单成功".equals(toast()));
        // The screen finishes after the success toast only once the clock has moved, hence the
        // two-second idle.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(order.isFinishing());
        List<ProductDetailSkuDto> left = cart(cart);
        assertEquals(1, left.size());
        assertEquals("s1001", left.get(0).getSkuId());

        // toolbar 删除 removes the ticked rows; an empty cart says so
        click(outsideList(cart.getWindow().getDecorView(), R.id.iv_checkbox));
        click(cart.findViewById(R.id.toolbar_operation));
        assertTrue(dialogText().contains("是否删除所选商品？"));
        confirm();
        assertEquals(0, cart(cart).size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.emptyView).getVisibility());
        assertEquals("购物车空空如也，快去下单吧", text(cart, R.id.empty_label));
    }

    @Test
    public void cartOpenedEmptyShowsWhatIsAddedMeanwhile() throws Exception {
        logIn("13800090010");
        ProductDetailActivity detail = openDetail(0);
        click(detail.findViewById(R.id.click_cart));
        // The cart is built from the intent the detail started, and it first shows its empty view.
        ActivityController<ShoppingCartActivity> cart = Robolectric.buildActivity(ShoppingCartActivity.class, started(detail)).setup();
        // Added by hand because it is not reached through open.
        opened.add(cart.get());
        waitFor(() -> cart.get().findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // The cart is stopped as if it had gone to the background while an item is added on the
        // detail. On restart it must reload from storage and not keep its empty list.
        cart.pause().stop();
        add(detail, "中号", "三层");
        cart.restart().start().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, cart.get().findViewById(R.id.listview).getVisibility());
        assertEquals(1, ((ListView) cart.get().findViewById(R.id.listview)).getAdapter().getCount());
        click(outsideList(cart.get().getWindow().getDecorView(), R.id.iv_checkbox));
        assertEquals("¥8.0", text(cart.get(), R.id.total_price));
        // The restarted list has the one item, and ticking it enables settling.
        assertTrue(cart.get().findViewById(R.id.order_now).isEnabled());
    }

    @Test
    public void buyNowSettlesWithReceiverAndClearsBuyList() throws Exception {
        logIn("13800090004");
        ProductDetailActivity detail = openDetail(2);
        choose(detail, 0, "透明");
        // Two plus clicks give a count of 3 of the 透明 tape.
        click(detail.findViewById(R.id.plus));
        click(detail.findViewById(R.id.plus));
        click(detail.findViewById(R.id.order_now));
        CargoOrderNowActivity order = open(detail, CargoOrderNowActivity.class);
        // ¥4.40 × 3 is 13.2 exactly: only a real remainder rounds up
        assertEquals("¥13.2", text(row(order, 0), R.id.price));
        assertEquals("¥13.2", text(order, R.id.total_fee));
        // The receiver row opens the address book with the fromPlaceOrder flag, and the notice
        // opens the map picker.
        click(order.findViewById(R.id.receiver_2));
        Intent book = shadowOf(order).getNextStartedActivity();
        assertEquals(AddressManagementActivity.class.getName(), book.getComponent().getClassName());
        assertTrue(book.getBooleanExtra("fromPlaceOrder", false));
        click(order.findViewById(R.id.receiver_notice));
        assertEquals(MapAddressSelectActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        receiver("310115");
        click(order.findViewById(R.id.order_now));
        waitUntil(() -> "下单成功".equals(toast()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(order.isFinishing());
        // A successful order empties the saved buy list.
        assertEquals(0, CommonUtil.getBuyList(order).size());
        // Asks the server for page 1 of 10 goods orders with status 0 and expects just this order,
        // at 13.20.
        PageDto<CarOrderBean> orders = request(
                "http://orders.example/cts/ecommerce/order/selectEbpOrdersByUserId",
                new TypeToken<PageDto<CarOrderBean>>() {
                }.getType(), "pageNum", 1, "pageRows", 10, "status", 0);
        assertEquals(1, orders.getRows().size());
        assertEquals("13.20", String.valueOf(orders.getRows().get(0).getTotalPrice()));

        // Buying now left the detail's count at 3, so adding puts 3 in the cart; ticked there, 3 ×
        // 4.40 again shows 13.2.
        click(detail.findViewById(R.id.shppingcat_add));
        assertEquals("3", cart(detail).get(0).getBuyCount());
        click(detail.findViewById(R.id.click_cart));
        ShoppingCartActivity cart = open(detail, ShoppingCartActivity.class);
        click(row(cart, 0).findViewById(R.id.iv_checkbox));
        assertEquals("¥13.2", text(cart, R.id.total_price));
    }

    @Test
    public void addingIsCappedAt999() throws Exception {
        logIn("13800090005");
        ProductDetailActivity detail = openDetail(0);
        choose(detail, 0, "中号");
        choose(detail, 1, "五层");
        click(detail.findViewById(R.id.count));
        // The count dialog accepts 999, and the first add stores 999.
        enterCount("999");
        click(detail.findViewById(R.id.shppingcat_add));
        assertEquals("添加购物车成功", toast());
        // A second add of the same SKU would go past 999, so it is refused with a toast and the
        // entry stays at 999.
        click(detail.findViewById(R.id.shppingcat_add));
        assertEquals("购买数量达到上限", toast());
        assertEquals("999", cart(detail).get(0).getBuyCount());
    }

    @Test
    public void addingOrBuyingNeedsEveryAttribute() throws Exception {
        logIn("13800090006");
        ProductDetailActivity detail = openDetail(0);
        // With nothing chosen the toast names every group, joined by " , "; with the size chosen
        // it names only the layers.
        click(detail.findViewById(R.id.order_now));
        assertEquals("请选择尺寸 , 层数", toast());
        choose(detail, 0, "中号");
        click(detail.findViewById(R.id.shppingcat_add));
        assertEquals("请选择层数", toast());
        assertEquals(0, cart(detail).size());
        // Neither attempt writes anything: the cart stays empty and the buy list was never saved.
        assertNull(CommonUtil.getBuyList(detail));
    }

    @Test
    public void settleNeedsReceiverWithDistrict() throws Exception {
        logIn("13800090007");
        ProductDetailActivity detail = openDetail(1);
        choose(detail, 0, "50cm");
        click(detail.findViewById(R.id.order_now));
        CargoOrderNowActivity order = open(detail, CargoOrderNowActivity.class);
        // Settling with no receiver and with a receiver that has no district gives the same toast.
        click(order.findViewById(R.id.order_now));
        assertEquals("请完善收货人信息", toast());
        receiver("");
        click(order.findViewById(R.id.order_now));
        assertEquals("请完善收货人信息", toast());
        // Even after two seconds the screen stays open and the buy list keeps its one item.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(order.isFinishing());
        assertEquals(1, CommonUtil.getBuyList(order).size());
    }

    /** Buys now what is chosen, with a receiver, and waits for the off-sale reply. */
    private static CargoOrderNowActivity buyOffSale(ProductDetailActivity detail) throws Exception {
        click(detail.findViewById(R.id.order_now));
        CargoOrderNowActivity order = open(detail, CargoOrderNowActivity.class);
        receiver("310115");
        // Clears earlier toasts, so the wait below matches this reply and not an older off-sale
        // toast.
        ShadowToast.reset();
        click(order.findViewById(R.id.order_now));
        waitUntil(() -> "部分商品已下架".equals(toast()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialogText().contains("下架提醒"));
        // The off-sale reply empties the saved buy list and the order's rows, and the screen stays
        // open under the warning dialog.
        assertEquals(0, CommonUtil.getBuyList(order).size());
        assertEquals(0, ((ListView) order.findViewById(R.id.listview)).getAdapter().getCount());
        assertFalse(order.isFinishing());
        return order;
    }

    @Test
    public void offSaleReplyWarnsAndRemovesTheSku() throws Exception {
        logIn("13800090008");
        ProductDetailActivity detail = openDetail(2);
        choose(detail, 0, "米黄");
        buyOffSale(detail);
        // The warning dialog lists the removed SKU with the product name plus its value, and its
        // price.
        ListView skus = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        View line = skus.getAdapter().getView(0, null, skus);
        assertEquals("封箱胶带 米黄", text(line, R.id.title));
        assertEquals("¥6.0", text(line, R.id.price));

        // The same SKU is put in the cart too; a second off-sale buy must also remove it from the
        // cart, 1 entry to 0.
        click(detail.findViewById(R.id.shppingcat_add));
        assertEquals(1, cart(detail).size());
        buyOffSale(detail);
        assertEquals(0, cart(detail).size());
    }

    /** The order list of the tab on screen. */
    private static ListView shownTab(CarGoOrderActivity orders) {
        // The pager's fragment adapter marks its current page with setUserVisibleHint. Pages that
        // have no view yet are skipped.
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                return (ListView) fragment.getView().findViewById(R.id.pull_cubic_list);
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The tab on screen shows its empty page. */
    private static boolean empty(CarGoOrderActivity orders) {
        // The empty view is a sibling of the list, so it is looked up through the list's parent.
        return ((View) shownTab(orders).getParent()).findViewById(R.id.emptyView).getVisibility() == View.VISIBLE;
    }

    @Test
    public void goodsOrdersByStatusOpenTheDetail() throws Exception {
        logIn("13800090009");
        Map<String, String> customer = new HashMap<>();
        customer.put("name", "王五");
        customer.put("mobile", "13900000000");
        customer.put("customerDistrictCode", "310115");
        List<Map<String, String>> products = new ArrayList<>();
        for (String sku : new String[]{"s1001", "s2001"}) {
            Map<String, String> product = new HashMap<>();
            product.put("skuId", sku);
            product.put("buyCount", "2");
            products.add(product);
        }
        // One type-1 goods order of 2 × s1001 and 2 × s2001. Its total of 40.00 follows from 2 ×
        // 5.00 + 2 × 15.00, using s1001's 5.00 from the cart test.
        request("http://server.example/app//ecommerce/order/addOrder", null, "customer", customer, "products", products, "type", "1");

        MainActivity main = main();
        click(main.findViewById(R.id.main_tab_mine));
        click(main.findViewById(R.id.carGoOrderRelativelayout));
        final CarGoOrderActivity orders = open(main, CarGoOrderActivity.class);
        TabLayout tabs = (TabLayout) orders.findViewById(R.id.carGotabLayout);
        // Five status tabs. The first shows the order, the third has none, and the second shows it
        // again, so the order is listed by status.
        assertEquals(5, tabs.getTabCount());
        assertEquals("已完成", tabs.getTabAt(3).getText().toString());
        waitUntil(() -> rows(shownTab(orders)) == 1);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.carGoviewpager);
        pager.setCurrentItem(2);
        waitUntil(() -> rows(shownTab(orders)) == 0);
        pager.setCurrentItem(1);
        waitUntil(() -> rows(shownTab(orders)) == 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ListView list = shownTab(orders);
        assertTrue(text(list, R.id.carOrderMuliti_num).startsWith("订单编号：E"));
        assertEquals("共2件商品", text(list, R.id.car_orderMulitiAmount));
        RecyclerView strip = (RecyclerView) list.findViewById(R.id.car_orderMulitiMore);
        assertEquals(2, strip.getAdapter().getItemCount());
        click(strip.getChildAt(1));
        CarGoDetailActivity detail = opened(orders, CarGoDetailActivity.class);
        assertEquals("待支付", text(detail, R.id.CarGoOrderDetailIsHandle));
        assertEquals("王五 139 0000 0000", text(detail, R.id.CarGoOrderDetailName));
        assertEquals("合计:  ¥40.00", text(detail, R.id.cargo_detailFooterPrice));
        // Drains every started intent that is left; none may be another detail, so one tap on the
        // strip opened exactly one detail screen.
        for (Intent started; (started = shadowOf(orders).getNextStartedActivity()) != null; ) {
            assertFalse("the detail opens once", started.getComponent() != null && CarGoDetailActivity.class.getName().equals(started.getComponent().getClassName()));
        }

        click(list.findViewById(R.id.carGoRootLinearlayout));
        detail = opened(orders, CarGoDetailActivity.class);
        // The adapter counts two rows besides the two goods.
        assertEquals(2, ((ListView) detail.findViewById(R.id.CarGoDetailListView)).getAdapter().getCount() - 2);

        // recreated (e.g. turned): the manager restores the pages, each keeps its status and can be selected
        ActivityController<CarGoOrderActivity> controller = Robolectric.buildActivity(CarGoOrderActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.carGoviewpager)).setCurrentItem(2);
        // Waits until the third tab's empty page is shown, so the saved state records that page as
        // loaded and current.
        waitFor(() -> empty(controller.get()));
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the restored pages' loading animations
        Bundle state = new Bundle();
        // Saves the state, then tears the activity down the way a configuration change does.
        controller.saveInstanceState(state).pause().stop().destroy();
        final CarGoOrderActivity again = Robolectric.buildActivity(CarGoOrderActivity.class).setup(state).get();
        opened.add(again);
        // The restored third page keeps its empty status, and selecting the second tab still loads
        // its one row.
        waitFor(() -> empty(again));
        ((ViewPager) again.findViewById(R.id.carGoviewpager)).setCurrentItem(1);
        waitFor(() -> rows(shownTab(again)) == 1);
    }
}
