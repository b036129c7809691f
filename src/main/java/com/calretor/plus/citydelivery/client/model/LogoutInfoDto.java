/*
 * Carries a logout outcome as two strings, logoutSuccess and logoutMsg; the success value is
 * whatever text was set, not a boolean.
 */
package com.calretor.plus.citydelivery.client.model;

public class LogoutInfoDto extends Dto {
    String logoutSuccess;
    String logoutMsg;


    public String getLogoutSuccess() {
        return logoutSuccess;
    }

    public void setLogoutSuccess(String logoutSuccess) {
        this.logoutSuccess = logoutSuccess;
    }

    public String getLogoutMsg() {
        return logoutMsg;
    }

    public void setLogoutMsg(String logoutMsg) {
        this.logoutMsg = logoutMsg;
    }
}
