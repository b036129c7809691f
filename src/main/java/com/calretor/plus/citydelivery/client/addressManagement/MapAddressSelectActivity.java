/*
 * Lets the user pick a delivery address on an AMap 2D map and hands the finished AddressBean back
 * over EventBus. The coordinates and the province, city and district names and codes live in
 * shared fields, and several sources overwrite them: the bean passed in the intent, the stored
 * device position, a one-shot location fix, a tapped POI search result, a bean posted to
 * selectAddress, or the region picker followed by a district search. Each source clears the map
 * and redraws the single marker through showMarker. Typing in the detail-address field starts an
 * async keyword POI search whose results fade in over the map. Code that writes an address into
 * that field first sets skipNextSearch to false, so that one text change starts no search. Confirm
 * checks the fields, posts the bean to a sender or receiver tag and finishes.
 */
package com.calretor.plus.citydelivery.client.addressManagement;

import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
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
import com.calretor.plus.citydelivery.client.model.AddressBean;
import com.calretor.plus.citydelivery.client.pullfresh.PullCubicListView;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.EmojiEditText;
import com.calretor.plus.citydelivery.client.utils.GpsUtil;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.calretor.plus.citydelivery.client.utils.NetworkStatusUtil;
import com.calretor.plus.citydelivery.client.utils.PermissionUtils;
import com.calretor.plus.citydelivery.client.utils.PhoneNumberFormatter;
import com.calretor.plus.citydelivery.client.utils.PreferenceUtils;
import com.calretor.plus.citydelivery.client.utils.StatusBarUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.ToastUtil;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;
import com.calretor.plus.citydelivery.client.widget.wheelwidget.AddressPickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 地图选址
 */
