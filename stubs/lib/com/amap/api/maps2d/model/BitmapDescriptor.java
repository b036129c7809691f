// Stand-in for AMap's 2D map SDK (its tiles come from AMap's servers, not reachable here): a marker image.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
