// Stand-in for the Amap SDK class com.amap.api.location.AMapLocationClient, written for this app's calls.
// There is no device to locate here: startLocation() delivers one fix (error code 0) to the listener
// on the main thread. The fix is the point of the system properties amap.lat and amap.lng; without
// them it is a point beside the stand-in server's store (stubs/data/seed.json).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private Runnable pending;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        final AMapLocation location = new AMapLocation("lbs", 0);
        location.setLatitude(Double.parseDouble(System.getProperty("amap.lat", "23.1292")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.lng", "113.2645")));
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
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
}
