/*
 * Describes one banner with a picture name, a download URL and a jump URL, all strings. The fields
 * are package-private, so code in this package can reach them without the accessors.
 */
package com.calretor.plus.citydelivery.client.model;

public class BannerDto extends Dto {

    String pictureName;
    String downloadUrl;
    String jumpUrl;

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
