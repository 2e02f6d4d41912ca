// Stand-in for the Amap SDK class com.amap.api.services.geocoder.RegeocodeResult, written for this app's calls.
// The app reads only the query back; the address part is left for the stand-in that gives real results.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeQuery query;

    public RegeocodeResult(RegeocodeQuery query) {
        this.query = query;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }
}
