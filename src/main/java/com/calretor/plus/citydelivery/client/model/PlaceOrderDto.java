/*
 * Groups a place-order request into three parts: the order details in order, a list of
 * PlaceOrderCustomerDto entries in customer, and the cargo in cargo; each is null until its setter
 * is called.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

/**
 * 下单接口实体类
 */
public class PlaceOrderDto extends Dto {
    PlaceOrderBasicDto order;
    List<PlaceOrderCustomerDto> customer;
    PlaceOrderCargoDto cargo;

    public PlaceOrderBasicDto getOrder() {
        return order;
    }

    public void setOrder(PlaceOrderBasicDto order) {
        this.order = order;
    }

    public List<PlaceOrderCustomerDto> getCustomer() {
        return customer;
    }

    public void setCustomer(List<PlaceOrderCustomerDto> customer) {
        this.customer = customer;
    }

    public PlaceOrderCargoDto getCargo() {
        return cargo;
    }

    public void setCargo(PlaceOrderCargoDto cargo) {
        this.cargo = cargo;
    }
}
