/*
 * Lets the user pick a place by panning a map or by typing in a search field, and shows nearby
 * places in a list inside a bottom sheet. A pin follows the camera centre. When the camera stops,
 * the centre is reverse-geocoded, and that callback starts a POI search around the point. Typing
 * starts a keyword POI search on the same PoiSearch object. Both searches end in onPoiSearched,
 * which hands the list to the adapter together with the input flag and the device fix. A location
 * request run at start moves the camera to the device and so starts the first lookup. The bottom
 * sheet's state drives the field's focus, the keyboard and the map title button.
 */
package com.dorvolio.doucitybusiness.map.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceActivity;
import com.dorvolio.doucitybusiness.main.adapter.AddressQueryAdapter;

public class AddressQueryActivity extends MyActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    ImageView top_back_image;
    TextView top_title_text;
    TextView map_title_text;

    MapView address_query_map;
    FrameLayout address_selection_frame;
    LinearLayout address_selection_linear;

    EditText location_search_edit;
    RecyclerView address_list_recycler;

    InputMethodManager imm;
    /**
     * Created in action(), after the focus listener that reads it is registered. This is safe
     * because the field cannot take focus until a tap makes it focusable.
     */
    BottomSheetBehavior behavior;

    /**
     * One PoiSearch serves both the typed searches and the nearby searches. Each search swaps in a
     * new query through setQuery.
     */
    PoiSearch search;
    PoiSearch.Query query;

    AddressQueryAdapter addressQueryAdapter;

    AMap aMap = null;
    GeocodeSearch geocodeSearch;
    /**
     * Null until the first onCameraChange builds it. After that, the same marker is only moved.
     */
    Marker marker;
    AMapLocationClient locationClient = null;
    AMapLocationClientOption locationOption = null;

    /**
     * Both coordinates stay 0.0 until the first successful fix, and the adapter receives them
     * either way.
     */
    double longitude;
    double latitude;

    /**
     * Drawable resource for the pin, chosen in onCreate. It is read only when the marker is first
     * built.
     */
    int image = 0;
    /**
     * True when the latest search came from typing, false when it came from a map move. The
     * adapter receives it with each result list.
     */
    boolean input = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_query);
        this.setStatusBar(Color.WHITE, false);

        address_query_map = (MapView) findViewById(R.id.address_query_map);
        address_query_map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = address_query_map.getMap();
            // Initial zoom to level 15 over 400 ms. action() later zooms again, to 14.5 over 2000
            // ms.
            aMap.animateCamera(CameraUpdateFactory.zoomTo(15), 400, null);
            UiSettings settings = aMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setCompassEnabled(false);
            settings.setScaleControlsEnabled(false);
            // Registered before the location request starts, so the camera move to the fix creates
            // the pin and triggers the first reverse geocode. onCameraChangeFinish uses
            // geocodeSearch, which is created in action(), so action() must have run before the
            // first move ends.
            aMap.setOnCameraChangeListener(mapChangedListener);
            // initLocation() must come first, because startLocation() uses the client and option
            // it creates.
            initLocation();
            startLocation();
        }

        // The pin icon depends on a static flag held by ErrandServiceActivity.
        if (ErrandServiceActivity.pick_up_parts){
            image = R.mipmap.icon_dqwz;
        }else {
            image = R.mipmap.icon_dqwz_image;
        }
    }

    @Override
    protected void finId() {
        top_back_image = (ImageView) findViewById(R.id.top_back_image);
        top_title_text = (TextView) findViewById(R.id.top_title_text);
        map_title_text = (TextView) findViewById(R.id.map_title_text);
        address_list_recycler = (RecyclerView) findViewById(R.id.address_list_recycler);
        location_search_edit = (EditText) findViewById(R.id.location_search_edit);
        address_selection_frame = (FrameLayout) findViewById(R.id.address_selection_frame);
        address_selection_linear = (LinearLayout) findViewById(R.id.address_selection_linear);
    }

    @Override
    protected void action() {
        top_title_text.setText("新增地址");
        top_back_image.setOnClickListener(this);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Depends on aMap already being set in onCreate, so this method must run after it.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(14.5f), 2000, null);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        addressQueryAdapter = new AddressQueryAdapter(this);
        address_list_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        address_list_recycler.setAdapter(addressQueryAdapter);
        // This empty-keyword query only serves to construct the PoiSearch. Its page size of 100
        // does not carry over to the new Query objects built later, because those never call
        // setPageSize.
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(100);
        search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(this);
        location_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change starts a new asynchronous search, including one that empties
                // the field. Its result is marked as typed input.
                input = true;
                search.setQuery(new PoiSearch.Query(s.toString(), ""));
                search.searchPOIAsyn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The field starts unfocusable, so the first tap reaches onClick instead of opening the
        // keyboard. onClick makes it focusable and requests focus, which fires the focus listener
        // below. Collapsing the sheet makes it unfocusable again, so the cycle repeats.
        location_search_edit.setFocusable(false);
        location_search_edit.setOnClickListener(this);
        location_search_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    top_title_text.setText("搜索地址");
                    // If the sheet is already open, the keyboard is shown here. Otherwise
                    // expanding the sheet fires onStateChanged(EXPANDED), which shows it because
                    // the field has focus, so it is raised once either way.
                    if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                } else {
                    top_title_text.setText("新增地址");
                }
            }
        });

        // Hidden at start. It only appears once the sheet is hidden and then acts as the way to
        // bring the sheet back.
        map_title_text.setVisibility(View.GONE);
        map_title_text.setOnClickListener(this);

        behavior = BottomSheetBehavior.from(address_selection_frame);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        map_title_text.setVisibility(View.VISIBLE);
                        imm.hideSoftInputFromWindow(bottomSheet.getWindowToken(), 0);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        // Dropping focusability here means the next tap on the field again goes
                        // through onClick, which re-expands the sheet.
                        location_search_edit.setFocusable(false);
                        imm.hideSoftInputFromWindow(bottomSheet.getWindowToken(), 0);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // The keyboard opens only when the field holds focus, so dragging the
                        // sheet open by hand does not raise it.
                        if (location_search_edit.hasFocus()) {
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyLocation() clears the client reference, so a second call does nothing.
        address_query_map.onDestroy();
        destroyLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view's lifecycle calls are forwarded by hand, as the map SDK requires for a
        // MapView.
        address_query_map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        address_query_map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        address_query_map.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.location_search_edit:
                // Focusability is restored before requestFocus; otherwise the request would be
                // refused.
                location_search_edit.setFocusable(true);
                location_search_edit.setFocusableInTouchMode(true);
                location_search_edit.requestFocus();
                break;
            case R.id.map_title_text:
                // Collapsing fires the callback's COLLAPSED case, which drops the field's
                // focusability and hides the keyboard.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                map_title_text.setVisibility(View.GONE);
                break;
        }
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Only a fix with error code 0 is used. Failed fixes are ignored while the client
            // keeps requesting.
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())), 400, null);
                    // Stopping after the first good fix is what ends location updates, because
                    // startLocation() switches the option to repeated requests.
                    stopLocation();
                }
            }
        }
    };

    /**
     * Builds a single-shot, high-accuracy, GPS-first option. startLocation() later overrides
     * several of these values through resetOption().
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(true);
        mOption.setHttpTimeOut(30000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        // A static call, so this protocol setting is not tied to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    /**
     * Switches the shared option to repeated fixes every 1000 ms with the cache off and the sensor
     * on. startLocation() applies it, so the single-shot setting from getDefaultOption() does not
     * take effect.
     */
    private void resetOption() {
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(true);
        locationOption.setLocationCacheEnable(false);
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(true);
        locationOption.setSensorEnable(true);
        // A failure in either setter is only printed, and the option keeps its earlier value.
        try {
            locationOption.setInterval(1000L);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            locationOption.setHttpTimeOut(30000L);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void startLocation() {
        resetOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void stopLocation() {
        locationClient.stopLocation();
    }

    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * onCameraChange fires repeatedly during a move, so the pin tracks the centre.
     * onCameraChangeFinish fires once when the move stops.
     */
    private AMap.OnCameraChangeListener mapChangedListener = new AMap.OnCameraChangeListener() {
        public void onCameraChange(CameraPosition cameraPosition) {
            if (marker == null) {
                // The second icon call replaces the default marker icon, so the pin shows the
                // image chosen in onCreate.
                marker = aMap.addMarker(new MarkerOptions()
                        .position(cameraPosition.target).
                                icon(BitmapDescriptorFactory
                                        .defaultMarker(210.0F))
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), image)))
                        .draggable(true));
            } else {
                marker.setPosition(cameraPosition.target);
            }
        }

        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Assumes marker exists, which holds once any onCameraChange has run for this move.
            marker.setPosition(cameraPosition.target);
            LatLonPoint point = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
            // Looks up the address within 200 m of the centre, in AMap coordinates. The answer
            // arrives in onRegeocodeSearched.
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
        }
    };

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed lookup (e.g. offline) may bring no result; the list then stays as it is.
        if (rCode != 1000 || result == null) {
            return;
        }
        //全局变量,true：从搜索框中输入，false：移动地图
        input = false;
        // The address is not used; only the queried point becomes the centre of an
        // empty-keyword search over a 10000 m radius.
        search.setQuery(new PoiSearch.Query("", ""));
        // The bound stays set on the shared search object once set here.
        search.setBound(new PoiSearch.SearchBound(result.getRegeocodeQuery().getPoint(), 10000)); //设置周边搜索的中心点以及区域
        search.searchPOIAsyn();
    }

    /**
     * Forward geocoding is never requested here, so this callback has nothing to do.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A failed search may bring no result; the list then stays as it is. Otherwise the list is
        // passed on together with the user's own fix so the adapter can use it.
        if (rCode != 1000 || poiResult == null) {
            return;
        }
        addressQueryAdapter.setData(poiResult.getPois(), input, longitude, latitude);
    }

    /**
     * Single-POI lookups are never requested, so this callback stays empty.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }


}
