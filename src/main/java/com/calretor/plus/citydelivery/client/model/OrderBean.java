/*
 * One order as a list row: its id and number, an int status, creation time and estimated price as
 * text, the sender and receiver names with province, city and district, and an int receipt type.
 * orderId and the six province, city and district fields have getters only in this class; the rest
 * can also be set.
 */
package com.calretor.plus.citydelivery.client.model;

public class OrderBean extends Dto {
    private String orderId;
    private String orderNo;
    /**
     * An int here, unlike OrderHistoryDto where status is a String; it reads 0 when never set.
     */
    private int status;
    private String createTime;
    /**
     * The price stays text; nothing in this class parses, rounds or formats it.
     */
    private String estimatedPrice;
    private String deliveryName;
    private String deliveryProvince;
    private String deliveryCity;
    private String deliveryDistrict;
    private String receiveName;
    private String receiveProvince;
    private String receiveCity;
    private String receiveDistrict;
    /**
     * An int, so an unset receipt type reads as 0 and cannot be told apart from an explicit 0.
     */
    private int receiptType;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEstimatedPrice() {
        return estimatedPrice;
    }

    public void setEstimatedPrice(String estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryProvince() {
        return deliveryProvince;
    }

    public String getDeliveryCity() {
        return deliveryCity;
    }

    public String getDeliveryDistrict() {
        return deliveryDistrict;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public String getReceiveDistrict() {
        return receiveDistrict;
    }

    public int getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }
}
