/*
 * Lets the user create a new delivery address or edit an existing one, gathering region, detail
 * text, coordinates, name and phone, then submitting them. Region and coordinates come from one of
 * three sources, and each overwrites the shared province, city and district fields: a tapped
 * result of the keyword POI search, a one-shot location fix, or the region picker, whose district
 * code may then be refined by a district search. Typing in the detail field starts an asynchronous
 * POI search whose results fade in as a list; the searchEnabled flag lets code change that text
 * without searching. On confirm the fields are copied into the AddressBean and validated, then
 * sent to the server or posted on the event bus, and the screen closes.
 */
package com.calretor.plus.citydelivery.client.addressManagement;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calretor.plus.citydelivery.client.AppContext;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.addressManagement.adapter.PoiSearchAdapter;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.model.AddressBean;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.pullfresh.PullCubicListView;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.EmojiEditText;
import com.calretor.plus.citydelivery.client.utils.GpsUtil;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.calretor.plus.citydelivery.client.utils.NetworkStatusUtil;
import com.calretor.plus.citydelivery.client.utils.PermissionUtils;
import com.calretor.plus.citydelivery.client.utils.PhoneNumberFormatter;
import com.calretor.plus.citydelivery.client.utils.StatusBarUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.ToastUtil;
import com.calretor.plus.citydelivery.client.widget.wheelwidget.AddressPickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 新增或编辑地址
 */
