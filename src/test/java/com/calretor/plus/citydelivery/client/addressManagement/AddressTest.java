/*
 * Exercises the address book, the address edit form, the district picker and the map picker
 * through clicks, typing and simulated wheel drags. Each test logs in as a distinct phone number,
 * seeds addresses straight through request, and then opens the screens the way a user reaches them
 * from MainActivity. Screens load and search asynchronously, so the tests wait on waitFor
 * conditions before asserting. onServer reads the stored list back, so the checks cover what the
 * server kept as well as what the screen shows. The private helpers below lay out list views so
 * rows exist, read the centre row of wheels, and find views by text.
 */
package com.calretor.plus.citydelivery.client.addressManagement;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.calretor.plus.citydelivery.client.AppTest;
import com.calretor.plus.citydelivery.client.MainActivity;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.model.AddressBean;
import com.calretor.plus.citydelivery.client.model.PageDto;
import com.calretor.plus.citydelivery.client.order.PlaceOrderActivity;
import com.calretor.plus.citydelivery.client.utils.PreferenceUtils;
import com.calretor.plus.citydelivery.client.widget.wheelwidget.AddressPickerDialog;
import com.calretor.plus.citydelivery.client.widget.wheelwidget.views.WheelView;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book, add, edit, delete, default, pick and the map picker, as the user runs them. */
public class AddressTest extends AppTest {

    /**
     * onServer pages this query endpoint to read back everything the logged-in user has stored.
     */
    private static final String LIST = "http://api.example/cts//op/address/queryAddressByUserID";

    @Test
    public void addressBookListsTheUsersAddresses() throws Exception {
        logIn("13800060001");
        // Seeds the server through request before the screen opens, so the list must show these
        // rows on its first load.
        save("张三", "1");
        save("李四", "2");
        AddressManagementActivity book = openAddressBook();
        // The list fills only after its load answers, so the row count is polled rather than read
        // once.
        waitFor(() -> rows(book) == 2);
        screenshot(book, "address-book");
        assertEquals("地址管理", text(book.getWindow().getDecorView(), R.id.toolbar_title));
        // 李四 was saved with type "2", the same value setting a default produces at the
        // default-address test below, and it is listed first with its box checked even though 张三
        // was saved earlier.
        assertEquals("李四", text(row(book, 0), R.id.addressCommName));
        assertEquals("13912345678", text(row(book, 0), R.id.addressCommPhone));
        assertEquals("邯郸路220号", text(row(book, 0), R.id.addressCommContent));
        assertTrue(((CheckBox) row(book, 0).findViewById(R.id.addressCommSelectTag)).isChecked());
        assertEquals("张三", text(row(book, 1), R.id.addressCommName));
        assertFalse(((CheckBox) row(book, 1).findViewById(R.id.addressCommSelectTag)).isChecked());
    }

    @Test
    public void emptyAddressBookSaysSo() throws Exception {
        logIn("13800060002");
        AddressManagementActivity book = openAddressBook();
        View empty = book.findViewById(R.id.emptyView);
        // The empty view appears only after the load comes back with no rows, so the test waits
        // for it before reading its label.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("一个地址都没有哦", text(empty, R.id.empty_label));
        assertEquals(0, rows(book));
    }

