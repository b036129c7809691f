/*
 * Wraps a PostData in a Serializable holder; PostData extends TreeMap, which is itself
 * Serializable.
 */
package com.calretor.plus.citydelivery.client.model;

import java.io.Serializable;

public class SerializedPostData implements Serializable {


    public PostData getPostData() {
        return postData;
    }

    public void setPostData(PostData postData) {
        this.postData = postData;
    }

    PostData postData;
}
