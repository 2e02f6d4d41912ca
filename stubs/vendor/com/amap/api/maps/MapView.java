// Stand-in for the Amap SDK class com.amap.api.maps.MapView, written for this app's calls.
// A plain view (no map tiles are drawn) whose getMap() returns one AMap that keeps the map's state.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Stops a camera animation still pending, so no callback reaches a destroyed screen. */
    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }
}
