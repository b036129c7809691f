/*
 * Holds one delivery address: contact name and mobile, the address text, province, city and
 * district as code and name pairs, coordinates and a type and status. It travels between Android
 * components as a Parcelable, so its fields are written to and read from a parcel in one fixed
 * order.
 */
package com.calretor.plus.citydelivery.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean extends Dto implements Parcelable {
    /**
     * 服务端地址记录的id，修改和删除时原样带回
     */
    private String id;
    private String name;
    private String mobile;
    private String address;
    private String customerProvinceCode;
    private String customerProvinceName;
    private String customerCityCode;
    private String customerCityName;
    private String customerDistrictCode;
    private String customerDistrictName;
    /**
     * Coordinates are kept as strings, so callers must parse them before any arithmetic.
     */
    private String longitude;
    private String latitude;
    private String addressType;
    private String status;

    /**
     * There is no setter. In the code shown, only the Parcel constructor assigns id, so an address
     * built with new AddressBean() has a null id.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public AddressBean() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These fourteen writes must match the reads in the Parcel constructor field by field. A
        // new field must go in the same place in both, or every later field shifts. writeString
        // accepts null, so unset fields come back as null.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeString(this.customerProvinceCode);
        dest.writeString(this.customerProvinceName);
        dest.writeString(this.customerCityCode);
        dest.writeString(this.customerCityName);
        dest.writeString(this.customerDistrictCode);
        dest.writeString(this.customerDistrictName);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.addressType);
        dest.writeString(this.status);
    }

    /**
     * Protected, so other code reaches it through CREATOR; it reads the strings back in the order
     * writeToParcel wrote them.
     */
    protected AddressBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.mobile = in.readString();
        this.address = in.readString();
        this.customerProvinceCode = in.readString();
        this.customerProvinceName = in.readString();
        this.customerCityCode = in.readString();
        this.customerCityName = in.readString();
        this.customerDistrictCode = in.readString();
        this.customerDistrictName = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.addressType = in.readString();
        this.status = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild the object from a parcel;
     * newArray lets it build typed arrays.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
