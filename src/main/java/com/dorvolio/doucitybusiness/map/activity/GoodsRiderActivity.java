/*
 * Shows a delivery destination on a map and, when deliveryman data is passed in, a rider marker
 * placed by a track terminal search. The destination coordinates and optional DELIVERYMAN_DATA are
 * read through getIn(). Without rider data, the panel shows the address and a platform call button
 * instead. The rider marker starts on the destination and moves only when a search returns a
 * location, which also stores the straight-line distance shown in its info window. While the
 * camera moves, the info panel and refresh button animate out, and they come back when it stops.
 */
package com.dorvolio.doucitybusiness.map.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.icu.math.BigDecimal;
import android.icu.text.DecimalFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.NetworkResponse;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.http.MyImageLoader;
import com.dorvolio.doucitybusiness.core.ui.MyAnimation;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.URL;
import com.dorvolio.doucitybusiness.main.http.model.DeliverymanData;
import com.dorvolio.doucitybusiness.main.http.model.TerminalSearch;

import java.util.HashMap;
import java.util.Map;

public class GoodsRiderActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;
    TextView top_title_text;

    ImageView contact_number_image;
    ImageView head_portrait_image;
    ImageView refresh_location_image;

    FrameLayout rider_information_frame;
    TextView rider_name_text;
    TextView hint_info_text;

    MapView goods_rider_map;
    /**
     * Kept because the map view's onCreate is called from action() rather than from onCreate.
     */
    Bundle savedInstanceState;

    AMap aMap = null;

    LatLng destination_LatLng;

    /**
     * True while the camera is moving and the panel is out. It makes the out and in animations run
     * once per move instead of on every onCameraChange.
     */
    boolean top = false;

    /**
     * Built only when DELIVERYMAN_DATA is present. The click handlers check the same extra before
     * using it.
     */
    Marker rider;
    Marker destination;
    /**
     * Straight-line metres from the destination to the rider's last reported point. It stays 0
     * until a search succeeds.
     */
    double distance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_goods_rider);
        this.setStatusBar(Color.WHITE, false);
    }

    @Override
    protected void finId() {
        top_back_image = (ImageView) findViewById(R.id.top_back_image);
        top_title_text = (TextView) findViewById(R.id.top_title_text);

        refresh_location_image = (ImageView) findViewById(R.id.refresh_location_image);
        contact_number_image = (ImageView) findViewById(R.id.contact_number_image);
        head_portrait_image = (ImageView) findViewById(R.id.head_portrait_image);

        rider_information_frame = (FrameLayout) findViewById(R.id.rider_information_frame);
        rider_name_text = (TextView) findViewById(R.id.rider_name_text);
        hint_info_text = (TextView) findViewById(R.id.hint_info_text);

        goods_rider_map = (MapView) findViewById(R.id.goods_rider_map);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("位置");

        refresh_location_image.setOnClickListener(this);
        head_portrait_image.setOnClickListener(this);

        destination_LatLng = new LatLng(getIn().getDouble("DELIVERY_LAT"), getIn().getDouble("DELIVERY_LNG"));

        goods_rider_map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = goods_rider_map.getMap();
            // Zooms first and pans to the destination only when the zoom finishes. If the zoom is
            // cancelled, the pan is skipped.
            aMap.animateCamera(CameraUpdateFactory.zoomTo(15), 400, new AMap.CancelableCallback() {

                @Override
                public void onFinish() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(destination_LatLng), 400, null);
                }

                @Override
                public void onCancel() {
                }
            });
            UiSettings settings = aMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setCompassEnabled(false);
            settings.setScaleControlsEnabled(false);
        }

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (!top) {
                    top = true;
                    MyAnimation.BottomOut(GoodsRiderActivity.this, rider_information_frame, 800);
                    MyAnimation.LeftOut(GoodsRiderActivity.this, refresh_location_image);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (top) {
                    top = false;
                    MyAnimation.BottomIn(GoodsRiderActivity.this, rider_information_frame, 800);
                    MyAnimation.LeftIn(GoodsRiderActivity.this, refresh_location_image);
                }
            }
        });

        // The second icon call replaces the default marker icon.
        destination = aMap.addMarker(new MarkerOptions()
                .position(destination_LatLng).icon(BitmapDescriptorFactory.defaultMarker(210.0F))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_wdwz_didian)))
                .draggable(true));


        if (getIn().getParcelable("DELIVERYMAN_DATA") != null) {
            // Placed on the destination until terminalSearch moves it to the reported point.
            rider = aMap.addMarker(new MarkerOptions()
                    .position(destination_LatLng).icon(BitmapDescriptorFactory.defaultMarker(210.0F))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qishou)))
                    .draggable(true));

            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    // Only the rider marker gets a custom window. Every other marker gets null
                    // from both adapter methods.
                    if (marker == rider) {
                        View view = getLayoutInflater().inflate(R.layout.map_info_window, null);
                        TextView two_point_distance_text = (TextView) view.findViewById(R.id.two_point_distance_text);
                        TextView company_text = (TextView) view.findViewById(R.id.company_text);
                        double d;
                        // Above 1000 m the value is shown in km. For example, 2345.6 m divides to
                        // 2.3456 and is formatted as "2.3" km. Exactly 1000 shows "1.0" km, and
                        // 850 shows "850.0" m.
                        if (distance > 1000) {
                            BigDecimal b1 = new BigDecimal(distance);
                            BigDecimal b2 = new BigDecimal(1000);
                            d = b1.divide(b2).floatValue();
                            company_text.setText("km");
                        } else {
                            if (distance == 1000) {
                                d = 1;
                                company_text.setText("km");
                            } else {
                                d = distance;
                                company_text.setText("m");
                            }
                        }
                        // One decimal place is always shown, with at least one integer digit.
                        DecimalFormat df = new DecimalFormat("##0.0");
                        two_point_distance_text.setText(df.format(d));

                        return view;
                    }
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });

            DeliverymanData data = getIn().getParcelable("DELIVERYMAN_DATA");
            MyImageLoader.ImageLoaderShow(data.getDeliverymanAvatar(), head_portrait_image, 0, -1);
            rider_name_text.setText("骑手：" + data.getDeliverymanName());
            hint_info_text.setText("正在前往目的地中...");

            contact_number_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TagDialog().DialPrompt(GoodsRiderActivity.this, data.getDeliverymanPhone(), "联系骑手");
                }
            });
            // The deliveryman ID is sent as the keywords value. The marker moves only when the
            // response arrives.
            terminalSearch(data.getKey(), data.getSid(), data.getDeliverymanID() + "");
        } else {
            rider_name_text.setText(getIn().getString("ADDRESS"));
            hint_info_text.setText("");
            head_portrait_image.setImageResource(R.mipmap.icon_didian_goods);
            // Without rider data, the call button prompts for the platform number instead of a
            // rider.
            contact_number_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TagDialog().DialPrompt(GoodsRiderActivity.this, "13000000000", "联系平台");
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        goods_rider_map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        goods_rider_map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        goods_rider_map.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.refresh_location_image:
                // Recentring on the destination starts straight away and does not wait for the new
                // search to answer.
                if (getIn().getParcelable("DELIVERYMAN_DATA") != null) {
                    DeliverymanData data = getIn().getParcelable("DELIVERYMAN_DATA");
                    terminalSearch(data.getKey(), data.getSid(), data.getDeliverymanID() + "");
                }
                aMap.animateCamera(CameraUpdateFactory.zoomTo(15), 400, new AMap.CancelableCallback() {

                    @Override
                    public void onFinish() {
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(destination_LatLng), 400, null);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.head_portrait_image:
                if (getIn().getParcelable("DELIVERYMAN_DATA") != null) {
                    // Follows the rider marker's current position, which is still the destination
                    // if no search has succeeded yet.
                    aMap.animateCamera(CameraUpdateFactory.zoomTo(15), 400, new AMap.CancelableCallback() {

                        @Override
                        public void onFinish() {
                            aMap.animateCamera(CameraUpdateFactory.newLatLng(rider.getPosition()), 400, null);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                break;
        }
    }

    /**
     * This calls the track terminal search with key, sid and keywords. Only the first result is
     * read. On error or with no result nothing changes and the rider stays where it was.
     */
    void terminalSearch(String key, String sid, String keywords) {
        // The three values are sent as the POST parameters of the request.
        Map<String, String> search_keys = new HashMap<>();
        search_keys.put("key", key);
        search_keys.put("sid", sid);
        search_keys.put("keywords", keywords);
        new MyService(this, null) {

            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String response) {
                TerminalSearch data = MyApplication.getMyGson().fromJson(response, TerminalSearch.class);
                // A rider whose device has not reported yet is not found; the rider stays where it was.
                if (data.getData() == null || data.getData().getResults().isEmpty()) {
                    return;
                }
                // The distance is stored before showInfoWindow, because the adapter reads the
                // field when it builds the window.
                distance = AMapUtils.calculateLineDistance(destination_LatLng, new LatLng(data.getData().getResults().get(0).getLocation().getLatitude(), data.getData().getResults().get(0).getLocation().getLongitude()));
                rider.setPosition(new LatLng(data.getData().getResults().get(0).getLocation().getLatitude(), data.getData().getResults().get(0).getLocation().getLongitude()));
                // Showing the window again makes the adapter rebuild it, so the new distance
                // appears.
                rider.showInfoWindow();
            }

            @Override
            public void onErrorRequest(Throwable ex, String response) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {
            }
        }.getRequestServiceUrl(MyService.POST, URL.TERMINAL_SEARCH, search_keys);
    }

}
