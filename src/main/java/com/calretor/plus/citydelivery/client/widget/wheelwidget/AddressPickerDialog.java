/*
 * A bottom dialog with three linked wheels for choosing a province, city and district, which
 * reports the chosen names and codes to an OnAddressSelectedListener. loadAddressData parses the
 * procity.json asset with Gson into name lookup maps and a flat name-to-code map and applies any
 * preset names; it has to run before the dialog is first shown, because onCreate builds the wheels
 * from those maps. Turning the province wheel refills the city and district wheels at row 0, and
 * turning the city wheel refills the district wheel. The three list fields are held by reference
 * by their adapters, so refills change adapter contents in place.
 */
package com.calretor.plus.citydelivery.client.widget.wheelwidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.model.CityDto;
import com.calretor.plus.citydelivery.client.model.DistrictDto;
import com.calretor.plus.citydelivery.client.model.ProvinceDto;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.DialogWindowUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.ToastUtil;
import com.calretor.plus.citydelivery.client.widget.wheelwidget.adapters.BaseWheelTextAdapter;
import com.calretor.plus.citydelivery.client.widget.wheelwidget.views.OnWheelChangedListener;
import com.calretor.plus.citydelivery.client.widget.wheelwidget.views.OnWheelScrollListener;
import com.calretor.plus.citydelivery.client.widget.wheelwidget.views.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AddressPickerDialog extends Dialog implements View.OnClickListener {
    private View rootLayout;
    private View childLayout;
    /**
     * When set, confirming reloads the data and reports the selection; the dialog is dismissed
     * either way.
     */
    public OnAddressSelectedListener addressListener;
    // 地址联动
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private TextView confirmButton, cancelButton;
    private List<ProvinceDto> provinces;
    private String json;

    /**
     * Filled by loadAddressData with province name to city names; the next two map a city name to
     * its district names and to a district-name-to-code map.
     */
    private Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();
    private Map<String, String[]> districtNamesByCity = new HashMap<String, String[]>();
    private Map<String, Map<String, String>> districtCodesByCity = new HashMap<String, Map<String, String>>();

    /**
     * Flat map over all three levels. A later put of the same name overwrites an earlier one, and
     * within each province the districts are put first, then each city, then the province itself.
     */
    private Map<String, String> codeByName = new HashMap<String, String>();


    private String[] provinceNames;
    private String[] cityNames;
    private String[] districtNames;

    /**
     * Backing lists for the three wheels; they are cleared and refilled in place, never replaced.
     */
    private ArrayList<String> provinceList = new ArrayList<String>();
    private ArrayList<String> cityList = new ArrayList<String>();
    private ArrayList<String> districtList = new ArrayList<String>();

    /**
     * Defaults used when loadAddressData gets no preset names.
     */
    private String selectedProvince = "上海市";
    private String selectedCity = "上海市";
    String selectedDistrict = "杨浦区";
    /**
     * Stay empty until loadAddressData or a wheel change fills them.
     */
    private String selectedProvinceCode = "";
    private String selectedCityCode = "";
    String selectedDistrictCode = "";
    private Window window = null;
    /**
     * Passed to every adapter; highlightSelected uses the literals 24 and 14 instead.
     */
    private int selectedTextSize = 24;
    private int normalTextSize = 14;
    private Context context;
    private List<CityDto> cities = new ArrayList<>();
    private List<DistrictDto> districts = new ArrayList<>();

    // 地址联动
    private WheelAdapter provinceAdapter;
    private WheelAdapter cityAdapter;
    WheelAdapter districtAdapter;
    /**
     * Reassigned once per wheel; each wheel keeps the instance it was given at
     * addChangingListener.
     */
    OnWheelChangedListener wheelListener;

    public AddressPickerDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;
        DialogWindowUtil.setBottomDialogStyle(this);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_myinfo_changeaddress);
        provinceWheel = findViewById(R.id.wv_address_province);
        cityWheel = findViewById(R.id.wv_address_city);
        districtWheel = findViewById(R.id.wv_address_district);
        rootLayout = findViewById(R.id.ly_myinfo_changeaddress);
        childLayout = findViewById(R.id.ly_myinfo_changeaddress_child);
        confirmButton = findViewById(R.id.btn_myinfo_sure);
        cancelButton = findViewById(R.id.btn_myinfo_cancel);
        rootLayout.setOnClickListener(this);
        childLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 省份
        provinceAdapter = new WheelAdapter(context, provinceList,
                indexOfProvince(selectedProvince), selectedTextSize, normalTextSize);
        provinceWheel.setVisibleItems(7);
        provinceWheel.setViewAdapter(provinceAdapter);
        // indexOfProvince falls back to the fixed index 22 and resets selectedProvince to 上海市 when
        // the name is not listed.
        provinceWheel.setCurrentItem(indexOfProvince(selectedProvince));
        // 城市
        fillCityList(cityNamesByProvince.get(selectedProvince));
        // fillCityList has just moved a selectedCity missing from the list to the first row, so
        // indexOfCity finds it unless the list is empty; then it returns 0 and resets selectedCity
        // to 上海市.
        cityAdapter = new WheelAdapter(context, cityList, indexOfCity(selectedCity),
                selectedTextSize, normalTextSize);
        cityWheel.setVisibleItems(7);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(indexOfCity(selectedCity));

        wheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel) {
                // The new row's name becomes the selection and its code comes from the flat map;
                // the city and district wheels then get fresh adapters at row 0.
                int provinceIndex = wheel.getCurrentItem();
                String province = (String) provinceAdapter.getItemText(provinceIndex);
                selectedProvince = province;
                selectedProvinceCode = getCodeOf(selectedProvince);
                highlightSelected(province, provinceAdapter);
                String[] cities = cityNamesByProvince.get(province);
                fillCityList(cities);
                cityAdapter = new WheelAdapter(context, cityList, 0, selectedTextSize, normalTextSize);
                cityWheel.setVisibleItems(7);
                cityWheel.setViewAdapter(cityAdapter);
                cityWheel.setCurrentItem(0);
                // Row 0's city decides which districts are loaded.
                String city = (String) cityAdapter.getItemText(0);
                String[] dists = districtNamesByCity.get(city);
                fillDistrictList(dists);
                districtAdapter = new WheelAdapter(context, districtList, 0, selectedTextSize, normalTextSize);
                districtWheel.setVisibleItems(7);
                districtWheel.setViewAdapter(districtAdapter);
                districtWheel.setCurrentItem(0);

            }
        };
        provinceWheel.addChangingListener(wheelListener);
        provinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 滑动结束后重新设置选中样式
                highlightSelected((String) provinceAdapter.getItemText(wheel.getCurrentItem()), provinceAdapter);
            }
        });

        wheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel) {
                int cityIndex = wheel.getCurrentItem();
                String city = (String) cityAdapter.getItemText(cityIndex);
                selectedCity = city;

                // resolveCityCode covers the four municipality names and may rewrite selectedCity
                // to its 市 form; any other city takes its code from the flat map.
                String cityCode = resolveCityCode(selectedCity);
                if (!StringUtil.isEmpty(cityCode)) {
                    selectedCityCode = cityCode;
                } else {
                    selectedCityCode = getCodeOf(selectedCity);
                }
                highlightSelected(city, cityAdapter);
                // The raw wheel text, not the possibly rewritten selectedCity, is the district
                // lookup key.
                String[] dists = districtNamesByCity.get(city);
                fillDistrictList(dists);
                districtAdapter = new WheelAdapter(context, districtList, 0, selectedTextSize, normalTextSize);
                districtWheel.setVisibleItems(7);
                districtWheel.setViewAdapter(districtAdapter);
                districtWheel.setCurrentItem(0);
            }
        };
        cityWheel.addChangingListener(wheelListener);
        cityWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                highlightSelected((String) cityAdapter.getItemText(wheel.getCurrentItem()), cityAdapter);
            }
        });
        // 地区(县)
        fillDistrictList(districtNamesByCity.get(selectedCity));
        // If selectedDistrict is not in the list, districtIndex stays 0 and the first row is shown.
        int index = 0;
        int districtIndex = 0;
        boolean find = false;
        for (Iterator<String> it = districtList.iterator(); it.hasNext(); ) {
            String dist = it.next();
            System.out.println(dist);
            if (selectedDistrict.equals(dist)) {
                districtIndex = index;
                find = true;
                break;
            }
            index++;
        }
        // fillDistrictList has already replaced a missing selectedDistrict with the first row, so
        // this branch is reached only when the district list is empty.
        if (!find) {
            selectedDistrict = "杨浦区";
        }
        districtAdapter = new WheelAdapter(context, districtList, districtIndex, selectedTextSize, normalTextSize);
        districtWheel.setVisibleItems(7);
        districtWheel.setViewAdapter(districtAdapter);
        districtWheel.setCurrentItem(districtIndex);

        wheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel) {
                // getDistrictCode searches under selectedCity, so the code depends on the city
                // chosen before.
                String district = (String) districtAdapter.getItemText(wheel.getCurrentItem());
                selectedDistrict = district;
                selectedDistrictCode = getDistrictCode(selectedDistrict);
                highlightSelected(district, districtAdapter);
            }
        };
        districtWheel.addChangingListener(wheelListener);
        districtWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingFinished(WheelView wheel) {
                highlightSelected((String) districtAdapter.getItemText(wheel.getCurrentItem()), districtAdapter);
            }
        });
    }

    /**
     * Sets text style
     */
    public static void highlightSelected(String itemText, WheelAdapter adapter) {
        // Walks the adapter's cached item views and enlarges every one whose text equals itemText,
        // shrinking the rest; equal names in one list would all be enlarged.
        ArrayList<View> viewCache = adapter.itemViews;
        int count = viewCache.size();
        for (int i = 0; i < count; i++) {
            TextView currentText = (TextView) viewCache.get(i);
            if (itemText.equals(currentText.getText().toString())) {
                currentText.setTextSize(24);
            } else {
                currentText.setTextSize(14);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == confirmButton) {
            // 港澳台不支持查询
            boolean unsupportedRegion = "香港".equals(selectedCity)
                    || "澳门".equals(selectedCity)
                    || "台湾".equals(selectedCity);
            // The city names for Hong Kong, Macau and Taiwan show a toast and leave the dialog
            // open.
            if (unsupportedRegion) {
                ToastUtil.showToast(getContext(), "暂不支持港澳台地区");
                return;
            }

            if (addressListener != null) {
                // Re-parses the asset and recomputes the three codes from the current names just
                // before they are reported.
                loadAddressData(selectedProvince, selectedCity, selectedDistrict);
                addressListener.onAddressSelected(selectedProvince, selectedCity, selectedDistrict, selectedProvinceCode, selectedCityCode, selectedDistrictCode);
            }
            dismiss();
        } else if (v == cancelButton) {
            dismiss();
        } else if (v == childLayout) {
            return;
        } else {
            dismiss();
        }
    }

    /**
     * For Beijing, Shanghai, Tianjin and Chongqing, given either the 市 or the 城区 name, sets
     * selectedCity to the 市 form and returns a fixed code; any other name returns an empty string.
     * Example: 上海城区 sets selectedCity to 上海市 and returns the Shanghai code.
     */
    private String resolveCityCode(String city) {
        boolean selectedBeijing = "北京市".equals(city)
                || "北京城区".equals(city);

        boolean selectedShanghai = "上海市".equals(city)
                || "上海城区".equals(city);

        boolean selectedTianjin = "天津市".equals(city)
                || "天津城区".equals(city);

        boolean selectedChongqing = "重庆市".equals(city)
                || "重庆城区".equals(city);

        if (selectedBeijing || selectedShanghai
                || selectedTianjin || selectedChongqing) {
            if (selectedBeijing) {
                selectedCity = "北京市";
                return "110100";
            } else if (selectedShanghai) {
                selectedCity = "上海市";
                return "310100";
            } else if (selectedTianjin) {
                selectedCity = "天津市";
                return "120100";
            } else if (selectedChongqing) {
                selectedCity = "重庆市";
                return "500100";
            }
        }
        return "";
    }

    /**
     * Copies provinceNames in order, so loadAddressData must have set that array first.
     */
    private void fillProvinceList() {
        provinceList.clear();
        for (int i = 0, len = provinceNames.length; i < len; i++) {
            provinceList.add(provinceNames[i]);
        }
    }

    /**
     * A null array falls back to the cities of 上海市. Afterwards a selectedCity missing from a
     * non-empty list is moved to its first row, so it always names a listed city.
     */
    public final void fillCityList(String[] cityNames) {
        if (cityNames != null) {
            cityList.clear();
            for (int i = 0, len = cityNames.length; i < len; i++) {
                cityList.add(cityNames[i]);
            }
        } else {
            String[] shCities = cityNamesByProvince.get("上海市");
            cityList.clear();
            for (int i = 0, len = shCities.length; i < len; i++) {
                cityList.add(shCities[i]);
            }
        }
        if (cityList != null && cityList.size() > 0 && !cityList.contains(selectedCity)) {
            selectedCity = cityList.get(0);
        }
    }

    /**
     * Same steps as fillCityList for districts; a null array falls back to the entry stored under
     * the key 杨浦区.
     */
    private void fillDistrictList(String[] districts) {
        if (districts != null) {
            districtList.clear();
            for (int i = 0, len = districts.length; i < len; i++) {
                districtList.add(districts[i]);
            }
        } else {
            String[] yangpu = districtNamesByCity.get("杨浦区");
            districtList.clear();
            for (int i = 0, len = yangpu.length; i < len; i++) {
                districtList.add(yangpu[i]);
            }
        }
        if (districtList != null && districtList.size() > 0 && !districtList.contains(selectedDistrict)) {
            selectedDistrict = districtList.get(0);
        }
    }


    /**
     * Rebuilds every lookup on each call: puts overwrite existing keys and provinceList is cleared
     * and refilled. Non-empty preset names replace the current selection and recompute its code;
     * null or empty ones keep the current name and code.
     */
    public final void loadAddressData(String setProvince, String setCity, String setDistrict) {
        json = CommonUtil.readAssetText("procity.json", context);
        provinces = new Gson().fromJson(json, new TypeToken<List<ProvinceDto>>() {
        }.getType());
        provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            // cities holds only the current province's cities, because it is cleared at the end of
            // each pass.
            cities.addAll(provinces.get(i).getChildrenList());
            // A new array per province, and per city at districtNames, so each map entry keeps its
            // own array.
            cityNames = new String[cities.size()];
            for (int j = 0; j < cities.size(); j++) {
                List<DistrictDto> childrenList = cities.get(j).getChildrenList();
                districtNames = new String[childrenList.size()];
                Map<String, String> distCodes = new HashMap<>();
                for (int k = 0; k < childrenList.size(); k++) {
                    String distName = childrenList.get(k).getName();
                    String distCode = childrenList.get(k).getCode();
                    districtNames[k] = distName;
                    distCodes.put(distName, distCode);
                    codeByName.put(distName, distCode);
                }
                cityNames[j] = cities.get(j).getName();
                districtNamesByCity.put(cities.get(j).getName(), districtNames);
                districtCodesByCity.put(cities.get(j).getName(), distCodes);
                // Put after the city's districts, and the province at 576 after its cities, so on
                // a name clash the higher level wins.
                codeByName.put(cities.get(j).getName(), cities.get(j).getCode());
            }
            provinceNames[i] = provinces.get(i).getName();
            codeByName.put(provinces.get(i).getName(), provinces.get(i).getCode());
            cityNamesByProvince.put(provinces.get(i).getName(), cityNames);
            cities.clear();
            districts.clear();
        }

        fillProvinceList();
        if (setProvince != null && setProvince.length() > 0) {
            selectedProvince = setProvince;
            selectedProvinceCode = getCodeOf(selectedProvince);
        }
        if (setCity != null && setCity.length() > 0) {
            selectedCity = setCity;
            String cityCode = resolveCityCode(selectedCity);
            if (!StringUtil.isEmpty(cityCode)) {
                selectedCityCode = cityCode;
            } else {
                selectedCityCode = getCodeOf(selectedCity);
            }
        }
        if (setDistrict != null && setDistrict.length() > 0) {
            selectedDistrict = setDistrict;
            selectedDistrictCode = getDistrictCode(selectedDistrict);
        }
    }


    /**
     * Searches only the district map of selectedCity, so the same district name under another city
     * is not found; an unknown city or name returns an empty string.
     */
    final String getDistrictCode(String districtName) {
        Map<String, String> distCodes = districtCodesByCity.get(selectedCity);
        if (distCodes != null) {
            for (Iterator<Map.Entry<String, String>> it = distCodes.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> next = it.next();
                if (districtName.equals(next.getKey())) {
                    return next.getValue();
                }
            }
        }
        return "";
    }

    /**
     * Position of the name in provinceList. Example: list [A, B, C] and name C give 2.
     */
    private int indexOfProvince(String provinceName) {
        boolean find = false;
        int index = 0;
        for (Iterator<String> it = provinceList.iterator(); it.hasNext(); ) {
            String name = it.next();
            if (provinceName.equals(name)) {
                find = true;
                break;
            }
            index++;
        }
        if (!find) {
            index = 22;
            this.selectedProvince = "上海市";
        }
        return index;
    }

    /**
     * A missing name returns 0 and resets selectedCity to 上海市, whatever row 0 holds.
     */
    private int indexOfCity(String cityName) {
        int index = 0;
        boolean find = false;
        for (Iterator<String> it = cityList.iterator(); it.hasNext(); ) {
            String name = it.next();
            System.out.println(name);
            if (cityName.equals(name)) {
                find = true;
                break;
            }
            index++;
        }
        if (!find) {
            index = 0;
            this.selectedCity = "上海市";
        }
        return index;
    }

    /**
     * HashMap.get returns null for an unknown name, so a selected code can be null rather than
     * empty.
     */
    public final String getCodeOf(String name) {
        return codeByName.get(name);
    }

    @Override
    public final void show() {
        // Window attributes are applied after super.show: bottom gravity, full width, content
        // height and no decor padding.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public interface OnAddressSelectedListener {
        public void onAddressSelected(String province, String city, String district, String provinceCode, String cityCode, String districtCode);
    }

    /**
     * Text adapter over a list it keeps by reference, so it reflects in-place refills of that
     * list.
     */
    final class WheelAdapter extends BaseWheelTextAdapter {
        ArrayList<String> items;

        protected WheelAdapter(Context context, ArrayList<String> items, int index, int selectedTextSize, int normalTextSize) {
            super(context, index, selectedTextSize, normalTextSize);
            this.items = items;
            prepareItems();
        }

        @Override
        public final View getItemView(int index, View convertView, ViewGroup parent) {
            return super.getItemView(index, convertView, parent);
        }

        @Override
        public final int getItemsCount() {
            return items.size();
        }

        @Override
        protected final CharSequence getItemText(int index) {
            // Concatenating with an empty string turns the element into a String; a null element
            // reads as the text null.
            return "" + items.get(index);
        }
    }

}
