package com.dorvolio.doucitybusiness.map.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsRiderTest {

    @Test
    public void theRiderMapShowsTheDestinationAndTheRiderFromTheTrackServiceRefreshesAndOffersACall() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        home.findViewById(R.id.order_management_linear).performClick();
        app.settle();
        ViewGroup pages = home.findViewById(R.id.order_management_pager);
        RecyclerView orders = pages.getChildAt(0).findViewById(R.id.order_management_list_recycler); // 进行中
        app.waitUntil(() -> AppRunner.row(orders, "骑手：王师傅") != null, "the order delivered by rider 8");
        AppRunner.row(orders, "骑手：王师傅").findViewById(R.id.rider_location_image).performClick();
        GoodsRiderActivity map = (GoodsRiderActivity) app.waitFor(GoodsRiderActivity.class);

        assertEquals(23.140241, map.destination.getPosition().latitude, 1e-9);
        assertEquals(113.266565, map.destination.getPosition().longitude, 1e-9);
        assertEquals("骑手：王师傅", text(map, R.id.rider_name_text));
        app.waitUntil(() -> map.rider.getPosition().latitude == 23.1228, "the rider at the track service's position");
        assertEquals(113.2589, map.rider.getPosition().longitude, 1e-9);
        assertEquals("2.1", text(map, R.id.two_point_distance_text));
        assertEquals("km", text(map, R.id.company_text));

        StubServer.shared().moveRider(8, 23.1380, 113.2665);
        map.findViewById(R.id.refresh_location_image).performClick();
        app.waitUntil(() -> map.rider.getPosition().latitude == 23.1380, "the rider's new position");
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
}
