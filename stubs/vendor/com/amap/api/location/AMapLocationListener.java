// Stand-in for the Amap SDK interface com.amap.api.location.AMapLocationListener, written for this app's calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
