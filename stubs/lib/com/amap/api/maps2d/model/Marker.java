// Stand-in for AMap's 2D map SDK (its tiles come from AMap's servers, not reachable here): a marker on the map.
package com.amap.api.maps2d.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

}
