/*
 * Full detail of one order: status, number, creation and estimated times, the cargo's name, count,
 * volume and weight as text, the driver, the sender and the receiver with mobile and address, plus
 * the order's history entries. The history uses the nested OrderHistoryBean, which adds nothing to
 * OrderHistoryDto, so each track entry has the same status and updateTime fields as the entries in
 * TransportSendItemDto.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

public class OrderDetailBean extends Dto {
    /**
     * An int status that defaults to 0 when unset, while each history entry carries its status as
     * a String.
     */
    private int status;
    private String orderNo;
    private String createTime;
    private String estimatedTime;
    private String cargoName;
    /**
     * Count, volume and weight are strings, so any arithmetic or unit handling happens outside
     * this class.
     */
    private String count;
    private String volume;
    private String weight;
    private String driverName;
    private String driverMobile;
    private String deliveryName;
    private String deliveryMobile;
    private String deliveryAddress;
    private String receiveName;
    private String receiveMobile;
    private String receiveAddress;
    /**
     * The setter stores the caller's list itself and the getter returns that same list, so changes
     * made through either side show in this bean; it stays null until set.
     */
    private List<OrderHistoryBean> orderHistory;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public String getCargoName() {
        return cargoName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryMobile() {
        return deliveryMobile;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public List<OrderHistoryBean> getOrderHistory() {
        return orderHistory;
    }

    public void setOrderHistory(List<OrderHistoryBean> orderHistory) {
        this.orderHistory = orderHistory;
    }

    /**
     * 订单详情中的轨迹，与首页轨迹的字段相同
     */
    public static class OrderHistoryBean extends OrderHistoryDto {
    }
}
