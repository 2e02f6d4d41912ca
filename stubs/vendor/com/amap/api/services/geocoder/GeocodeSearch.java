// Stand-in for the Amap SDK class com.amap.api.services.geocoder.GeocodeSearch, written for this app's calls.
// The vendor's servers are not reachable here: a reverse geocoding answers on the main thread with
// code 1000 and returns its query point (the app reads only that point from the result); with the
// system property amap.offline=true it answers as offline: a null result and code 1804.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // With the system property amap.offline=true the phone is offline: no result, code 1804.
        final boolean offline = Boolean.getBoolean("amap.offline");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(offline ? null : new RegeocodeResult(query), offline ? 1804 : 1000);
                }
            }
        });
    }
}
