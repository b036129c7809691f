// Stand-in for AMap's 2D map SDK (its tiles come from AMap's servers, not reachable here): records the map type,
// the markers and where the camera was moved.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng cameraTarget;

    AMap() {
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }


    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    /**
     * Every marker added since the last clear, as a copy, not only those in view as in the SDK.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** The position the camera was last moved to, null before any move. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }
}