    @Test
    public void addWithDistrictPickerAndPlaceSearch() throws Exception {
        logIn("13800060003");
        AddressManagementActivity book = openAddressBook();
        click(book.findViewById(R.id.address_add));
        AddressEditActivity edit = next(book, AddressEditActivity.class);
        assertEquals("新增地址", text(edit.getWindow().getDecorView(), R.id.toolbar_title));

        AddressPickerDialog picker = openPicker(edit);
        // A new address opens the picker on 上海市 and 杨浦区 before any wheel is turned.
        assertEquals("上海市", centre(picker, R.id.wv_address_province));
        assertEquals("杨浦区", centre(picker, R.id.wv_address_district));
        turnTo(picker, R.id.wv_address_province, "广东省");
        // Turning the province resets the lower wheels to the new province's first entries, here
        // 广州市 and then 荔湾区.
        assertEquals("广州市", centre(picker, R.id.wv_address_city));
        assertEquals("荔湾区", centre(picker, R.id.wv_address_district));
        turnTo(picker, R.id.wv_address_city, "深圳市");
        assertEquals("罗湖区", centre(picker, R.id.wv_address_district));
        turnTo(picker, R.id.wv_address_district, "南山区");
        click(picker.findViewById(R.id.btn_myinfo_sure));
        waitFor(() -> !picker.isShowing());
        // The chosen region is shown as province, city and district joined by " - ".
        assertEquals("广东省 - 深圳市 - 南山区", text(edit, R.id.map_district_info));

        type(edit, R.id.map_detailaddress_info, "滨海");
        ListView places = (ListView) edit.findViewById(R.id.listview);
        // Typing the detail field starts a place search; both the results container and a filled
        // list are needed before row 0 can be read.
        waitFor(() -> edit.findViewById(R.id.poi_result_container).getVisibility() == View.VISIBLE && places.getCount() > 0);
        View first = child(places, 0);
        assertEquals("腾讯滨海大厦", text(first, R.id.tv_title));
        // The highlight covers characters 2 to 4 of 腾讯滨海大厦, exactly the typed 滨海 (滨 at index 2, 海
        // at index 3, end exclusive).
        assertHighlighted(((TextView) first.findViewById(R.id.tv_title)).getText(), 2, 4);
        places.performItemClick(first, 0, 0);
        // Picking a place writes its street address and its name, separated by a space, into the
        // detail field.
        assertEquals("海天二路33号 腾讯滨海大厦", text(edit, R.id.map_detailaddress_info));

        type(edit, R.id.address_add_name, "王五");
        type(edit, R.id.address_add_phone, "13912345678");
        click(edit.findViewById(R.id.address_confirm));
        waitFor(edit::isFinishing);
        assertEquals("地址添加成功", toast());
        // The book reloads once the edit screen finishes, so both the new row and the hidden empty
        // view are awaited.
        waitFor(() -> rows(book) == 1 && book.findViewById(R.id.emptyView).getVisibility() != View.VISIBLE);
        assertEquals("王五", text(row(book, 0), R.id.addressCommName));
        AddressBean saved = onServer().get(0);
        // The stored codes come from the picked district 南山区 (440305) and its city 深圳市 (440300),
        // and the latitude comes from the chosen place.
        assertEquals("440305", saved.getCustomerDistrictCode());
        assertEquals("440300", saved.getCustomerCityCode());
        assertEquals("南山区", saved.getCustomerDistrictName());
        assertEquals("22.5228", saved.getLatitude());
    }

    @Test
    public void addFromGpsPosition() throws Exception {
        logIn("13800060004");
        AddressManagementActivity book = openAddressBook();
        click(book.findViewById(R.id.address_add));
        AddressEditActivity edit = next(book, AddressEditActivity.class);
        click(edit.findViewById(R.id.gps_location));
        // Tapping 定位 first asks for coarse location; grantLocation then answers that request as
        // the system would.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        grantLocation(edit);
        waitFor(() -> text(edit, R.id.map_district_info).equals("上海市 - 上海市 - 浦东新区"));
        assertEquals("上海市浦东新区世纪大道1号", text(edit, R.id.map_detailaddress_info));
        type(edit, R.id.address_add_name, "赵六");
        type(edit, R.id.address_add_phone, "13912345678");
        click(edit.findViewById(R.id.address_confirm));
        waitFor(edit::isFinishing);
        AddressBean saved = onServer().get(0);
        // The codes here come from the located position in 浦东新区, not from the picker.
        assertEquals("310115", saved.getCustomerDistrictCode());
        assertEquals("310100", saved.getCustomerCityCode());
        assertEquals("31.239703", saved.getLatitude());
    }

