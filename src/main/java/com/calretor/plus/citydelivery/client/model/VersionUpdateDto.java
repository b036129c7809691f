package com.calretor.plus.citydelivery.client.model;

import java.io.Serializable;

public class VersionUpdateDto extends Dto {
    private AppRelease appRelease;

    public AppRelease getAppRelease() {
        return appRelease;
    }

    public void setAppRelease(AppRelease appRelease) {
        this.appRelease = appRelease;
    }

    public static class AppRelease implements Serializable {
        private int versionCode;
        private String versionName;
        private String notice;
        private String releaseLog;
        private String downloadUrl;
        private int isMustUpdate;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getReleaseLog() {
            return releaseLog;
        }

        public void setReleaseLog(String releaseLog) {
            this.releaseLog = releaseLog;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public int getIsMustUpdate() {
            return isMustUpdate;
        }

        public void setIsMustUpdate(int isMustUpdate) {
            this.isMustUpdate = isMustUpdate;
        }
    }
}