public class AddressEditActivity extends PageListActivity implements AMapLocationListener,
        DistrictSearch.OnDistrictSearchListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.gps_location)
    ImageView gpsLocation;
    /**
     * Clear button, kept visible only while the detail field has text.
     */
    @BindView(R.id.map_clean)
    ImageView mapClean;
    @BindView(R.id.map_1)
    TextView map1;
    @BindView(R.id.map_district_info)
    TextView mapDistrictInfo;
    /**
     * Detail address field; its text watcher drives the POI search.
     */
    @BindView(R.id.map_detailaddress_info)
    EmojiEditText mapDetailaddressInfo;
    @BindView(R.id.address_add_name)
    EmojiEditText addressAddName;
    @BindView(R.id.address_add_phone)
    EmojiEditText addressAddPhone;
    @BindView(R.id.address_confirm)
    TextView addressConfirm;
    /**
     * True when the intent asks for a new address; it picks the toolbar title, the request
     * endpoint and the event tag posted on success, and stays false when the extra is absent.
     */
    boolean addingAddress;
    /**
     * The address being edited; null while adding until confirm creates one, and it is the object
     * sent and posted.
     */
    AddressBean address;
    /**
     * Coordinates from the last source used, written to the bean as strings on confirm.
     */
    private double latitude;
    private double longitude;
    /**
     * Client of the latest location request, kept so it can be released on the next request and in
     * onDestroy.
     */
    private AMapLocationClient locationClient;

    @Override
    protected final void initData() {
        // Supplies the layout whose views the bound fields refer to.
        setContentView(R.layout.activity_address_edit);
    }

    /**
     * 初始化Actiivty
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarStyle(this);
        // Runs with a permission request code; location starts only for the location code and only
        // once coarse location is granted, so a denial does nothing.
        permissionListener = new RequestCodeListener() {
            @Override
            public void onRequestCode(int requestCode) {
                if (requestCode == PermissionUtils.locationPermissionCode && ContextCompat.checkSelfPermission(AddressEditActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // 权限已被授予
                    if (!GpsUtil.isGpsEnabled(AddressEditActivity.this)) {
                        // Only a hint: location is started either way.
                        showToast("请打开位置信息");
                    }
                    // 启动定位
                    startLocation();
                }
            }
        };

        Intent intent = getIntent();
        // The label lets a coordinate parse failure leave the block early, so none of the stored
        // values are shown and the default region names stay.
        fillAddress:
        if (intent != null) {
            addingAddress = intent.getBooleanExtra("isAddAddress", addingAddress);
            if (addingAddress) {
                initToolbar("新增地址", null, null);
            } else {
                initToolbar("编辑地址", null, null);
            }

            if (!addingAddress) {
                // Editing needs the address parcel; without extras, or with a null parcel, a toast
                // is shown and the screen is finished.
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    address = extras.getParcelable("addressBean");
                    if (address == null) {
                        showToast("地址信息错误");
                        finish();
                        return;
                    }
                    try {
                        // A null or non-numeric string throws here, e.g. "abc" gives a
                        // NumberFormatException, and the catch covers both.
                        latitude = Double.parseDouble(address.getLatitude());
                        longitude = Double.parseDouble(address.getLongitude());
                    } catch (Exception e) {
                        showToast("经纬度格式有误");
                        break fillAddress;
                    }

                    // Codes and names are restored first so that confirm resends them unchanged
                    // unless another source overwrites them.
                    provinceCode = address.getCustomerProvinceCode();
                    cityCode = address.getCustomerCityCode();
                    districtCode = address.getCustomerDistrictCode();

                    provinceName = address.getCustomerProvinceName();
                    cityName = address.getCustomerCityName();
                    districtName = address.getCustomerDistrictName();

                    // Cleared before the detail text is set, as for the other programmatic changes.
                    // The watcher is added only below, so this change never reaches it and the
                    // flag is set again after it: the user's first edit searches.
                    searchEnabled = false;
                    mapDistrictInfo.setText(provinceName + " - " + cityName + " - " + districtName);
                    mapDetailaddressInfo.setText(address.getAddress());
                    searchEnabled = true;
                    addressAddPhone.setText(address.getMobile());
                    addressAddName.setText(address.getName());

                    // The clear button has to be set here because the watcher that normally keeps
                    // it in step is not attached yet.
                    if (StringUtil.isEmpty(address.getAddress())) {
                        mapClean.setVisibility(View.GONE);
                    } else {
                        mapClean.setVisibility(View.VISIBLE);
                    }
                    // Cursor at the end so typing continues the restored address.
                    CommonUtil.moveCursorToEnd(mapDetailaddressInfo);
                } else {
                    showToast("地址信息错误");
                    finish();
                }
            }
        }

        PhoneNumberFormatter.addPhoneFormatter(addressAddPhone);

        // Search results go into the list, and the adapter is handed the list's own data, so both
        // show the same items.
        poiAdapter = new PoiSearchAdapter();
        pullCubicList = (PullCubicListView<PoiItem>) findViewById(R.id.listview);
        pullCubicList.setAdapter(poiAdapter);
        pullCubicList.setOnItemClickListener(itemClickListener);

        mapDetailaddressInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String tips = mapDetailaddressInfo.getText().toString();
                // Clear button visibility is updated on every change, including those that skip
                // the search.
                if (StringUtil.isEmpty(tips)) {
                    mapClean.setVisibility(View.GONE);
                } else {
                    mapClean.setVisibility(View.VISIBLE);
                }
                // One-shot guard: code that sets the text clears the flag first, the change is
                // consumed here and the flag turns true again, so only the next edit searches.
                if (!searchEnabled) {
                    searchEnabled = true;
                    return;
                }

                poiAdapter.keyword = tips;

                // Empties and hides the old results before the new query, so a failed or empty
                // search leaves the list hidden.
                resetSearchState();

                if (!NetworkStatusUtil.isNetworkConnected()) {
                    ToastUtil.showToast(AppContext.getInstance(), AppContext.getInstance().getResources().getText(R.string.no_network));
                    return;
                }

                String keyword = mapDetailaddressInfo.getText().toString();
                if (StringUtil.isEmpty(keyword)) {
                    return;
                }
                // Always asks for page 1 with poiPageSize results; later pages are not requested
                // here.
                poiQuery = new PoiSearch.Query(keyword, "");
                poiQuery.setPageSize(poiPageSize);
                poiQuery.setPageNum(1);

                poiSearch = new PoiSearch(AddressEditActivity.this, poiQuery);
                poiSearch.setOnPoiSearchListener(AddressEditActivity.this);
                // The result arrives in onPoiSearched, which accepts it only while poiQuery is
                // still this query object.
                poiSearch.searchPOIAsyn();
            }
        });

        // The end listener hides the container only after a fade-out, read through poiResultShown,
        // so a list faded to alpha 0 does not stay in place, invisible but still taking touches.
        poiResultContainer.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!poiResultShown) poiResultContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Hides the keyboard as a finger lands on the results; returning false lets the list still
        // scroll and handle item clicks.
        pullCubicList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        CommonUtil.hideKeyboardInActivity(AddressEditActivity.this);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Cleared by code just before it sets the detail text, so the watcher skips one search.
     */
    boolean searchEnabled = true;

    /**
     * Applies a tapped search result as the current location and region.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            CommonUtil.hideKeyboardInActivity(AddressEditActivity.this);
            // Hiding also drops any pending query.
            hidePoiResults();

            List<PoiItem> items = pullCubicList.getDataList();
            // Ignores a position past the data, such as a footer row.
            if (items != null && position < items.size()) {
                PoiItem poiItem = items.get(position);
                latitude = poiItem.getLatLonPoint().getLatitude();
                longitude = poiItem.getLatLonPoint().getLongitude();
                provinceCode = poiItem.getProvinceCode();
                // City code is the first four characters of the district code plus "00", e.g.
                // 123456 gives 123400; the code must have at least four characters.
                cityCode = poiItem.getAdCode().substring(0, 4) + "00";
                districtCode = poiItem.getAdCode();
                provinceName = poiItem.getProvinceName();
                cityName = poiItem.getCityName();
                districtName = poiItem.getAdName();
                mapDistrictInfo.setText(provinceName + " - " + cityName + " - " + districtName);
                // Set before the text so the next afterTextChanged only consumes it instead of
                // searching for the chosen address.
                searchEnabled = false;
                // Detail text is the snippet, one space, then the title.
                mapDetailaddressInfo.setText(poiItem.getSnippet() + " " + poiItem.getTitle());
                CommonUtil.moveCursorToEnd(mapDetailaddressInfo);
            }
        }
    };

    /**
     * Region state shared by onCreate, the three location sources and confirm; the last writer
     * wins. Codes start empty and the names start at the same default region the picker falls back
     * to.
     */
    String provinceCode = "";
    String cityCode = "";
    String districtCode = "";
    String provinceName = "上海市", cityName = "上海市", districtName = "杨浦区";

    PoiSearchAdapter poiAdapter;

    /**
     * Results per POI page, also used to estimate totalItems.
     */
    int poiPageSize = 30;
    private int pageNum = 1;
    /**
     * Stays -1 until a search reports its page count.
     */
    private int pageCount = -1;//总页数
    /**
     * An estimate from pages times page size, not a real count.
     */
    private int totalItems = 0;//总个数

    /**
     * The latest search and its query; onPoiSearched compares the query by identity, so setting
     * poiQuery to null makes every outstanding result count as outdated.
     */
    PoiSearch poiSearch;
    PoiSearch.Query poiQuery;

    /**
     * Puts the paging counters back to their start values and empties both list and adapter; the
     * null check covers calls before the list is bound.
     */
    final void resetSearchState() {
        totalItems = 0;
        pageNum = 1;
        pageCount = -1;

        if (pullCubicList != null) {
            pullCubicList.updateDataList(new ArrayList<PoiItem>());
            poiAdapter.setItems(new ArrayList<PoiItem>());

            hidePoiResults();
        }
    }

    @BindView(R.id.poi_result_container)
    View poiResultContainer;

    /**
     * Also assigned in onCreate by findViewById, with a cast to a list of PoiItem.
     */
    @BindView(R.id.listview)
    PullCubicListView<PoiItem> pullCubicList;

    /**
     * True from a successful search until the next hide; read by the fade end listener.
     */
    boolean poiResultShown;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void hidePoiResults() {
        poiResultShown = false;
        // A search still pending for the hidden list is dropped in onPoiSearched.
        poiQuery = null;
        // Fades over 200 ms; the end listener sets the container to GONE once the fade finishes.
        poiResultContainer.animate().alpha(0).setDuration(200).start();
    }

    /**
     * When true, confirm posts the address on the event bus and closes without a server request.
     */
    boolean postViaEventBus = false;

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Non-success codes are ignored, so the previous list state remains as reset; so is the late
        // result of a query that a newer search or hiding the list has replaced.
        if (code == AMapException.CODE_AMAP_SUCCESS && result.getQuery() == poiQuery) {
            // For example, pageCount 2 gives totalItems 60; with 30 items shown, 60 - 30 = 30 is
            // within one page, so the load-more footer is removed, while pageCount 3 gives 90 and
            // keeps it.
            pageCount = result.getPageCount();
            ArrayList<PoiItem> pois = result.getPois();
            // An empty page only removes the footer; the list stays hidden from the earlier reset.
            if (ListUtil.isListEmpty(pois)) {
                pullCubicList.removeLoadMoreFoot();
                return;
            }
            totalItems = pageCount * poiPageSize;
            pullCubicList.updateDataList(pois);
            poiAdapter.setItems(pullCubicList.getDataList());
            int listSize = pullCubicList.getDataList().size();
            if (listSize >= totalItems || (totalItems - listSize) <= poiPageSize) {
                pullCubicList.removeLoadMoreFoot();
            }
            // Set before the fade-in so the shared end listener, which checks this flag, leaves
            // the container visible.
            poiResultShown = true;
            poiResultContainer.setVisibility(View.VISIBLE);
            poiResultContainer.animate().alpha(1).setDuration(200).start();
        }
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // A new client is created on every call, and the one of an earlier tap is released first.
        // It reports one fix, so the region and detail text the user enters afterwards stay.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        // Options are rebuilt on each call and kept in locationOption.
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Ends a running fade while its end listener can still reach the bound views, and drops a
        // pending search, whose result would reach them after they are unbound.
        poiResultContainer.animate().cancel();
        poiQuery = null;
        // The location client is released after the base teardown, and a request not yet answered
        // ends with it.
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * 手机定位异步返回方法
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result or a non-zero error code changes nothing, so the fields keep their
        // previous values.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析 获取定位结果
                latitude = amapLocation.getLatitude();//获取纬度
                longitude = amapLocation.getLongitude();//获取经度

                // Province code is cleared rather than derived, so an older code never pairs with
                // the new names.
                provinceCode = "";
                // Same derivation as for a tapped result: the first four characters of the adcode
                // plus "00".
                cityCode = amapLocation.getAdCode().substring(0, 4) + "00";
                districtCode = amapLocation.getAdCode();
                provinceName = amapLocation.getProvince();
                cityName = amapLocation.getCity();
                districtName = amapLocation.getDistrict();

                // Cleared so the address text set next does not start a POI search; the region
                // text is a different view with no watcher.
                searchEnabled = false;
                mapDistrictInfo.setText(provinceName + " - " + cityName + " - " + districtName);
                mapDetailaddressInfo.setText(amapLocation.getAddress());
                CommonUtil.moveCursorToEnd(mapDetailaddressInfo);
            }
        }
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // Ends the loading indicator shown when the picker started the search.
        hideLoading();
        if (districtResult == null) {
            showToast("没有找到区域码");
            return;
        }
        List<DistrictItem> list = districtResult.getDistrict();
        if (!ListUtil.isListEmpty(list)) {
            // Takes the first match of the picked city only, whose code starts with the city's four
            // digits. If there is none, the code chosen in the picker remains.
            for (DistrictItem item : list) {
                // cityCode must have at least four characters; for a city code 123400 the prefix
                // 1234 matches a district 123456.
                if (item.getAdcode().startsWith(cityCode.substring(0, 4))) {
                    districtCode = item.getAdcode();
                    break;
                }
            }
        }
    }

    @OnClick({R.id.map_district_info, R.id.map_clean, R.id.gps_location, R.id.address_confirm, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gps_location:
                // The toast is shown before the permission check, so it also appears when
                // permission still has to be requested.
                showToast("定位中...");
                //定位
                CommonUtil.hideKeyboardInActivity(this);
                // 检查定位权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Location then starts from permissionListener once the request is answered
                    // with a grant.
                    PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PermissionUtils.locationPermissionCode);
                } else {
                    if (!GpsUtil.isGpsEnabled(this)) {
                        showToast("请打开位置信息");
                    }
                    startLocation();
                }
                // Runs in both branches, hiding the list and dropping any pending search.
                hidePoiResults();
                break;
            case R.id.cancel:
                CommonUtil.hideKeyboardInActivity(this);
                hidePoiResults();
                break;
            case R.id.map_clean:
                // Cleared so the watcher consumes the empty text set below without searching; it
                // still hides the clear button.
                searchEnabled = false;
                hidePoiResults();
                resetSearchState();
                mapClean.setVisibility(View.GONE);
                mapDetailaddressInfo.setText("");
                break;
            case R.id.map_district_info:
                // The picker opens at the current region, or at the default region when no
                // province name is set.
                String province = provinceName, city = cityName, district = districtName;

                if (StringUtil.isEmpty(provinceName)) {
                    province = "上海市";
                    city = "上海市";
                    district = "杨浦区";
                }
                final AddressPickerDialog addressPickerDialog = new AddressPickerDialog(this);
                addressPickerDialog.loadAddressData(province, city, district);
                addressPickerDialog.show();

                // Picked names and codes replace the region state; the district code may then be
                // refined by onDistrictSearched.
                addressPickerDialog.addressListener = new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public final void onAddressSelected(String province, String city, String district, String provinceCode, String cityCode, String districtCode) {
                        mapDistrictInfo.setText(province + " - " + city + " - " + district);
                        AddressEditActivity.this.provinceCode = provinceCode;
                        AddressEditActivity.this.cityCode = cityCode;
                        provinceName = province;
                        cityName = city;
                        districtName = district;
                        AddressEditActivity.this.districtCode = districtCode;

                        // For this district name the picker's code is kept and no search runs.
                        if ("市辖区".equals(districtName)) {
                            AddressEditActivity.this.districtCode = districtCode;
                            return;
                        }

                        // 去掉行政区后缀后按名称查询区域码
                        showLoading();
                        String key = "";
                        // replace drops every occurrence of the character, not just the suffix,
                        // e.g. 杨浦区 gives 杨浦; a name with none of these endings yields an empty key
                        // and no search.
                        if (districtName.endsWith("市")) {
                            key = districtName.replace("市", "");
                        } else if (districtName.endsWith("区")) {
                            key = districtName.replace("区", "");
                        } else if (districtName.endsWith("县")) {
                            key = districtName.replace("县", "");
                        }
                        if (!StringUtil.isEmpty(key)) {
                            DistrictSearch search = new DistrictSearch(AddressEditActivity.this);
                            DistrictSearchQuery query = new DistrictSearchQuery();
                            query.setKeywords(key);
                            query.setShowBoundary(true);
                            search.setQuery(query);
                            search.setOnDistrictSearchListener(AddressEditActivity.this);
                            // The result arrives in onDistrictSearched, which hides the loading
                            // indicator.
                            search.searchDistrictAnsy();
                        } else {
                            hideLoading();
                        }
                    }
                };
                break;
            case R.id.address_confirm:
                // When the screen is neither adding nor holding an address, it closes without
                // saving.
                if (addingAddress || address != null) {
                    if (address == null) {
                        address = new AddressBean();
                    }

                    // Fields are copied into the bean before validation, so a failed check still
                    // leaves the edited values in address.
                    address.setCustomerProvinceCode(provinceCode);
                    address.setCustomerProvinceName(provinceName);
                    address.setCustomerCityCode(cityCode);
                    address.setCustomerCityName(cityName);
                    address.setCustomerDistrictCode(districtCode);
                    address.setCustomerDistrictName(districtName);
                    address.setLongitude(String.valueOf(longitude));
                    address.setLatitude(String.valueOf(latitude));
                    address.setAddress(mapDetailaddressInfo.getText().toString());
                    address.setName(addressAddName.getText().toString());
                    // Spaces are removed before validation and sending, e.g. "123 4567 8901"
                    // becomes 12345678901.
                    String phone = addressAddPhone.getText().toString().trim().replace(" ", "");
                    address.setMobile(phone);

                    boolean valid = false;

                    // Only null fails this check, so empty codes pass, and the province values are
                    // not checked at all.
                    if (cityCode == null || cityName == null || districtCode == null || districtName == null) {
                        showToast("省市区信息不全");
                    } else if (StringUtil.isEmpty(address.getAddress())) {
                        showToast("详细地址信息不全");
                    } else if (StringUtil.isEmpty(address.getName())) {
                        showToast("请填写姓名");
                    } else if (!CommonUtil.isPhoneNumber(address.getMobile())) {
                        showToast("不合法的手机号");
                    } else {
                        valid = true;
                    }

                    if (valid) {
                        if (postViaEventBus) {
                            if (addingAddress) {
                                // Add and update use different tags, so subscribers can tell the
                                // two cases apart.
                                EventBus.getDefault().post(address, "com.plus.citydelivery.addressadd");
                            } else {
                                EventBus.getDefault().post(address, "com.plus.citydelivery.addressupdate");
                            }
                            finish();
                            break;
                        }
                        String url = "https://api.example/cts//op/address/add";
                        if (!addingAddress) {
                            url = "https://api.example/cts//op/address/update";
                        }
                        // The bean is sent under the key customer.
                        PostData postData = new PostData();
                        postData.push("customer", address);
                        postData.post();
                        // Asynchronous: the screen stays open until onSuccess, and onFailure only
                        // shows the server message, so the user can retry.
                        new HttpRequest<>().send(this, url,
                                postData,
                                new ResultCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        if (addingAddress) {
                                            showToast("地址添加成功");
                                        } else {
                                            showToast("修改成功");
                                        }
                                        // Subscribers are told only after the server has accepted
                                        // the change.
                                        if (addingAddress) {
                                            EventBus.getDefault().post(address, "com.plus.citydelivery.addressadd");
                                        } else {
                                            EventBus.getDefault().post(address, "com.plus.citydelivery.addressupdate");
                                        }
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String code, String message) {
                                        showToast(message);
                                    }
                                }, null);
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Options of the latest location request, replaced by each startLocation call.
     */
    private AMapLocationClientOption locationOption = null;
}