    @Test
    public void confirmChecksTheFieldsInOrder() throws Exception {
        logIn("13800060005");
        AddressBean bean = address("孙七", "1");
        // The city code is dropped before saving, so the edit form opens with an incomplete region
        // and the region check fails before any other check.
        bean.setCustomerCityCode(null);
        request("http://api.example/cts//op/address/add", AddressBean.class, "customer", bean);
        AddressManagementActivity book = openAddressBook();
        waitFor(() -> rows(book) == 1);
        click(row(book, 0).findViewById(R.id.addressCommEditRelativeLayout));
        AddressEditActivity edit = next(book, AddressEditActivity.class);
        confirm(edit, "省市区信息不全");

        // A blank add form shows the remaining order of checks: detail address, then name, then
        // phone; each confirm must fail with its own toast.
        click(book.findViewById(R.id.address_add));
        AddressEditActivity add = next(book, AddressEditActivity.class);
        confirm(add, "详细地址信息不全");
        type(add, R.id.map_detailaddress_info, "长阳路1号");
        confirm(add, "请填写姓名");
        type(add, R.id.address_add_name, "孙七");
        confirm(add, "不合法的手机号");
        // A 7-digit number is still refused with the same message as an empty one.
        type(add, R.id.address_add_phone, "1391234");
        confirm(add, "不合法的手机号");
        // Only the seeded address is on the server, so no failed confirm stored anything.
        assertEquals(1, onServer().size());
    }

    @Test
    public void pickerRefusesHongKongMacauAndTaiwan() throws Exception {
        logIn("13800060006");
        AddressManagementActivity book = openAddressBook();
        click(book.findViewById(R.id.address_add));
        AddressEditActivity edit = next(book, AddressEditActivity.class);
        AddressPickerDialog picker = openPicker(edit);
        // Each of the three regions is refused with a toast, and the picker stays open so the user
        // can choose again.
        for (String region : new String[]{"香港特别行政区", "澳门特别行政区", "台湾省"}) {
            turnTo(picker, R.id.wv_address_province, region);
            click(picker.findViewById(R.id.btn_myinfo_sure));
            assertEquals("暂不支持港澳台地区", toast());
            assertTrue(picker.isShowing());
        }
        turnTo(picker, R.id.wv_address_province, "北京市");
        // After 北京市 is chosen, the city wheel already shows 北京市, so only the district wheel needs
        // turning.
        turnTo(picker, R.id.wv_address_district, "海淀区");
        click(picker.findViewById(R.id.btn_myinfo_sure));
        assertFalse(picker.isShowing());
        assertEquals("北京市 - 北京市 - 海淀区", text(edit, R.id.map_district_info));
        // The district code is awaited rather than read at once; the city and province codes are
        // then expected to be set as well.
        waitFor(() -> "110108".equals(edit.districtCode));
        assertEquals("110100", edit.cityCode);
        assertEquals("110000", edit.provinceCode);
    }

