/*
 * Login reply holding the user's name, token and user id; AppTest gets one from the login request
 * and hands it to UserPrefs.saveLoginInfo.
 */
package com.calretor.plus.citydelivery.client.model;

public class LoginResponseDto extends Dto {
    private String name;
    private String token;
    private String userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
