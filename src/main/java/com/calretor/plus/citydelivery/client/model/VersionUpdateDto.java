/*
 * Version update reply that wraps one AppRelease, which stays null until filled.
 */
package com.calretor.plus.citydelivery.client.model;

import java.io.Serializable;

public class VersionUpdateDto extends Dto {
    private AppRelease appRelease;

    public AppRelease getAppRelease() {
        return appRelease;
    }

    /**
     * Release details: an int versionCode, the version name, a notice, a release log, a download
     * URL and an int isMustUpdate flag. Only downloadUrl has a setter, and implementing
     * Serializable lets the object be written with Java serialization.
     */
    public static class AppRelease implements Serializable {
        private int versionCode;
        private String versionName;
        private String notice;
        private String releaseLog;
        private String downloadUrl;
        /**
         * An int rather than a boolean; this class does not say which values mean a forced update.
         */
        private int isMustUpdate;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getNotice() {
            return notice;
        }

        public String getReleaseLog() {
            return releaseLog;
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
    }
}
