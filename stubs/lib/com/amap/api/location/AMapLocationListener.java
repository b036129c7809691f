// Stand-in for AMap's location SDK (the device and AMap's servers are not here): receives a position.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
