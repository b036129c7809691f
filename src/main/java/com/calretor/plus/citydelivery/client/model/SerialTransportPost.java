/*
 * Wraps one OrdertrajectoryBean in a Serializable holder; the bean extends Dto, so it is
 * Serializable too.
 */
package com.calretor.plus.citydelivery.client.model;

import java.io.Serializable;

public class SerialTransportPost implements Serializable {

    public OrdertrajectoryBean getOrdertrajectoryBean() {
        return ordertrajectoryBean;
    }

    public void setOrdertrajectoryBean(OrdertrajectoryBean ordertrajectoryBean) {
        this.ordertrajectoryBean = ordertrajectoryBean;
    }

    OrdertrajectoryBean ordertrajectoryBean;
}
