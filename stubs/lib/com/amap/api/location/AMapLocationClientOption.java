// Stand-in for AMap's location SDK (the device and AMap's servers are not here): how to locate; kept as given,
// the stand-in device reads only the interval and whether one fix is asked for.
package com.amap.api.location;

public class AMapLocationClientOption {

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean gpsFirst;
    private boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