    @Test
    public void editChangesTheAddress() throws Exception {
        logIn("13800060007");
        // The id is kept so the test can show that editing updated this record instead of adding a
        // new one.
        String id = save("周八", "1").getId();
        AddressManagementActivity book = openAddressBook();
        waitFor(() -> rows(book) == 1);
        click(row(book, 0).findViewById(R.id.addressCommEditRelativeLayout));
        AddressEditActivity edit = next(book, AddressEditActivity.class);
        assertEquals("编辑地址", text(edit.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("上海市 - 上海市 - 杨浦区", text(edit, R.id.map_district_info));
        assertEquals("邯郸路220号", text(edit, R.id.map_detailaddress_info));
        assertEquals("周八", text(edit, R.id.address_add_name));
        type(edit, R.id.address_add_name, "吴九");
        click(edit.findViewById(R.id.address_confirm));
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        waitFor(() -> rows(book) == 1 && text(row(book, 0), R.id.addressCommName).equals("吴九"));
        assertEquals(id, onServer().get(0).getId());
        assertEquals("吴九", onServer().get(0).getName());
    }

    @Test
    public void deleteRemovesTheAddress() throws Exception {
        logIn("13800060008");
        save("郑十", "1");
        AddressManagementActivity book = openAddressBook();
        waitFor(() -> rows(book) == 1);
        click(row(book, 0).findViewById(R.id.addressCommDeleteRelativeLayout));
        // Delete first asks for confirmation in a dialog; the right-hand button confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), "确认删除该地址？"));
        click(dialog.findViewById(R.id.dialog_operation_right));
        waitFor(() -> "删除成功".equals(toast()));
        waitFor(() -> rows(book) == 0);
        assertEquals(0, onServer().size());
    }

    @Test
    public void defaultAddressBecomesTheSender() throws Exception {
        logIn("13800060009");
        save("钱一", "1");
        AddressManagementActivity book = openAddressBook();
        waitFor(() -> rows(book) == 1);
        // Checking the box makes this the default address, stored as type "2", and a new
        // place-order screen then takes it as the sender.
        click(row(book, 0).findViewById(R.id.addressCommSelectTag));
        waitFor(() -> "设置默认地址成功".equals(toast()));
        waitFor(() -> ((CheckBox) row(book, 0).findViewById(R.id.addressCommSelectTag)).isChecked());
        assertEquals("2", onServer().get(0).getAddressType());
        PlaceOrderActivity order = openPlaceOrder();
        assertEquals("钱一", text(order, R.id.sender_name));

        // Tapping the default control again cancels it, setting type back to "1"; a fresh
        // place-order screen then leaves the sender name empty.
        click(row(book, 0).findViewById(R.id.addressCommsetDefault));
        waitFor(() -> "取消默认地址成功".equals(toast()));
        assertEquals("1", onServer().get(0).getAddressType());
        assertEquals("", text(openPlaceOrder(), R.id.sender_name));
    }

    @Test
    public void pickFromPlaceOrderFillsSenderAndReceiver() throws Exception {
        logIn("13800060010");
        save("冯二", "1");
        save("陈三", "1");
        PlaceOrderActivity order = openPlaceOrder();
        click(order.findViewById(R.id.send_2));
        AddressManagementActivity book = next(order, AddressManagementActivity.class);
        waitFor(() -> rows(book) == 2);
        // Opened from the place-order screen, the book works as a chooser: tapping a row's select
        // area finishes it and hands that address back.
        click(row(book, 0).findViewById(R.id.addressSelectContainer));
        assertTrue(book.isFinishing());
        assertEquals("冯二", text(order, R.id.sender_name));

        click(order.findViewById(R.id.receiver_2));
        AddressManagementActivity receivers = next(order, AddressManagementActivity.class);
        waitFor(() -> rows(receivers) == 2);
        click(row(receivers, 1).findViewById(R.id.addressSelectContainer));
        assertTrue(receivers.isFinishing());
        assertEquals("陈三", text(order, R.id.receiver_name));
        // Choosing a receiver must leave the sender chosen before it unchanged.
        assertEquals("冯二", text(order, R.id.sender_name));
    }

    @Test
    public void mapPickerFillsTheSender() throws Exception {
        logIn("13800060011");
        save("褚四", "1");
        PlaceOrderActivity order = openPlaceOrder();
        click(order.findViewById(R.id.send_notice));
        MapAddressSelectActivity map = next(order, MapAddressSelectActivity.class);
        assertEquals("发件人地址", text(map.getWindow().getDecorView(), R.id.toolbar_title));
        // The map picker starts with a single marker before any place is chosen.
        assertEquals(1, markers(map).size());

        type(map, R.id.map_detailaddress_info, "外滩");
        ListView places = (ListView) map.findViewById(R.id.listview);
        waitFor(() -> places.getCount() > 0 && map.findViewById(R.id.poi_result_container).getVisibility() == View.VISIBLE);
        places.performItemClick(child(places, 0), 0, 0);
        assertEquals("上海市 - 上海市 - 黄浦区", text(map, R.id.map_district_info));
        // Choosing a searched place moves the marker to that place's latitude, 31.24.
        assertEquals(31.24, markers(map).get(0).getPosition().latitude, 1e-9);

        click(map.findViewById(R.id.map_4));
        AddressManagementActivity book = next(map, AddressManagementActivity.class);
        waitFor(() -> rows(book) == 1);
        click(row(book, 0).findViewById(R.id.addressSelectContainer));
        assertTrue(book.isFinishing());
        assertEquals("褚四", text(map, R.id.map_name));
        assertEquals("上海市 - 上海市 - 杨浦区", text(map, R.id.map_district_info));
        LatLng at = markers(map).get(0).getPosition();
        // Choosing a saved address moves the marker to that address's stored coordinates, 31.298
        // and 121.503, which address() sets.
        assertEquals(31.298, at.latitude, 1e-9);
        assertEquals(121.503, at.longitude, 1e-9);

        click(map.findViewById(R.id.address_confirm));
        assertTrue(map.isFinishing());
        assertEquals("褚四", text(order, R.id.sender_name));
        assertEquals("邯郸路220号", text(order, R.id.sender_detail));

        // The device position the home screen keeps does not move the marker off a given address.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "mLatitude", "31.2");
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "mLongitude", "121.4");
        // Reopening from the filled sender row brings the picker back with 褚四 already chosen.
        click(order.findViewById(R.id.send_address_container));
        MapAddressSelectActivity again = next(order, MapAddressSelectActivity.class);
        assertEquals("褚四", text(again, R.id.map_name));
        assertEquals(1, markers(again).size());
        assertEquals(31.298, markers(again).get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void mapPickerLoggedOutWithGpsAndChecks() throws Exception {
        // No logIn here, so tapping the saved-address button only shows a login prompt and starts
        // no screen.
        PlaceOrderActivity order = openPlaceOrder();
        click(order.findViewById(R.id.receiver_notice));
        MapAddressSelectActivity map = next(order, MapAddressSelectActivity.class);
        assertEquals("收件人地址", text(map.getWindow().getDecorView(), R.id.toolbar_title));
        click(map.findViewById(R.id.map_4));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "尚未登录，是否立即登陆"));
        assertNull(started(map));
        ShadowDialog.getLatestDialog().dismiss();
        click(map.findViewById(R.id.address_confirm));
        // Confirming before any region is chosen fails on the missing region code.
        assertEquals("没有找到区域码", toast());

        click(map.findViewById(R.id.gps_location));
        grantLocation(map);
        waitFor(() -> text(map, R.id.map_district_info).equals("上海市 - 上海市 - 浦东新区"));
        // The GPS fix places the marker at 31.239703, the same position whose codes the GPS add
        // test stores.
        assertEquals(31.239703, markers(map).get(0).getPosition().latitude, 1e-9);
        AddressPickerDialog picker = openPicker(map);
        // Only the district wheel is turned, so province and city stay 上海市 from the fix, and the
        // district code becomes 闵行区's 310112.
        turnTo(picker, R.id.wv_address_district, "闵行区");
        click(picker.findViewById(R.id.btn_myinfo_sure));
        waitFor(() -> "310112".equals(map.districtCode));
        type(map, R.id.map_name, "卫五");
        type(map, R.id.map_phone, "139");
        click(map.findViewById(R.id.address_confirm));
        // "139" is too short for a phone number, so the screen stays open; the full number then
        // lets it finish and fill the receiver.
        assertEquals("不合法的手机号", toast());
        type(map, R.id.map_phone, "13912345678");
        click(map.findViewById(R.id.address_confirm));
        assertTrue(map.isFinishing());
        assertEquals("卫五", text(order, R.id.receiver_name));
        assertEquals("上海市 - 上海市 - 闵行区", text(order, R.id.receiver_district));
    }

    @Test
    public void locatingGivesOneFixAndNothingReachesAClosedScreen() throws Exception {
        // The permission is granted before the screens are built, so this test never goes through
        // grantLocation's callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<AddressEditActivity> edit = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent().putExtra("isAddAddress", true)).setup();
        click(edit.get().findViewById(R.id.gps_location));
        waitFor(() -> text(edit.get(), R.id.map_district_info).equals("上海市 - 上海市 - 浦东新区"));
        type(edit.get(), R.id.map_detailaddress_info, "世纪大道2号");
        // Idling three seconds lets any later location answer arrive; the typed detail staying in
        // place shows that no second fix overwrote it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("世纪大道2号", text(edit.get(), R.id.map_detailaddress_info));
        // The edit screen's own click handler is passed as the tap, so taps reach it directly
        // without going through the view's listener.
        leaveWhileLocating(edit, edit.get()::onViewClicked);

        ActivityController<MapAddressSelectActivity> map = Robolectric.buildActivity(MapAddressSelectActivity.class).setup();
        click(map.get().findViewById(R.id.gps_location));
        waitFor(() -> text(map.get(), R.id.map_district_info).equals("上海市 - 上海市 - 浦东新区"));
        type(map.get(), R.id.map_detailaddress_info, "外滩");
        ListView places = (ListView) map.get().findViewById(R.id.listview);
        waitFor(() -> places.getCount() > 0 && map.get().findViewById(R.id.poi_result_container).getVisibility() == View.VISIBLE);
        places.performItemClick(child(places, 0), 0, 0);
        // After a place is picked, a late fix must not replace the picked district or move the
        // marker back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("上海市 - 上海市 - 黄浦区", text(map.get(), R.id.map_district_info));
        assertEquals(31.24, markers(map.get()).get(0).getPosition().latitude, 1e-9);
        leaveWhileLocating(map, map.get()::onViewClicked);
    }

    @Test
    public void mapPickerDropsTheResultsOfAClearedSearch() throws Exception {
        MapAddressSelectActivity map = Robolectric.buildActivity(MapAddressSelectActivity.class).setup().get();
        type(map, R.id.map_detailaddress_info, "外滩");
        // The field is cleared right after typing, so the answer to the 外滩 search arrives only
        // after the clear.
        type(map, R.id.map_detailaddress_info, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, map.findViewById(R.id.poi_result_container).getVisibility());
        // The list is laid out first so rows are counted from real child views; results of the
        // cleared search must show no row and a hidden container.
        assertEquals(0, rows(laidOut((ListView) map.findViewById(R.id.listview))));
    }

    @Test
    public void pickedDistrictKeepsItsCodeWhenAnotherCityHasTheName() throws Exception {
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent().putExtra("isAddAddress", true)).setup().get();
        MapAddressSelectActivity map = Robolectric.buildActivity(MapAddressSelectActivity.class).setup().get();
        for (Activity form : new Activity[]{edit, map}) {
            AddressPickerDialog picker = openPicker(form);
            turnTo(picker, R.id.wv_address_province, "天津市");
            turnTo(picker, R.id.wv_address_district, "和平区");
            click(picker.findViewById(R.id.btn_myinfo_sure));
            assertEquals("天津市 - 天津市 - 和平区", text(form, R.id.map_district_info));
        }
        assertEquals("120101", edit.districtCode);
        assertEquals("120101", map.districtCode);
    }

