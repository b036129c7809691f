/*
 * Reports whether location is switched on, using a different check depending on the platform
 * level.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

/**
 * 获取gps定位信息的工具类。
 */

public final class GpsUtil {

    /**
     * 判断是否开启GPS定位。
     *
     */
    public static boolean isGpsEnabled(Activity activity) {
        boolean isGpsEnabled = false;

        // Below API 19 the GPS provider itself is queried. From 19 the system location mode is
        // read, treated as off when unset, and any mode other than off counts, including
        // network-only modes.
        if (Build.VERSION.SDK_INT < 19) {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            int locationMode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);

            isGpsEnabled = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
        }

        return isGpsEnabled;
    }

}
