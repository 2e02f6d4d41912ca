// Stand-in for the Amap SDK class com.amap.api.maps.model.BitmapDescriptor, written for this app's calls.
// It holds either the bitmap given to BitmapDescriptorFactory.fromBitmap or the hue of a default marker.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
