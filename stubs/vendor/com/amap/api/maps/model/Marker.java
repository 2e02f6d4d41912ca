// Stand-in for the Amap SDK class com.amap.api.maps.model.Marker, written for this app's calls.
// A marker belongs to the AMap that added it and keeps its position.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private LatLng position;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Shows the window that the map's InfoWindowAdapter builds, as the map does when it shows one. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
