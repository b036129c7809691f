/*
 * Holds one message shown in a list row: a title, a creation time kept as a string, and the
 * message text in orderMessageTemp. MessageAdapter reads all three through the getters, and
 * nothing here formats or checks them.
 */
package com.calretor.plus.citydelivery.client.message;

import com.calretor.plus.citydelivery.client.model.Dto;

public class MessageBean extends Dto {
    private String orderMessageTitle;

    private String createTime;

    private String orderMessageTemp;

    public String getOrderMessageTitle() {
        return orderMessageTitle;
    }

    public void setOrderMessageTitle(String orderMessageTitle) {
        this.orderMessageTitle = orderMessageTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderMessageTemp() {
        return orderMessageTemp;
    }

    public void setOrderMessageTemp(String orderMessageTemp) {
        this.orderMessageTemp = orderMessageTemp;
    }
}
