/*
 * An order in transport: its number, estimated time, receiving address and a list of
 * OrderHistoryDto entries. The history list is stored and handed back as the same object, so it is
 * null until set and is shared with whoever passed it in.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

public class TransportSendItemDto extends Dto {
    private String orderNo;
    private String estimatedTime;
    private String receiveAddress;
    private List<OrderHistoryDto> orderHistory;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public List<OrderHistoryDto> getOrderHistory() {
        return orderHistory;
    }

    public void setOrderHistory(List<OrderHistoryDto> orderHistory) {
        this.orderHistory = orderHistory;
    }
}
