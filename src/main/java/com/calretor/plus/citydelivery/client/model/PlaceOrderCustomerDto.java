/*
 * One customer entry for placing an order: name, a type string, the province, city and district
 * each as a code plus a display name, mobile, street address, and longitude and latitude. Every
 * field is a String with its own getter and setter, so nothing here checks that a code matches its
 * name or that the coordinates are numbers.
 */
package com.calretor.plus.citydelivery.client.model;

public class PlaceOrderCustomerDto extends Dto {
    private String name;
    /**
     * The type is free text; its allowed values are not defined in this class.
     */
    private String type;
    /**
     * Each administrative level is kept twice, as a code and a name, and the setters are
     * independent, so callers must set both of a pair to keep them consistent.
     */
    private String customerProvinceCode;
    private String customerProvinceName;
    private String customerCityCode;
    private String customerCityName;
    private String customerDistrictCode;
    private String customerDistrictName;
    private String mobile;
    private String address;
    /**
     * Longitude and latitude are strings, so their precision is whatever the caller formats, and
     * no range check applies.
     */
    private String longitude;
    private String latitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustomerProvinceCode() {
        return customerProvinceCode;
    }

    public void setCustomerProvinceCode(String customerProvinceCode) {
        this.customerProvinceCode = customerProvinceCode;
    }

    public String getCustomerProvinceName() {
        return customerProvinceName;
    }

    public void setCustomerProvinceName(String customerProvinceName) {
        this.customerProvinceName = customerProvinceName;
    }

    public String getCustomerCityCode() {
        return customerCityCode;
    }

    public void setCustomerCityCode(String customerCityCode) {
        this.customerCityCode = customerCityCode;
    }

    public String getCustomerCityName() {
        return customerCityName;
    }

    public void setCustomerCityName(String customerCityName) {
        this.customerCityName = customerCityName;
    }

    public String getCustomerDistrictCode() {
        return customerDistrictCode;
    }

    public void setCustomerDistrictCode(String customerDistrictCode) {
        this.customerDistrictCode = customerDistrictCode;
    }

    public String getCustomerDistrictName() {
        return customerDistrictName;
    }

    public void setCustomerDistrictName(String customerDistrictName) {
        this.customerDistrictName = customerDistrictName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
