/*
 * One track entry of an order, a status text and the time it changed, both strings;
 * OrderDetailBean.OrderHistoryBean and TransportSendItemDto reuse it.
 */
package com.calretor.plus.citydelivery.client.model;

public class OrderHistoryDto extends Dto {
    private String status;
    private String updateTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
