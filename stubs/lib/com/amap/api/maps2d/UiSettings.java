// Stand-in for AMap's 2D map SDK (its tiles come from AMap's servers, not reachable here): the map's controls.
package com.amap.api.maps2d;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

}
