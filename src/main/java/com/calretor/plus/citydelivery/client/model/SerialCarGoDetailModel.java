/*
 * Wraps one CarGoDetailBean in a Serializable holder, with the bean kept in a package-private
 * field.
 */
package com.calretor.plus.citydelivery.client.model;

import java.io.Serializable;

public class SerialCarGoDetailModel implements Serializable {

    public CarGoDetailBean getCarGoDetailBean() {
        return bean;
    }

    public void setCarGoDetailBean(CarGoDetailBean bean) {
        this.bean = bean;
    }

    CarGoDetailBean bean;


}