    @Test
    public void nameFieldTurnsDownAnEmojiPastedOverASelection() throws Exception {
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent().putExtra("isAddAddress", true)).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.address_add_name);
        name.setText("王小五");
        name.setSelection(0, 3);
        // The three characters are selected and replaced by a surrogate pair through the Editable;
        // the name field must refuse the change and keep the old text.
        name.getText().replace(0, 3, "\uD83D\uDE00");
        assertEquals("王小五", name.getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** 我的 → 地址管理 from the main screen. */
    private static AddressManagementActivity openAddressBook() {
        // Each call builds a fresh MainActivity, then goes through the mine tab to the address
        // row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_mine));
        click(main.findViewById(R.id.personCenterAddressRelativelayout));
        return next(main, AddressManagementActivity.class);
    }

    /** 寄件 from the main screen. */
    private static PlaceOrderActivity openPlaceOrder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_send));
        return next(main, PlaceOrderActivity.class);
    }

    /**
     * Every seeded address is the same 杨浦区 address with a fixed phone and coordinates; only the
     * name and the type ("1" ordinary, "2" default in these tests) vary.
     */
    private static AddressBean address(String name, String type) {
        AddressBean bean = new AddressBean();
        bean.setName(name);
        bean.setMobile("13912345678");
        bean.setAddress("邯郸路220号");
        bean.setAddressType(type);
        bean.setCustomerProvinceName("上海市");
        bean.setCustomerProvinceCode("310000");
        bean.setCustomerCityName("上海市");
        bean.setCustomerCityCode("310100");
        bean.setCustomerDistrictName("杨浦区");
        bean.setCustomerDistrictCode("310110");
        bean.setLatitude("31.298");
        bean.setLongitude("121.503");
        return bean;
    }

    /**
     * Posts the address under the key "customer", bypassing the UI, and returns the stored bean,
     * whose id the edit test uses.
     */
    private static AddressBean save(String name, String type) throws Exception {
        return request("http://api.example/cts//op/address/add", AddressBean.class, "customer", address(name, type));
    }

    private static List<AddressBean> onServer() throws Exception {
        PageDto<AddressBean> page = request(LIST, new TypeToken<PageDto<AddressBean>>() {
        }.getType(), "pageNum", 1, "pageRows", 100);
        return page.getRows();
    }

    /** Two taps on 定位 and a search, then the screen closes before their answers; none may reach it. */
    private static void leaveWhileLocating(ActivityController<?> screen, Consumer<View> tap) {
        // Two taps and a search leave several answers pending; pause, stop and destroy then close
        // the screen in lifecycle order.
        View gps = screen.get().findViewById(R.id.gps_location);
        tap.accept(gps);
        tap.accept(gps);
        type(screen.get(), R.id.map_detailaddress_info, "外滩");
        screen.pause().stop().destroy();
        // Idling after destroy delivers the pending answers, so any callback that still touches
        // the closed screen fails here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void grantLocation(Activity activity) {
        // The permission is granted on the application first, so later permission checks pass;
        // then the activity's result callback is called directly with a grant.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(0x22, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private static void confirm(Activity form, String message) throws Exception {
        click(form.findViewById(R.id.address_confirm));
        waitFor(() -> message.equals(toast()));
        // Resetting the toasts makes the next confirm wait for its own message instead of matching
        // this one.
        ShadowToast.reset();
        // A failed check must leave the form open.
        assertFalse(form.isFinishing());
    }

    private static AddressPickerDialog openPicker(Activity form) {
        click(form.findViewById(R.id.map_district_info));
        AddressPickerDialog picker = (AddressPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        return picker;
    }

    private static String centre(Dialog picker, int wheelId) {
        WheelView wheel = (WheelView) picker.findViewById(wheelId);
        // The centre row is the middle child; with, say, 7 children it is index 3.
        return ((TextView) wheel.getChildAt(wheel.getChildCount() / 2)).getText().toString();
    }

    /** Drags the wheel to its top, then one row up at a time until the name is in the middle. */
    private static void turnTo(Dialog picker, int wheelId, String name) {
        WheelView wheel = (WheelView) picker.findViewById(wheelId);
        // A 30-row downward drag moves the wheel to its top entry; the loop then steps one row at
        // a time, at most 30 times, and the assertion fails if the name never reaches the centre.
        drag(wheel, -30);
        for (int i = 0; i < 30 && !name.equals(centre(picker, wheelId)); i++) {
            drag(wheel, 1);
        }
        assertEquals(name, centre(picker, wheelId));
    }

    private static void drag(WheelView wheel, int rows) {
        // A row is taken as 36 dp; the drag starts 3.5 rows down and moves rows*h upward, so at
        // density 1.0 one row goes from y 126 to 90 and -30 rows goes to 1206.
        float h = 36 * wheel.getResources().getDisplayMetrics().density;
        float y = 3.5f * h;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y - rows * h, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, y - rows * h, 0));
    }

    private static List<Marker> markers(MapAddressSelectActivity map) {
        // Reads the markers currently on the map screen.
        return ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers();
    }

    private static void assertHighlighted(CharSequence text, int start, int end) {
        // Exactly one foreground colour span may exist, covering start to end with end exclusive.
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, ((Spanned) text).getSpanStart(spans[0]));
        assertEquals(end, ((Spanned) text).getSpanEnd(spans[0]));
    }

    private static ListView laidOut(ListView list) {
        // Measuring and laying out at a fixed 720 by 1280 makes the ListView create its child
        // views; without this getChildAt has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static View child(ListView list, int position) {
        laidOut(list);
        // Child index is the header count plus the position minus the first visible position; with
        // no headers and nothing scrolled, position 1 is child 1.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    private static int rows(AddressManagementActivity book) {
        // The book's list is laid out first, so the row count reflects what the list actually
        // shows.
        return rows(laidOut((ListView) book.findViewById(R.id.pull_cubic_list)));
    }

    private static View row(AddressManagementActivity book, int i) {
        return child((ListView) book.findViewById(R.id.pull_cubic_list), i);
    }

    /**
     * Depth-first search for the first TextView whose whole text matches exactly; returns null
     * when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
