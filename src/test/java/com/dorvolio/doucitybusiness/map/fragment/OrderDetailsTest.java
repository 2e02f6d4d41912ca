/*
 * Opens errand orders from the business order list and checks the details screen for each status
 * tab. For an unpaid order it checks the map fragment's route, markers and camera. While an order
 * is on its way it checks the rider placed by the track service and the distance labels, and for a
 * delivered order it checks the summary layout with its pictures. Shared helpers read the map's
 * private fields by reflection, open the 订单跟踪 dialog and return its rows, and print coordinates to
 * six decimals so they can be compared exactly. The buttons lead to paying, cancelling, calling
 * the rider, evaluating and ordering again. Two tests check that late answers neither leave a
 * stale map nor show a parse error.
 */
package com.dorvolio.doucitybusiness.map.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.activity.WebImgaeActivity;
import com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceActivity;
import com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceTest;
import com.dorvolio.doucitybusiness.main.activity.order.BusinessOrderListActivity;
import com.dorvolio.doucitybusiness.main.activity.order.EvaluateActivity;
import com.dorvolio.doucitybusiness.map.activity.OrderDetailsActivity;
import com.dorvolio.doucitybusiness.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import stub.server.StubServer;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static com.dorvolio.doucitybusiness.main.activity.order.BusinessOrderListTest.details;
import static com.dorvolio.doucitybusiness.main.activity.order.BusinessOrderListTest.history;
import static com.dorvolio.doucitybusiness.main.activity.order.BusinessOrderListTest.ids;
import static com.dorvolio.doucitybusiness.main.activity.order.BusinessOrderListTest.row;
import static com.dorvolio.doucitybusiness.main.activity.order.BusinessOrderListTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The details of an errand order (H10): the map view for status 0-3, the summary for 4-6. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    /** A field of the map stand-in, which draws nothing a test could look at. */
    @SuppressWarnings("unchecked")
    public static <T> T mapField(Object map, String name) {
        try {
            // getDeclaredField sees only fields declared on the runtime class itself, not
            // inherited ones; setAccessible makes private ones readable.
            Field f = map.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(map);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test with its cause attached, and callers do
            // not have to declare the checked exception.
            throw new AssertionError(e);
        }
    }

    /** Taps the view and returns the tracking dialog that opens with its rows. */
    static RecyclerView tracking(AppRunner app, View tap) {
        tap.performClick();
        // The wait needs the latest dialog to be showing and to hold the recycler. An earlier
        // dialog does not satisfy it, and neither does this dialog before its rows view exists.
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recycler) != null, "the tracking records");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("订单跟踪", text(dialog.getWindow().getDecorView(), R.id.dialog_title_text));
        RecyclerView rows = dialog.findViewById(R.id.dialog_recycler);
        // Settling lets the rows bind before callers read their child views.
        app.settle();
        return rows;
    }

    static String point(LatLng p) {
        // Six fixed decimals make coordinates comparable as strings; for example, 23.1291 and
        // 113.2644 print as 23.129100,113.264400.
        return String.format("%.6f,%.6f", p.latitude, p.longitude);
    }

    @Test
    public void anUnpaidOrderShowsItsRouteAndPayDeadlineAndIsPaidOrCancelled() {
        AppRunner app = AppRunner.fresh();
        // The two numbers match the tab index and order id that
        // detailsLeftBeforeTheyLoadedAreNotShown passes to tab and row for order 505.
        Activity details = details(app, 0, 502);
        OrderDetailsMapFragment map = (OrderDetailsMapFragment) ((FragmentActivity) details).getSupportFragmentManager().getFragments().get(0);
        // The route arrives after the screen opens; a single polyline in the map's private list
        // shows that it has been drawn.
        app.waitUntil(() -> ((List<?>) mapField(map.aMap, "polylines")).size() == 1, "the route");
        List<Marker> markers = mapField(map.aMap, "markers");
        assertEquals(Arrays.asList("23.129100,113.264400", "23.148977,113.270468"), Arrays.asList(point(markers.get(0).getPosition()), point(markers.get(1).getPosition())));
        CameraPosition camera = mapField(map.aMap, "cameraPosition");
        // The camera is centred between the two markers, for example longitude (113.264400 +
        // 113.270468) / 2 = 113.267434.
        assertEquals("23.139038,113.267434", point(camera.target));

        String created = text(details, R.id.create_time_text);
        // The deadline is the creation time plus 15 minutes, in HH:mm; for example, a creation
        // time of 10:50:12 gives 11:05.
        String deadline = LocalDateTime.parse(created, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).plusMinutes(15).format(DateTimeFormatter.ofPattern("HH:mm"));
        assertEquals("请在" + deadline + "内支付，超时订单将自动取消", text(details, R.id.order_describe_top_text));

        RecyclerView records = tracking(app, details.findViewById(R.id.order_tracking_frame));
        assertEquals("订单已提交", text(records.getChildAt(0), R.id.process_description_text));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_text).performClick();

        details.findViewById(R.id.copy_code_text).performClick();
        app.waitForToast("复制成功");
        // The copied text is the order number shown on the screen.
        assertEquals("PT305522", ((ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // The amount on the pay button is carried unchanged to the pay screen.
        assertEquals("立即支付 ￥9.0", text(details, R.id.right_order_top_text));
        details.findViewById(R.id.right_order_top_text).performClick();
        Activity pay = app.waitFor(PayActivity.class);
        assertEquals("￥9.0", text(pay, R.id.pay_money_text));
        // Leaving the pay screen asks for confirmation, and confirming returns to these details.
        ErrandServiceTest.dialogOf(app, pay.findViewById(R.id.top_back_image)).findViewById(R.id.dialog_right_text).performClick();
        app.waitFor(OrderDetailsActivity.class);

        // Cancelling also asks first. Afterwards the app lands on the order list, whose unpaid tab
        // must lose order 502 and keep only 501.
        ErrandServiceTest.dialogOf(app, details.findViewById(R.id.left_order_top_text)).findViewById(R.id.dialog_right_text).performClick();
        app.waitForToast("取消成功");
        Activity history = app.waitFor(BusinessOrderListActivity.class);
        RecyclerView unpaid = tab(app, history, 0);
        app.waitUntil(() -> ids(unpaid).equals(Arrays.asList(501L)), "the unpaid tab without the cancelled order");
    }

    @Test
    public void aRiderOnTheWayIsPlacedByTheTrackServiceAndCanBeCalled() {
        AppRunner app = AppRunner.fresh();
        Activity details = details(app, 2, 505);
        OrderDetailsMapFragment map = (OrderDetailsMapFragment) ((FragmentActivity) details).getSupportFragmentManager().getFragments().get(0);
        // The rider marker exists before it has a position; the position is set only once the
        // track service answers.
        app.waitUntil(() -> map.marker.getPosition() != null, "the rider on the map");
        assertEquals("23.134200,113.270100", point(map.marker.getPosition()));
        assertEquals("813.2", text(details, R.id.two_point_distance_text)); // to the pickup
        assertEquals("m", text(details, R.id.company_text));
        assertEquals("李师傅", text(details, R.id.run_name_text));
        assertEquals("骑手正在赶往取件地", text(details, R.id.order_title_top_one_text));
        assertEquals("35分钟到达", text(details, R.id.order_describe_top_one_text));

        // The tel number and the stub id both point to rider 7. After the stub moves the rider,
        // the position icon asks the track service again.
        StubServer.shared().moveRider(7, 23.1300, 113.2650);
        details.findViewById(R.id.goods_position_image).performClick();
        app.waitUntil(() -> point(map.marker.getPosition()).equals("23.130000,113.265000"), "the rider's new position");
        assertEquals("117.4", text(details, R.id.two_point_distance_text));

        Dialog call = ErrandServiceTest.dialogOf(app, details.findViewById(R.id.telephone_frame));
        assertEquals("联系骑手", text(call.getWindow().getDecorView(), R.id.dialog_title_text));
        call.findViewById(R.id.dialog_right_text).performClick();
        app.settle();
        // The dial intent is the latest entry in AppRunner's record of intents handed to other
        // apps.
        Intent dial = app.otherApps.get(app.otherApps.size() - 1);
        assertEquals("tel:13900000007", dial.getDataString());

        // the rider panel opens the order's tracking too
        RecyclerView records = tracking(app, details.findViewById(R.id.rider_info_linear));
        // There are three records. The last one is the current step, coloured 21C072 and showing
        // its completion icon, and the first row hides its top_view.
        assertEquals(3, records.getChildCount());
        View last = records.getChildAt(2);
        assertEquals("骑手已接单", text(last, R.id.process_description_text));
        assertEquals(ContextCompat.getColor(details, R.color.color_21C072), ((TextView) last.findViewById(R.id.process_description_text)).getCurrentTextColor());
        assertEquals(View.VISIBLE, last.findViewById(R.id.imminent_completion_image).getVisibility());
        assertEquals(View.INVISIBLE, records.getChildAt(0).findViewById(R.id.top_view).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_text).performClick();

        details.findViewById(R.id.one_top_text).performClick();
        app.waitFor(ErrandServiceActivity.class);
    }

    @Test
    public void aRiderNotYetReportingIsNotPlacedAndARefreshReplacesTheDetails() {
        AppRunner app = AppRunner.fresh();
        StubServer.shared().silenceRider(7);
        Activity details = details(app, 2, 505);
        OrderDetailsMapFragment map = (OrderDetailsMapFragment) ((FragmentActivity) details).getSupportFragmentManager().getFragments().get(0);
        app.settle();
        // With no position reported the marker stays unplaced, and the empty answer does not raise
        // the parse error toast.
        assertNull(map.marker.getPosition());
        assertNotEquals("解析出错", ShadowToast.getTextOfLatestToast());

        ((OrderDetailsActivity) details).manualRefresh();
        // The supplier re-reads the fragment list on every call, because the refresh swaps in a
        // new fragment rather than updating the old one.
        Supplier<List<Fragment>> shown = ((FragmentActivity) details).getSupportFragmentManager()::getFragments;
        app.waitUntil(() -> shown.get().get(shown.get().size() - 1) != map, "the refreshed details");
        // The old map fragment is removed, not kept beside the new one.
        assertEquals(1, shown.get().size());
    }

    @Test
    public void detailsLeftBeforeTheyLoadedAreNotShown() {
        AppRunner app = AppRunner.fresh();
        Activity history = history(app);
        row(app, tab(app, history, 2), 505).findViewById(R.id.order_details_frame).performClick();
        // Back is tapped straight away, before the details have loaded.
        app.waitFor(OrderDetailsActivity.class).findViewById(R.id.top_back_image).performClick();
        app.waitFor(BusinessOrderListActivity.class);
        // Idling for a second lets the pending details answer arrive after the screen has gone,
        // and that answer must not raise the parse error toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.settle();
        assertNotEquals("解析出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderOnItsWayMeasuresTheRiderToTheDeliveryAndShowsThePickupPicture() {
        AppRunner app = AppRunner.fresh();
        Activity details = details(app, 3, 506);
        // The unit view is awaited because the layout that holds it appears only after the details
        // load.
        app.waitUntil(() -> details.findViewById(R.id.company_text) != null, "the rider's distance");
        assertEquals("km", text(details, R.id.company_text));
        // For this status the distance is measured from the rider to the delivery point rather
        // than to the pickup.
        assertEquals("2.6", text(details, R.id.two_point_distance_text));
        assertEquals(4, tracking(app, details.findViewById(R.id.rider_info_linear)).getChildCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_text).performClick();
        details.findViewById(R.id.order_delivery_image).performClick();
        Activity picture = app.waitFor(WebImgaeActivity.class);
        // The picture screen receives the full URL, built from the stub server's base URL.
        assertEquals(StubServer.shared().getBaseUrl() + "/pic/seed-take-1.png", picture.getIntent().getStringExtra("URL"));
    }

    @Test
    public void aDeliveredOrderFromTheErrandFormShowsItsPicturesTrackingEvaluationAndOrdersAgain() {
        AppRunner app = AppRunner.fresh();
        Activity form = ErrandServiceTest.openForm(app);
        form.findViewById(R.id.top_right_frame).performClick();
        Activity history = app.waitFor(BusinessOrderListActivity.class);
        // Tab 4 of the list, reached through the errand form's top-right button, holds delivered
        // order 507.
        row(app, tab(app, history, 4), 507).findViewById(R.id.order_details_frame).performClick();
        Activity details = app.waitFor(OrderDetailsActivity.class);
        app.waitUntil(() -> details.findViewById(R.id.deliver_goods_pic_image) != null, "the summary");
        assertEquals("已送达", text(details, R.id.order_title_top_text));
        assertEquals("赵师傅", text(details, R.id.run_name_text));

        details.findViewById(R.id.deliver_goods_pic_image).performClick();
        Activity picture = app.waitFor(WebImgaeActivity.class);
        assertEquals(StubServer.shared().getBaseUrl() + "/pic/seed-deliver-1.png", picture.getIntent().getStringExtra("URL"));
        picture.finish();
        app.waitFor(OrderDetailsActivity.class);

        RecyclerView records = tracking(app, details.findViewById(R.id.order_tracking_frame));
        // Counted on the adapter, which holds every record whether or not its row has been laid
        // out.
        assertEquals(5, records.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_text).performClick();

        details.findViewById(R.id.right_order_top_text).performClick();
        // The right button opens the evaluation and the left one orders again; finishing the
        // evaluation returns to these details.
        app.waitFor(EvaluateActivity.class).finish();
        app.waitFor(OrderDetailsActivity.class);
        details.findViewById(R.id.left_order_top_text).performClick();
        app.waitFor(ErrandServiceActivity.class);
    }

    @Test
    public void aCancelledOrderOrdersAgain() {
        AppRunner app = AppRunner.fresh();
        Activity details = details(app, 5, 511);
        assertEquals("已取消", text(details, R.id.order_title_top_one_text));
        // A cancelled order shows its tracking entry in the one-row layout; it opens the same
        // dialog, which here holds three records.
        assertEquals(3, tracking(app, details.findViewById(R.id.order_tracking_one_linear)).getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_text).performClick();
        details.findViewById(R.id.one_top_text).performClick();
        app.waitFor(ErrandServiceActivity.class);
    }
}
