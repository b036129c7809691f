/*
 * Wraps a single LogoutInfoDto under the field name customer, null until set.
 */
package com.calretor.plus.citydelivery.client.model;

public class LogoutDto extends Dto {
    LogoutInfoDto customer;

    public LogoutInfoDto getCustomer() {
        return customer;
    }

    public void setCustomer(LogoutInfoDto customer) {
        this.customer = customer;
    }
}
