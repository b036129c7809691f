// Stand-in for AMap's location SDK (the device and AMap's servers are not here): startLocation reports the
// position to the listener on the main thread, and again every interval until stopped unless the option asks for
// one fix (setOnceLocation). The position is the JVM system property citydelivery.location,
// "latitude,longitude" in degrees (e.g. -Dcitydelivery.location=39.9163,116.3971), else 31.239703,121.499755
// (Shanghai, 上海市/上海市/浦东新区, 310115). Names, codes and address are those of the nearest place in
// com/amap/api/services/places.json.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

public class AMapLocationClient {

    private static final String DEFAULT_POSITION = "31.239703,121.499755";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private Runnable pending;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        String[] position = System.getProperty("citydelivery.location", DEFAULT_POSITION).split(",");
        // The position and its time are fixed once here, so every repeat hands the listener the
        // same object with the same timestamp; the SDK delivers a fresh fix each interval.
        final AMapLocation location = locate(Double.parseDouble(position[0].trim()), Double.parseDouble(position[1].trim()));
        stopLocation();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = option != null && option.isOnceLocation() ? null : this;
                if (pending != null) {
                    handler.postDelayed(this, option == null ? 2000 : option.getInterval());
                }
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        };
        handler.post(pending);
    }

    public void stopLocation() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate(double latitude, double longitude) {
        PoiItem nearest = null;
        double best = Double.MAX_VALUE;
        for (PoiItem item : Places.all()) {
            double dLat = item.getLatLonPoint().getLatitude() - latitude;
            double dLng = (item.getLatLonPoint().getLongitude() - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < best) {
                best = distance;
                nearest = item;
            }
        }
        String region = nearest.getProvinceName().equals(nearest.getCityName()) ? nearest.getCityName()
                : nearest.getProvinceName() + nearest.getCityName();
        return new AMapLocation(latitude, longitude, nearest.getProvinceName(), nearest.getCityName(),
                nearest.getAdName(), nearest.getAdCode(), nearest.getCityCode(),
                region + nearest.getAdName() + nearest.getSnippet());
    }
}
