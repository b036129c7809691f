/*
 * Registration input holding a phone number and a password; it has setters only, and AppTest fills
 * both before sending it.
 */
package com.calretor.plus.citydelivery.client.model;

public class UserRegisterDto extends Dto {
    private String password;
    private String phoneNumber;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
