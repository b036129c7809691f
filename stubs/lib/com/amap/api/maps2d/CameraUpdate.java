// Stand-in for AMap's 2D map SDK (its tiles come from AMap's servers, not reachable here): a camera move.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
