// Stand-in for the Amap SDK class com.amap.api.services.route.DriveRouteResult, written for this app's calls.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Keeps the query's start, target and paths, fixed at construction.
 */
public class DriveRouteResult {
    private final RouteSearch.FromAndTo fromAndTo;
    private final List<DrivePath> paths;

    DriveRouteResult(RouteSearch.FromAndTo fromAndTo, List<DrivePath> paths) {
        this.fromAndTo = fromAndTo;
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return fromAndTo.from;
    }

    public LatLonPoint getTargetPos() {
        return fromAndTo.to;
    }
}
