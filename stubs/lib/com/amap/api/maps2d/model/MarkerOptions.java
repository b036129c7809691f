// Stand-in for AMap's 2D map SDK (its tiles come from AMap's servers, not reachable here): what a marker shows.
package com.amap.api.maps2d.model;

public final class MarkerOptions {
    private BitmapDescriptor icon;
    private LatLng position;
    private boolean draggable;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }


    public LatLng getPosition() {
        return position;
    }

}
