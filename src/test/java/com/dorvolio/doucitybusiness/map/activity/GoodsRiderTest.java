/*
 * Tests the rider-tracking map that is reached from the order management list on the home screen.
 * openRiderMap taps the location icon of the in-progress order delivered by rider 8 and returns
 * the GoodsRiderActivity. The tests then read the destination and rider markers and the distance
 * and unit labels, and drive the shared StubServer to move or silence the rider. One test covers
 * refreshing the position and calling the rider. The other covers a rider with no position yet,
 * and leaving the map while its camera is still animating.
 */
package com.dorvolio.doucitybusiness.map.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.map.fragment.OrderDetailsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.StubServer;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsRiderTest {

    /** From the launcher to 订单管理's 进行中 list, then the map of the order that rider 8 delivers. */
    private static GoodsRiderActivity openRiderMap(AppRunner app) {
        Activity home = app.home();
        home.findViewById(R.id.order_management_linear).performClick();
        // Settling lets the tab open and lay out its pager before its first page is looked up.
        app.settle();
        ViewGroup pages = home.findViewById(R.id.order_management_pager);
        RecyclerView orders = pages.getChildAt(0).findViewById(R.id.order_management_list_recycler); // 进行中
        // The orders arrive asynchronously, so the row is awaited before the same lookup is
        // repeated to tap it.
        app.waitUntil(() -> AppRunner.row(orders, "骑手：王师傅") != null, "the order delivered by rider 8");
        AppRunner.row(orders, "骑手：王师傅").findViewById(R.id.rider_location_image).performClick();
        return (GoodsRiderActivity) app.waitFor(GoodsRiderActivity.class);
    }

    @Test
    public void theRiderMapShowsTheDestinationAndTheRiderFromTheTrackServiceRefreshesAndOffersACall() {
        AppRunner app = AppRunner.fresh();
        GoodsRiderActivity map = openRiderMap(app);

        assertEquals(23.140241, map.destination.getPosition().latitude, 1e-9);
        assertEquals(113.266565, map.destination.getPosition().longitude, 1e-9);
        assertEquals("骑手：王师傅", text(map, R.id.rider_name_text));
        // The rider marker moves only once the track service answers, so its latitude is awaited
        // rather than read at once.
        app.waitUntil(() -> map.rider.getPosition().latitude == 23.1228, "the rider at the track service's position");
        assertEquals(113.2589, map.rider.getPosition().longitude, 1e-9);
        // The value and the unit sit in separate views, so 2.1 km is shown as 2.1 plus km.
        assertEquals("2.1", text(map, R.id.two_point_distance_text));
        assertEquals("km", text(map, R.id.company_text));

        // The shared stub now reports the new position for rider 8, and the refresh icon must
        // query it again before the marker moves.
        StubServer.shared().moveRider(8, 23.1380, 113.2665);
        map.findViewById(R.id.refresh_location_image).performClick();
        app.waitUntil(() -> map.rider.getPosition().latitude == 23.1380, "the rider's new position");
        // Under a kilometre the distance switches to metres with one decimal, unlike the whole
        // metres used by the address picker.
        assertEquals("249.3", text(map, R.id.two_point_distance_text));
        assertEquals("m", text(map, R.id.company_text));

        map.findViewById(R.id.contact_number_image).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("联系骑手", ((TextView) call.findViewById(R.id.dialog_title_text)).getText().toString());
        call.findViewById(R.id.dialog_right_text).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000008", dial.getDataString());
    }

    @Test
    public void aRiderNotYetReportingStaysAtTheDestinationAndALeftMapStopsMoving() {
        AppRunner app = AppRunner.fresh();
        // The rider is silenced before the map opens, so the very first track request already gets
        // no position.
        StubServer.shared().silenceRider(8);
        GoodsRiderActivity map = openRiderMap(app);
        app.settle();
        assertEquals(23.140241, map.rider.getPosition().latitude, 1e-9); // where it was put, at the destination
        assertNotEquals("解析出错", ShadowToast.getTextOfLatestToast());

        // The user flings the map and leaves while it still moves.
        CameraPosition before = OrderDetailsTest.mapField(map.aMap, "cameraPosition");
        map.aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(23.2, 113.3)), 400, null);
        map.findViewById(R.id.top_back_image).performClick();
        app.settle();
        // One second outlasts the 400 ms animation. The camera object must still be the one
        // captured before the animation started, showing that leaving the screen stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(before, OrderDetailsTest.mapField(map.aMap, "cameraPosition"));
    }
}
