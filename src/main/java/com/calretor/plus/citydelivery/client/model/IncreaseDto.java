/*
 * Holds the added-service charges for an order as strings: fees for insurance, collection on
 * delivery and receipt, matching cost fields, a receipt type and value, the cargo type and a
 * total. It can travel between Android components as a Parcelable: writeToParcel writes all ten
 * fields in one fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order. Nothing here computes totalFee from the other fields; it is stored as given.
 */
package com.calretor.plus.citydelivery.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IncreaseDto extends Dto implements Parcelable{
    /**
     * 保价费用
     */
    private String insureFee;
    /**
     * 代收货款
     */
    private String codFee;
    /**
     * 签收款费
     */
    private String receiptFee;
    /**
     * 保价费用，对内使用
     */
    private String insureCost;
    /**
     * 代收货款，对内使用
     */
    private String codCost;
    /**
     * 签收款费，对内使用
     */
    private String receiptCost;
    /**
     * Type and value of the receipt option, kept as strings next to receiptFee and receiptCost and
     * parcelled with them.
     */
    private String receiptType;
    private String receiptValue;

    /**
     * 货品类型
     */
    private String cargoType;

    /**
     * 合计
     */
    private String totalFee;

    public String getReceiptValue() {
        return receiptValue;
    }

    public void setReceiptValue(String receiptValue) {
        this.receiptValue = receiptValue;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public String getInsureCost() {
        return insureCost;
    }

    public void setInsureCost(String insureCost) {
        this.insureCost = insureCost;
    }

    public String getCodCost() {
        return codCost;
    }

    public void setCodCost(String codCost) {
        this.codCost = codCost;
    }

    public String getReceiptCost() {
        return receiptCost;
    }

    public void setReceiptCost(String receiptCost) {
        this.receiptCost = receiptCost;
    }

    public String getInsureFee() {
        return insureFee;
    }

    public void setInsureFee(String insureFee) {
        this.insureFee = insureFee;
    }

    public String getCodFee() {
        return codFee;
    }

    public void setCodFee(String codFee) {
        this.codFee = codFee;
    }

    public String getReceiptFee() {
        return receiptFee;
    }

    public void setReceiptFee(String receiptFee) {
        this.receiptFee = receiptFee;
    }

    /**
     * Empty constructor for callers and for Gson, which then fills the fields by reflection.
     */
    public IncreaseDto() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor below: adding, removing or
        // moving a field in one place but not the other shifts every later value, e.g. swapping
        // codFee and receiptFee here would put the receipt fee into codFee on the reading side.
        dest.writeString(this.insureFee);
        dest.writeString(this.codFee);
        dest.writeString(this.receiptFee);
        dest.writeString(this.insureCost);
        dest.writeString(this.codCost);
        dest.writeString(this.receiptCost);
        dest.writeString(this.receiptType);
        dest.writeString(this.receiptValue);
        dest.writeString(this.cargoType);
        dest.writeString(this.totalFee);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; a null field comes
     * back as null, since writeString and readString both handle null.
     */
    protected IncreaseDto(Parcel in) {
        this.insureFee = in.readString();
        this.codFee = in.readString();
        this.receiptFee = in.readString();
        this.insureCost = in.readString();
        this.codCost = in.readString();
        this.receiptCost = in.readString();
        this.receiptType = in.readString();
        this.receiptValue = in.readString();
        this.cargoType = in.readString();
        this.totalFee = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel and allocate typed arrays of them when
     * unparcelling.
     */
    public static final Creator<IncreaseDto> CREATOR = new Creator<IncreaseDto>() {
        @Override
        public IncreaseDto createFromParcel(Parcel source) {
            return new IncreaseDto(source);
        }

        @Override
        public IncreaseDto[] newArray(int size) {
            return new IncreaseDto[size];
        }
    };
}