public class MapAddressSelectActivity extends PageListActivity implements AMapLocationListener,
        DistrictSearch.OnDistrictSearchListener, PoiSearch.OnPoiSearchListener {
    /**
     * Clear button for the detail-address field; the text watcher and the fill-in code show it
     * only while that field holds text.
     */
    @BindView(R.id.map_clean)
    View mapClean;
    @BindView(R.id.map_detailaddress_info)
    EditText mapDetailaddressInfo;
    @BindView(R.id.map_name)
    EmojiEditText mapName;
    @BindView(R.id.map_phone)
    EmojiEditText mapPhone;
    @BindView(R.id.map_district_info)
    TextView mapDistrictInfo;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.gps_location)
    ImageView gpsLocation;
    @BindView(R.id.poi_result_container)
    View poiResultContainer;
    /**
     * Taken from mapView once in onCreate; every later marker update is guarded by a null check on
     * it.
     */
    private AMap aMap;
    private MarkerOptions markerOptions;
    /**
     * Chosen coordinates; zero means none yet, which onCreate tests with latitude <= 0 before
     * falling back to stored or default values. Confirm writes both into the bean as strings.
     */
    private double latitude;
    private double longitude;
    /**
     * When false, the next change to the detail field only sets this back to true and starts no
     * search; it starts true so the user's typing searches.
     */
    boolean skipNextSearch = true;
    private AMapLocationClientOption locationOption = null;
    /**
     * Where showMarker draws the marker and centres the camera; each caller replaces it just
     * before calling.
     */
    private LatLng currentLatLng = new LatLng(31.266636, 121.522497);
    private AMapLocationClient locationClient;
    /**
     * The bean being edited: taken from the intent or newly made. Confirm writes every field into
     * this same object and posts it.
     */
    private AddressBean addressBean;

    /**
     * Chooses which EventBus tag receives the confirmed address; false unless the intent says
     * otherwise.
     */
    private boolean isSender;

    /**
     * The latest keyword query; onPoiSearched accepts only results whose query is this same
     * object, so replacing or nulling it drops older results.
     */
    PoiSearch.Query poiQuery;
    PoiSearch poiSearch;
    PoiSearchAdapter poiAdapter;
    private PullCubicListView<PoiItem> poiListView;
    /**
     * Paging state, reset by clearSearchResults; pageCount stays -1 until a successful result sets
     * it.
     */
    private int pageNum = 1;
    private int pageCount = -1;
    private int totalCount = 0;


    @Override
    protected final void initData() {
        setContentView(R.layout.activity_address_map_select);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarStyle(this);
        Intent intent = getIntent();
        String title = "";
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        // title is null when the intent lacks the extra, and is passed on as it is.
        this.initToolbar(title, null, null);
        PhoneNumberFormatter.addPhoneFormatter(mapPhone);
        // Runs after the permission request that the locate button starts; it locates only if
        // coarse location was granted, and warns first when GPS is off but locates anyway.
        permissionListener = new PageListActivity.RequestCodeListener() {
            @Override
            public final void onRequestCode(int requestCode) {
                if (requestCode == PermissionUtils.locationPermissionCode) {
                    if (ContextCompat.checkSelfPermission(MapAddressSelectActivity.this,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (!GpsUtil.isGpsEnabled(MapAddressSelectActivity.this)) {
                            showToast("请打开位置信息");
                        }
                        startLocation();
                    }
                }
            }
        };
        // Registering here lets selectAddress receive posted beans; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // MapView needs onCreate with the saved state before getMap; the lifecycle methods below
        // forward the rest.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
        poiAdapter = new PoiSearchAdapter();
        poiListView = (PullCubicListView<PoiItem>) findViewById(R.id.listview);
        // The list view holds the data list, and the adapter is fed from it through setItems after
        // each change.
        poiListView.setAdapter(poiAdapter);

        poiListView.setOnItemClickListener(itemClickListener);


        mapDetailaddressInfo.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newText = mapDetailaddressInfo.getText().toString();
                if (StringUtil.isEmpty(newText)) {
                    mapClean.setVisibility(View.GONE);
                } else {
                    mapClean.setVisibility(View.VISIBLE);
                }
                // A false flag marks a programmatic write, such as a picked POI or a location fix;
                // resetting it here means only that one write is skipped.
                if (!skipNextSearch) {
                    skipNextSearch = true;
                } else {
                    // Old results are cleared before any new search, so an empty field or no
                    // network leaves the list empty and hidden.
                    poiAdapter.keyword = newText;
                    clearSearchResults();
                    if (!NetworkStatusUtil.isNetworkConnected()) {
                        ToastUtil.showToast(AppContext.getInstance(), AppContext.getInstance().getResources().getText(R.string.no_network));
                    } else {
                        if (!StringUtil.isEmpty(newText)) {
                            poiQuery = new PoiSearch.Query(newText, "");
                            // Every search starts at page 1 with poiPageSize items per page.
                            poiQuery.setPageSize(poiPageSize);
                            poiQuery.setPageNum(1);
                            // A new PoiSearch is made for each change, and its result comes back
                            // to onPoiSearched on this activity.
                            poiSearch = new PoiSearch(MapAddressSelectActivity.this, poiQuery);
                            poiSearch.setOnPoiSearchListener(MapAddressSelectActivity.this);
                            poiSearch.searchPOIAsyn();
                        }
                    }
                }
            }
        });
        // Both fades share this listener. Only a fade-out, with poiResultVisible false, ends by
        // making the container GONE; showMapPoiResult sets VISIBLE before fading in.
        poiResultContainer.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!poiResultVisible) {
                    poiResultContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Labeled block: a coordinate parse failure breaks out, so codes, names and fields keep
        // their defaults while addressBean stays the intent's bean.
        fillAddress:
        if (intent != null) {
            // Defaults to the field's current value, false.
            isSender = intent.getBooleanExtra("isSender", isSender);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                addressBean = bundle.getParcelable("addressBean");
                if (addressBean != null) {
                    try {
                        latitude = Double.parseDouble(addressBean.getLatitude());
                        longitude = Double.parseDouble(addressBean.getLongitude());
                    } catch (Exception e) {
                        showToast("经纬度格式有误");
                        break fillAddress;
                    }
                    provinceCode = addressBean.getCustomerProvinceCode();
                    cityCode = addressBean.getCustomerCityCode();
                    districtCode = addressBean.getCustomerDistrictCode();
                    provinceName = addressBean.getCustomerProvinceName();
                    cityName = addressBean.getCustomerCityName();
                    districtName = addressBean.getCustomerDistrictName();
                    // Cleared before the setText below, so filling the field from the bean starts
                    // no search.
                    skipNextSearch = false;
                    mapDistrictInfo.setText(provinceName + " - " + cityName + " - " + districtName);
                    mapDetailaddressInfo.setText(addressBean.getAddress());
                    mapPhone.setText(addressBean.getMobile());
                    mapName.setText(addressBean.getName());
                    if (StringUtil.isEmpty(addressBean.getAddress())) {
                        mapClean.setVisibility(View.GONE);
                    } else {
                        mapClean.setVisibility(View.VISIBLE);
                    }

                    if (aMap != null) {
                        aMap.clear();
                        currentLatLng = new LatLng(latitude, longitude);
                        showMarker();
                    }
                    CommonUtil.moveCursorToEnd(mapDetailaddressInfo);
                } else {
                    // With no bean in the extras, confirm fills a fresh one.
                    addressBean = new AddressBean();
                }

            }
        }
        // Only when addressBean gave no coordinates above, the stored device position is used if
        // both preference values parse. A failed parse keeps whatever was assigned before it.
        if (latitude <= 0) try {
            latitude = Double.parseDouble(PreferenceUtils.getString(this, "mLatitude"));
            longitude = Double.parseDouble(PreferenceUtils.getString(this, "mLongitude"));
        } catch (Exception e) {
        }

        // This also runs when the intent already drew a marker; clearing first keeps a single
        // marker. With no coordinates from either source, a fixed default point is used.
        if (aMap != null) {
            aMap.clear();
            if (latitude <= 0) {
                latitude = 31.266618;
                longitude = 121.522497;
            }
            currentLatLng = new LatLng(latitude, longitude);
            showMarker();
        }
        // Returns false, so the list still handles its own scrolling and item taps after the
        // keyboard is hidden.
        poiListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // 隐藏键盘
                    case MotionEvent.ACTION_DOWN:
                        CommonUtil.hideKeyboardInActivity(MapAddressSelectActivity.this);
                }

                return false;
            }
        });
    }


    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        hideLoading();
        if (districtResult != null) {
            if (!ListUtil.isListEmpty(districtResult.getDistrict())) {
                // Only the first match of the picked city is used, whose code starts with the
                // city's four digits; none leaves districtCode unchanged.
                for (DistrictItem districtItem : districtResult.getDistrict()) {
                    // Example: cityCode "123400" gives the prefix "1234"; an item "123405" is
                    // taken, "567801" is skipped.
                    if (districtItem.getAdcode().startsWith(cityCode.substring(0, 4))) {
                        districtCode = districtItem.getAdcode();
                        break;
                    }
                }
            }
        } else {
            showToast("没有找到区域码");
        }
    }

    /**
     * Clears the keyword results and resets paging so the next result counts pages from scratch.
     */
    final void clearSearchResults() {
        totalCount = 0;
        pageNum = 1;
        pageCount = -1;
        if (null != poiListView) {
            // Both the list's data and the adapter are emptied, since the adapter only gets items
            // copied from the list.
            poiListView.updateDataList(new ArrayList<PoiItem>());
            poiAdapter.setItems(new ArrayList<PoiItem>());
            hidePoiResults();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void hidePoiResults() {
        // The flag goes false before the fade, so the shared end listener turns the container GONE
        // when the fade ends.
        poiResultVisible = false;
        // A search still pending for the hidden list is dropped in onPoiSearched.
        poiQuery = null;
        poiResultContainer.animate().alpha(0).setDuration(200).start();
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Any other result code is ignored, leaving the list as clearSearchResults left it; so is
        // the late result of a query that a newer search or hiding the list has replaced.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS && poiResult.getQuery() == poiQuery) {//返回正常的
            // Stored before the empty check, so it reflects the latest successful result even when
            // that page is empty.
            pageCount = poiResult.getPageCount();
            ArrayList<PoiItem> poiItems = poiResult.getPois();
            // An empty page removes the footer and leaves the container as it was, hidden since
            // clearSearchResults.
            if (ListUtil.isListEmpty(poiItems)) {
                poiListView.removeLoadMoreFoot();
                return;
            }
            // The total is estimated from whole pages. With pageCount 3 and poiPageSize 30 it is 90:
            // at 30 loaded items, 60 remain and the footer stays; at 60 loaded, 30 remain (≤ one
            // page) and the footer is removed.
            totalCount = pageCount * poiPageSize;
            poiListView.updateDataList(poiItems);
            // The adapter gets the list's whole data list, not just this page.
            poiAdapter.setItems(poiListView.getDataList());
            int listSize = poiListView.getDataList().size();
            if (listSize >= totalCount || (totalCount - listSize) <= poiPageSize) {
                poiListView.removeLoadMoreFoot();
            }
            // Set before fading in, since the shared end listener hides the container whenever
            // this is false.
            poiResultVisible = true;
            showMapPoiResult();
        }
    }

    /**
     * Read by the fade end listener; true only after a successful non-empty search, false after
     * hidePoiResults.
     */
    boolean poiResultVisible;

    private void showMapPoiResult() {
        // Made VISIBLE first, because a finished fade-out left it GONE.
        poiResultContainer.setVisibility(View.VISIBLE);
        poiResultContainer.animate().alpha(1).setDuration(200).start();
    }


    /**
     * Draws a marker at currentLatLng without clearing the map, which each caller does first, then
     * centres the camera there.
     */
    private void showMarker() {
        // The current_location layout is inflated on each call and turned into the marker's
        // bitmap.
        View locationIcon = LayoutInflater.from(this).inflate(R.layout.current_location, null);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(locationIcon);
        markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).icon(bitmapDescriptor).position(currentLatLng).draggable(false);
        aMap.addMarker(markerOptions);
        // moveCamera jumps without animation and changes only the centre.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs its own onResume, onPause, onSaveInstanceState and onDestroy calls from
        // the activity; each method here forwards one.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        // Ends a running fade while its end listener can still reach the bound views, and drops a
        // pending search, whose result would reach them after they are unbound.
        poiResultContainer.animate().cancel();
        poiQuery = null;
        if (mapView != null) {
            mapView.onDestroy();
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }


    /**
     * Makes a fresh location client whose single fix arrives in onLocationChanged; it is reached
     * only once coarse location is granted.
     */
    private void startLocation() {
        // The client of an earlier tap is released before a new one is made.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        // High-accuracy mode with GPS preferred; the fix may come from other sources when GPS is
        // off.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setGpsFirst(true);
        // One fix is asked for, so the place or address the user picks afterwards is not rewritten;
        // the 2000 ms interval applies only to repeated fixes.
        locationOption.setInterval(2000);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location or a non-zero error code is ignored without a message, so all fields
        // keep their values.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                // The fix gives no province code, so the field is emptied rather than left from an
                // earlier address.
                provinceCode = "";
                cityCode = amapLocation.getCityCode();
                districtCode = amapLocation.getAdCode();
                // The city code is rebuilt from the district adcode: for example "123456" gives
                // "1234" plus "00", so "123400", overwriting the value just read from getCityCode.
                cityCode = districtCode.substring(0, 4) + "00";
                provinceName = amapLocation.getProvince();
                cityName = amapLocation.getCity();
                districtName = amapLocation.getDistrict();

                if (aMap != null) {
                    aMap.clear();
                    currentLatLng = new LatLng(latitude, longitude);
                    showMarker();
                }
                // False so the setText below fills the field without starting a search.
                skipNextSearch = false;
                mapDistrictInfo.setText(provinceName + " - " + cityName + " - " + districtName);
                mapDetailaddressInfo.setText(amapLocation.getAddress());
                CommonUtil.moveCursorToEnd(mapDetailaddressInfo);
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "com.plus.citydelivery.selectaddress")
    void selectAddress(AddressBean addressBean) {
        mapName.setText(addressBean.getName());
        mapPhone.setText(addressBean.getMobile());
        try {
            latitude = Double.parseDouble(addressBean.getLatitude());
            longitude = Double.parseDouble(addressBean.getLongitude());
        } catch (Exception e) {
            showToast("经纬度格式有误");
            return;
        }
        provinceCode = addressBean.getCustomerProvinceCode();
        cityCode = addressBean.getCustomerCityCode();
        districtCode = addressBean.getCustomerDistrictCode();
        provinceName = addressBean.getCustomerProvinceName();
        cityName = addressBean.getCustomerCityName();
        districtName = addressBean.getCustomerDistrictName();

        if (aMap != null) {
            aMap.clear();
            currentLatLng = new LatLng(latitude, longitude);
            showMarker();
        }
        // False so writing the bean's address into the field starts no search.
        skipNextSearch = false;
        mapDistrictInfo.setText(provinceName + " - " + cityName + " - " + districtName);
        mapDetailaddressInfo.setText(addressBean.getAddress());
        CommonUtil.moveCursorToEnd(mapDetailaddressInfo);
    }

    /**
     * Page size for each keyword query and the per-page factor in onPoiSearched's total estimate.
     */
    int poiPageSize = 30;
    /**
     * Applies a tapped POI result as the chosen address.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommonUtil.hideKeyboardInActivity(MapAddressSelectActivity.this);
            // Hiding nulls poiQuery, so a search still pending is dropped; the list keeps its
            // data, because only its container fades.
            hidePoiResults();
            List<PoiItem> dataList = poiListView.getDataList();
            // A position past the last loaded item does nothing more.
            if (dataList == null || position >= dataList.size()) {
                return;
            }
            PoiItem poiItem = dataList.get(position);
            latitude = poiItem.getLatLonPoint().getLatitude();
            longitude = poiItem.getLatLonPoint().getLongitude();
            provinceCode = poiItem.getProvinceCode();
            cityCode = poiItem.getCityCode();
            districtCode = poiItem.getAdCode();
            // Same rebuild as in onLocationChanged: adcode "123456" gives cityCode "123400",
            // replacing the POI's own city code.
            cityCode = districtCode.substring(0, 4) + "00";
            provinceName = poiItem.getProvinceName();
            cityName = poiItem.getCityName();
            districtName = poiItem.getAdName();
            if (aMap != null) {
                aMap.clear();
                currentLatLng = new LatLng(latitude, longitude);
                showMarker();
            }
            skipNextSearch = false;
            mapDistrictInfo.setText(provinceName + " - " + cityName + " - " + districtName);
            // The detail field gets the POI's snippet, a space, then its title.
            mapDetailaddressInfo.setText(poiItem.getSnippet() + " " + poiItem.getTitle());
            CommonUtil.moveCursorToEnd(mapDetailaddressInfo);
        }

    };

    private Handler handler = new Handler();

    /**
     * ButterKnife sends taps on these six ids here.
     */
    @OnClick({R.id.gps_location, R.id.map_district_info, R.id.map_clean, R.id.address_confirm, R.id.map_4, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                CommonUtil.hideKeyboardInActivity(MapAddressSelectActivity.this);
                hidePoiResults();
                break;
            case R.id.gps_location://定位
                showToast("定位中...");
                CommonUtil.hideKeyboardInActivity(MapAddressSelectActivity.this);
                hidePoiResults();
                // Without the permission a request is made, and permissionListener starts location
                // once it is granted; with it, locating starts at once.
                if (ContextCompat.checkSelfPermission(MapAddressSelectActivity.this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermissions(MapAddressSelectActivity.this, new String[]{android.Manifest.permission
                            .ACCESS_COARSE_LOCATION}, PermissionUtils.locationPermissionCode);
                } else {
                    if (!GpsUtil.isGpsEnabled(this)) {
                        showToast("请打开位置信息");
                    }
                    startLocation();
                }
                hidePoiResults();
                break;
            case R.id.map_district_info://选择省市区
                // The picker opens on the current names, or on the same defaults the name fields
                // start with when provinceName is empty.
                String province = provinceName;
                String city = cityName;
                String district = districtName;
                if (StringUtil.isEmpty(provinceName)) {
                    province = "上海市";
                    city = "上海市";
                    district = "杨浦区";
                }
                AddressPickerDialog addressPickerDialog = new AddressPickerDialog(this);
                addressPickerDialog.loadAddressData(province, city, district);
                addressPickerDialog.show();
                addressPickerDialog.addressListener = new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String province, String city, String district, String provinceCode, String cityCode, String districtCode) {
                        // All names and codes come from the dialog first; a district search may
                        // then replace only districtCode.
                        mapDistrictInfo.setText(province + " - " + city + " - " + district);
                        MapAddressSelectActivity.this.provinceCode = provinceCode;
                        MapAddressSelectActivity.this.cityCode = cityCode;
                        MapAddressSelectActivity.this.provinceName = province;
                        MapAddressSelectActivity.this.cityName = city;
                        MapAddressSelectActivity.this.districtName = district;
                        MapAddressSelectActivity.this.districtCode = districtCode;

                        // For this name the dialog's districtCode is kept and no search runs.
                        if ("市辖区".equals(MapAddressSelectActivity.this.districtName)) {
                            MapAddressSelectActivity.this.districtCode = districtCode;
                        } else {
                            showLoading();
                            String dist = "";
                            // replace removes every occurrence of that character, not just the
                            // trailing one; for example "杨浦区" becomes "杨浦", which is then the
                            // search keyword.
                            if (MapAddressSelectActivity.this.districtName.endsWith("市")) {
                                dist = districtName.replace("市", "");
                            } else if (MapAddressSelectActivity.this.districtName.endsWith("区")) {
                                dist = districtName.replace("区", "");
                            } else if (MapAddressSelectActivity.this.districtName.endsWith("县")) {
                                dist = districtName.replace("县", "");
                            }
                            // A name ending in none of the three characters leaves dist empty, so
                            // the dialog's code stands and the loading is hidden at once.
                            if (!StringUtil.isEmpty(dist)) {
                                DistrictSearch districtSearch = new DistrictSearch(MapAddressSelectActivity.this);
                                DistrictSearchQuery query = new DistrictSearchQuery();
                                query.setKeywords(dist);
                                query.setShowBoundary(true);
                                districtSearch.setQuery(query);
                                districtSearch.setOnDistrictSearchListener(MapAddressSelectActivity.this);
                                districtSearch.searchDistrictAnsy();
                            } else {
                                hideLoading();
                            }
                        }
                    }
                };
                break;
            case R.id.map_clean://清除listview
                // False so the setText("") below does not go through the watcher's search branch;
                // the results are cleared here directly.
                skipNextSearch = false;
                hidePoiResults();
                clearSearchResults();
                mapClean.setVisibility(View.GONE);
                mapDetailaddressInfo.setText("");
                break;
            case R.id.address_confirm:
                // Without a district code nothing is written to the bean and the screen stays
                // open.
                if (StringUtil.isEmpty(districtCode)) {
                    showToast("没有找到区域码");
                    return;
                } else {
                    if (addressBean == null) {
                        addressBean = new AddressBean();
                    }
                    // The bean is written before validation, so a failed check leaves these values
                    // in it.
                    addressBean.setCustomerProvinceCode(provinceCode);
                    addressBean.setCustomerProvinceName(provinceName);
                    addressBean.setCustomerCityCode(cityCode);
                    addressBean.setCustomerCityName(cityName);
                    addressBean.setCustomerDistrictCode(districtCode);
                    addressBean.setCustomerDistrictName(districtName);
                    addressBean.setLongitude(String.valueOf(longitude));
                    addressBean.setLatitude(String.valueOf(latitude));
                    addressBean.setAddress(mapDetailaddressInfo.getText().toString());
                    addressBean.setName(mapName.getText().toString());
                    // The phone text is trimmed and every space removed before it is stored and
                    // checked.
                    String mobile = mapPhone.getText().toString().trim();
                    mobile = mobile.replace(" ", "");
                    addressBean.setMobile(mobile);
                    boolean isValid = true;
                    // Checks run in this order, and only the first failure shows its toast.
                    if (cityCode == null || cityName == null || districtCode == null || districtName == null) {
                        showToast("省市区信息不全");
                        isValid = false;
                    } else if (StringUtil.isEmpty(addressBean.getAddress())) {
                        showToast("详细地址信息不全");
                        isValid = false;
                    } else if (StringUtil.isEmpty(addressBean.getName())) {
                        showToast("请填写姓名");
                        isValid = false;
                    } else if (!CommonUtil.isPhoneNumber(addressBean.getMobile())) {
                        showToast("不合法的手机号");
                        isValid = false;
                    }
                    if (isValid) {
                        // Sender and receiver addresses go to different tags, chosen by the
                        // intent's isSender extra.
                        if (isSender) {
                            EventBus.getDefault().post(addressBean, "com.plus.citydelivery.mapaddress.sender");
                        } else {
                            EventBus.getDefault().post(addressBean, "com.plus.citydelivery.mapaddress.receiver");

                        }
                        finish();
                    }
                }
                break;
            case R.id.map_4://导航到地址列表
                // The address list opens only for a logged-in user and is told it was opened from
                // this screen; otherwise a login dialog is shown.
                if (UserPrefs.isLoggedIn()) {
                    Intent intent = new Intent(this, AddressManagementActivity.class);
                    intent.putExtra("fromMapAddress", true);
                    startActivity(intent);
                } else {
                    UserPrefs.showLoginDialog(this);
                }
                break;

        }

    }

    /**
     * Location fields shared by every source above. provinceCode starts empty, and the names start
     * at the same defaults the region picker falls back to.
     */
    String provinceCode = "";
    String cityCode = "";
    String districtCode = "";
    String provinceName = "上海市";
    String cityName = "上海市";
    String districtName = "杨浦区";

}
