/*
 * Drives the address picker under Robolectric, going from the store info screen through the
 * address-modify screen into AddressQueryActivity. It then reads the picker's map marker and its
 * RecyclerView of places. The first test checks the nearby list, a keyword search with formatted
 * distances, and the pick handed back to the modify screen. The second test sets the amap.offline
 * system property and checks that a moved map and a search both leave the list as it was. Each
 * test starts from its own AppRunner.fresh().
 */
package com.dorvolio.doucitybusiness.map.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.activity.store.StoreAddressModifyActivity;
import com.dorvolio.doucitybusiness.main.activity.store.StoreInfoTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AddressQueryTest {

    private static String text(View row, int id) {
        // Returns null for a view that is GONE or INVISIBLE, so a single assertNull covers a label
        // hidden in a row.
        return row.findViewById(id).getVisibility() == View.VISIBLE ? AppRunner.text(row, id) : null;
    }

    @Test
    public void thePickerLocatesListsTheNearbyPlacesSearchesByKeywordWithDistancesAndHandsThePickBack() {
        AppRunner app = AppRunner.fresh();
        Activity info = StoreInfoTest.openStoreInfo(app);
        info.findViewById(R.id.store_address_linear).performClick();
        Activity modify = app.waitFor(StoreAddressModifyActivity.class);
        modify.findViewById(R.id.store_address_linear).performClick();
        AddressQueryActivity query = (AddressQueryActivity) app.waitFor(AddressQueryActivity.class);

        // The device fix (beside the store) centres the map; the places nearby are listed nearest first.
        RecyclerView places = query.findViewById(R.id.address_list_recycler);
        // More than one row is awaited because the first row on its own is only the current
        // location.
        app.waitUntil(() -> places.getChildCount() > 1, "the nearby places");
        assertEquals(23.1292, query.marker.getPosition().latitude, 1e-9);
        assertEquals(113.2645, query.marker.getPosition().longitude, 1e-9);
        // The first row is the located address itself: it carries the 当前位置 tag and shows no
        // distance.
        View first = places.getChildAt(0);
        assertEquals("体育西路103号", text(first, R.id.street_name_text));
        assertEquals("当前位置", text(first, R.id.current_location_text));
        assertNull(text(first, R.id.location_distance_text));
        assertEquals("体育西路地铁站", text(places.getChildAt(1), R.id.street_name_text));
        assertNull(AppRunner.row(places, "广州南站")); // 15.6 km away, beyond the 10 km around the centre

        EditText search = query.findViewById(R.id.location_search_edit);
        search.performClick();
        search.setText("广场");
        app.waitUntil(() -> places.getChildCount() == 2, "the places named 广场");
        assertEquals("正佳广场", text(places.getChildAt(0), R.id.street_name_text));
        // Distances under a kilometre are shown in whole metres (693m); longer ones are shown in
        // kilometres with one decimal (6.1km).
        assertEquals("693m", text(places.getChildAt(0), R.id.location_distance_text));
        assertEquals("花城广场", text(places.getChildAt(1), R.id.street_name_text));
        assertEquals("6.1km", text(places.getChildAt(1), R.id.location_distance_text));

        places.getChildAt(1).performClick();
        app.waitFor(StoreAddressModifyActivity.class);
        // The pick is written into the modify screen opened earlier, which has come back to the
        // front; it receives both the place name and its full address.
        assertEquals("花城广场", ((TextView) modify.findViewById(R.id.store_address_text)).getText().toString());
        assertEquals("广东省广州市珠江新城花城大道85号", ((TextView) modify.findViewById(R.id.store_address_edit)).getText().toString());
    }

    @Test
    public void offlineAMovedMapAndASearchLeaveTheListedPlaces() {
        AppRunner app = AppRunner.fresh();
        Activity info = StoreInfoTest.openStoreInfo(app);
        info.findViewById(R.id.store_address_linear).performClick();
        app.waitFor(StoreAddressModifyActivity.class).findViewById(R.id.store_address_linear).performClick();
        AddressQueryActivity query = (AddressQueryActivity) app.waitFor(AddressQueryActivity.class);
        RecyclerView places = query.findViewById(R.id.address_list_recycler);
        app.waitUntil(() -> places.getChildCount() > 1, "the nearby places");
        // This count is taken while online and is the baseline that the offline steps must not
        // change.
        int listed = places.getAdapter().getItemCount();

        System.setProperty("amap.offline", "true");
        try {
            query.aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(23.14, 113.27)), 300, null); // the user drags the map
            // The marker follows the camera target, so its latitude shows when the animation has
            // finished.
            app.waitUntil(() -> query.marker.getPosition().latitude == 23.14, "the map moved");
            app.settle();
            EditText search = query.findViewById(R.id.location_search_edit);
            search.performClick();
            search.setText("广场");
            app.settle();
            // Neither the move nor the search replaced the list: the item count is the same and
            // the list is still headed by the current location.
            assertEquals(listed, places.getAdapter().getItemCount());
            assertEquals("体育西路103号", text(places.getChildAt(0), R.id.street_name_text));
        } finally {
            // Cleared in finally so that a failing assertion does not leave later tests in the
            // same JVM offline.
            System.clearProperty("amap.offline");
        }
    }
}
