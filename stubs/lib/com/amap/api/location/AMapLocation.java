// Stand-in for AMap's location SDK (the device and AMap's servers are not here): a position with its address,
// province/city/district names and codes.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** AMap's LOCATION_TYPE_GPS. */
    private static final int LOCATION_TYPE_GPS = 1;

    private final String province;
    private final String city;
    private final String district;
    private final String adCode;
    private final String cityCode;
    private final String address;

    AMapLocation(double latitude, double longitude, String province, String city, String district, String adCode,
                 String cityCode, String address) {
        super("gps");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.cityCode = cityCode;
        this.address = address;
    }

    /**
     * Always 0, meaning no error, in this stub; the SDK gives a non-zero code when a fix fails.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    /**
     * Always GPS here; the SDK tells how each fix was actually got.
     */
    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** Six-digit administrative code of the district. */
    public String getAdCode() {
        return adCode;
    }

    /** AMap's city code: the telephone area code, e.g. "021". */
    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }
}
