/*
 * Carries a single msgId string; @Keep stops the class from being removed when code is shrunk.
 */
package com.calretor.plus.citydelivery.client.model;

import android.support.annotation.Keep;

@Keep
public class VeryfyCodeDto extends Dto {

    String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
