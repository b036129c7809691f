// Stand-in for AMap's 2D map SDK (its tiles come from AMap's servers, not reachable here): a map position.
package com.amap.api.maps2d.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
