// Stand-in for AMap's search SDK (its server cannot be reached here): one place of com/amap/api/services/places.json.
package com.amap.api.services.core;

public class PoiItem {
    private String name;
    private String address;
    private String province;
    private String city;
    private String district;
    /** Six-digit administrative code of the district. */
    private String adCode;
    /** AMap's city code: the telephone area code, e.g. "021". */
    private String cityCode;
    private double lat;
    private double lng;

    public String getTitle() {
        return name;
    }

    public String getSnippet() {
        return address;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(lat, lng);
    }

    /**
     * Derived from the adcode's first two digits, e.g. 310115 gives 310000; the SDK reads it from
     * the result.
     */
    public String getProvinceCode() {
        return adCode.substring(0, 2) + "0000";
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getProvinceName() {
        return province;
    }

    public String getCityName() {
        return city;
    }

    public String getAdName() {
        return district;
    }
}
