package com.dorvolio.doucitybusiness.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one drive path on a map: a start marker, an end marker, markers for the pass-by points,
 * optional turn-node markers at the start of every step, and one line through the start point,
 * every step's points and the end point. It remembers what it added so removeFromMap can take it
 * away again.
 */
public class DrivingRouteOverlay {
    Context context;
    AMap aMap;
    DrivePath drivePath;
    LatLng startPoint;
    LatLng endPoint;
    List<LatLonPoint> throughPointList;

    boolean nodeIconVisible = true;
    boolean isColorfulline = false;

    List<Marker> markers = new ArrayList<>();
    List<Polyline> polylines = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPointList = throughPointList;
    }

    //是否显示转弯节点
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    //是否用颜色展示路况；路径中没有路况数据时，整条线用默认颜色
    public void setIsColorfulline(boolean isColorfulline) {
        this.isColorfulline = isColorfulline;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> stepPoints = step.getPolyline();
            if (nodeIconVisible && stepPoints.size() > 0) {
                markers.add(aMap.addMarker(new MarkerOptions()
                        .position(toLatLng(stepPoints.get(0)))
                        .icon(BitmapDescriptorFactory.defaultMarker(210.0F))));
            }
            for (LatLonPoint point : stepPoints) {
                points.add(toLatLng(point));
            }
        }
        points.add(endPoint);
        polylines.add(aMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .color(Color.parseColor("#537EDC"))
                .width(18)));

        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                markers.add(aMap.addMarker(new MarkerOptions()
                        .position(toLatLng(point))
                        .title("途经点")
                        .icon(BitmapDescriptorFactory.defaultMarker(210.0F))));
            }
        }
        markers.add(aMap.addMarker(new MarkerOptions()
                .position(startPoint)
                .title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
        markers.add(aMap.addMarker(new MarkerOptions()
                .position(endPoint)
                .title("终点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
    }

    //移动镜头到能显示整条路线的范围
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                builder.include(toLatLng(point));
            }
        }
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                builder.include(toLatLng(point));
            }
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
