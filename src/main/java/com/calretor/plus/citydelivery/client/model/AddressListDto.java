/*
 * Wraps a list of AddressBean entries under the field name customer; the list is null until set.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

public class AddressListDto extends Dto {
    /**
     * 地址列表
     */
    private List<AddressBean> customer;

    public List<AddressBean> getCustomer() {
        return customer;
    }

    public void setCustomer(List<AddressBean> customer) {
        this.customer = customer;
    }
}
