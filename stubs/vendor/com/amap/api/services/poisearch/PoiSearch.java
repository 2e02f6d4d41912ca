// Stand-in for the Amap SDK class com.amap.api.services.poisearch.PoiSearch, written for this app's calls.
// The vendor's search servers are not reachable here: searchPOIAsyn answers on the main thread (code
// 1000) from the place-data file /amap-places.json (stubs/data, on the class path). It returns the
// places whose name or address holds the keyword (an empty keyword holds in all); with a bound set,
// only those within its radius, nearest to its centre first; at most one page (the page size).
// With the system property amap.offline=true it answers as offline: a null result and code 1804.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(search(query, bound));
        // With the system property amap.offline=true the phone is offline: no result, code 1804.
        final boolean offline = Boolean.getBoolean("amap.offline");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(offline ? null : result, offline ? 1804 : 1000);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query, final SearchBound bound) {
        String keyword = query.queryString == null ? "" : query.queryString;
        ArrayList<PoiItem> found = new ArrayList<>();
        for (Place p : places()) {
            PoiItem item = new PoiItem(new LatLonPoint(p.lat, p.lng), p.title, p.snippet, p.province, p.city, p.district, p.businessArea);
            String address = p.province + p.city + p.district + p.businessArea + p.snippet;
            if ((p.title.contains(keyword) || address.contains(keyword))
                    && (bound == null || metres(bound.center, item.getLatLonPoint()) <= bound.range)) {
                found.add(item);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(metres(bound.center, a.getLatLonPoint()), metres(bound.center, b.getLatLonPoint()));
                }
            });
        }
        return new ArrayList<>(found.subList(0, Math.min(query.pageSize, found.size())));
    }

    private static Place[] places() {
        try (Reader in = new InputStreamReader(PoiSearch.class.getResourceAsStream("/amap-places.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Place[].class);
        } catch (Exception e) {
            throw new IllegalStateException("place data /amap-places.json not readable", e);
        }
    }

    /** Great-circle distance in metres. */
    private static double metres(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** One entry of the place-data file. */
    private static final class Place {
        String title;
        String snippet;
        String province;
        String city;
        String district;
        String businessArea;
        double lat;
        double lng;
    }

    public static class Query {
        private final String queryString;
        private int pageSize = 20;

        public Query(String queryString, String category) {
            this(queryString, category, "");
        }

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int range) {
            this.center = center;
            this.range = range;
        }
    }
}
