/*
 * Tests the order rows built by OrderManagementListAdapter in the home screen's order lists. It
 * covers the state tip and keys each delivery step shows, how a reused view holder is redrawn for
 * another order, page loading, call dialogs, goods expansion and the refund countdown. Rows are
 * found by order id through the OrderLists helpers, and lists by the string key passed to list.
 * Reuse is forced by binding a holder already bound to one order to another order's position, in
 * the same or another adapter, so any view left from the first order would show.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.dorvolio.doucitybusiness.AppRunner.text;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.completed;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.ids;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.inProgress;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.list;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order rows: their state, their calls, their goods and the refund countdown (D10, D13). */
@RunWith(RobolectricTestRunner.class)
public class OrderManagementListAdapterTest {

    @Test
    public void anOrderInProgressShowsTheStepOfItsDeliveryAndTheKeysThatStepAllows() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        RecyclerView inProgress = inProgress(app, home);

        // 10127 waits for the store to launch delivery: the launch key shows, while the left key
        // and the rider frame are hidden.
        View accepted = row(app, inProgress, 10127);
        assertState(accepted, "待发起配送", R.id.launching_distribution_text, "发起配送");
        assertShown(accepted, false, R.id.operating_keys_left_text, R.id.rider_info_frame);
        assertState(row(app, inProgress, 10128), "配送中", R.id.launching_distribution_text, "我已送达");
        // 10129 waits for a rider: the cancel-delivery key shows and the rider line holds the
        // waiting text, with neither a launch key nor a rider location icon.
        View waiting = row(app, inProgress, 10129);
        assertState(waiting, "等待骑手接单", R.id.operating_keys_left_text, "取消配送");
        assertEquals("等待骑手接单", text(waiting, R.id.rider_name_text));
        assertShown(waiting, false, R.id.launching_distribution_text, R.id.rider_location_image);
        // Once a rider has taken 10130 the location icon appears and the rider line names the
        // rider; 10131 shows the full rider frame while neither key is shown.
        View pickingUp = row(app, inProgress, 10130);
        assertState(pickingUp, "取货中", R.id.rider_location_image, null);
        assertEquals("骑手：李师傅", text(pickingUp, R.id.rider_name_text));
        assertEquals("已接单，取货中", text(pickingUp, R.id.distribution_status_text));
        View delivering = row(app, inProgress, 10131);
        assertState(delivering, "配送中", R.id.rider_info_frame, null);
        assertEquals("骑手：王师傅", text(delivering, R.id.rider_name_text));
        assertEquals("已取货，配送中", text(delivering, R.id.distribution_status_text));
        assertShown(delivering, false, R.id.launching_distribution_text, R.id.operating_keys_left_text);

        // a row reused for another order shows what that order needs: the store's own delivery
        // can be cancelled, a completed order with a rider shows its rider
        RecyclerView.ViewHolder reused = inProgress.findContainingViewHolder(row(app, inProgress, 10127));
        inProgress.getAdapter().bindViewHolder(reused, ids(inProgress).indexOf(10128L));
        assertState(reused.itemView, "配送中", R.id.operating_keys_left_text, "取消订单");
        home.findViewById(R.id.complete_order_frame).performClick();
        RecyclerView completed = list(home, "3");
        app.waitUntil(() -> ids(completed).contains(10142L), "the completed orders");
        // The holder of 10142, a completed order with the rider frame and divider hidden, is
        // rebound to 10133, whose rider frame, divider, call icon and location icon must all
        // become visible.
        reused = completed.findContainingViewHolder(row(app, completed, 10142));
        assertShown(reused.itemView, false, R.id.rider_info_frame, R.id.rider_view);
        completed.getAdapter().bindViewHolder(reused, ids(completed).indexOf(10133L));
        assertState(reused.itemView, "已送达", R.id.rider_info_frame, null);
        assertShown(reused.itemView, true, R.id.rider_view, R.id.call_rider_image, R.id.rider_location_image);
    }

    @Test
    public void aRowThatShowedAReminderOrACancelledOrderShowsTheKeysAndTipOfTheOrderItIsUsedFor() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        home.findViewById(R.id.reminder_linear).performClick();
        RecyclerView reminders = list(home, "5");
        app.waitUntil(() -> ids(reminders).size() == 2, "the reminders");
        // A reminder row's holder is rebound to in-progress order 10127. The action bar and
        // address icon must return, and the tip must lose its background. Clicking the tip must
        // open no new dialog.
        RecyclerView.ViewHolder reused = reminders.findContainingViewHolder(row(app, reminders, 10137));
        RecyclerView inProgress = inProgress(app, home);
        inProgress.getAdapter().bindViewHolder(reused, ids(inProgress).indexOf(10127L));
        assertState(reused.itemView, "待发起配送", R.id.launching_distribution_text, "发起配送");
        assertShown(reused.itemView, true, R.id.action_bar_linear, R.id.goods_address_image);
        View tip = reused.itemView.findViewById(R.id.order_top_tips_text);
        assertNull(tip.getBackground());
        Dialog before = ShadowDialog.getLatestDialog();
        tip.performClick();
        assertSame(before, ShadowDialog.getLatestDialog());

        home.findViewById(R.id.cancel_order_frame).performClick();
        RecyclerView cancelled = list(home, "4");
        app.waitUntil(() -> ids(cancelled).contains(10135L), "the cancelled orders");
        // The same check across adapters: a cancelled row's holder, rebound to refund order 10140,
        // must show the action bar, refund records, countdown and call key.
        reused = cancelled.findContainingViewHolder(row(app, cancelled, 10135));
        home.findViewById(R.id.to_be_processed_linear).performClick();
        home.findViewById(R.id.refund_linear).performClick();
        RecyclerView refunds = list(home, "7");
        app.waitUntil(() -> ids(refunds).size() == 2, "the refunds");
        refunds.getAdapter().bindViewHolder(reused, ids(refunds).indexOf(10140L));
        assertShown(reused.itemView, true, R.id.action_bar_linear, R.id.refund_process_recycler, R.id.countdown_refunds_linear, R.id.call_user_image);
    }

    @Test
    public void theRowsOfTheNextPageAreAnnouncedWhereTheyAreListed() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        RecyclerView completed = completed(app, home);
        RecyclerView.Adapter<?> adapter = completed.getAdapter();
        List<Integer> inserted = new ArrayList<>();
        // The observer starts from the first page's count and adds each announced insertion and
        // removes each announced removal; ending equal to getItemCount means every row of page two
        // was announced.
        int[] announced = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
                announced[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                announced[0] -= count;
            }
        });
        // Scrolling to position 20 loads the next page; its rows must be announced from position
        // 20, where they are listed, giving 40 in all.
        completed.scrollToPosition(20);
        app.waitUntil(() -> ids(completed).size() == 40, "the second page");
        assertEquals(20, (int) inserted.get(0));
        assertEquals(adapter.getItemCount(), announced[0]);
    }

    /**
     * Checks the tip text and that one view is visible, plus that view's text when shownText is
     * not null; null is passed for icons and frames with no text to compare.
     */
    private static void assertState(View row, String state, int shownId, String shownText) {
        assertEquals(state, text(row, R.id.order_top_tips_text));
        assertShown(row, true, shownId);
        if (shownText != null) {
            assertEquals(shownText, text(row, shownId));
        }
    }

    /**
     * Fails naming the resource entry of the first view whose visibility differs; only VISIBLE
     * counts as shown, so INVISIBLE and GONE both count as hidden.
     */
    private static void assertShown(View row, boolean shown, int... ids) {
        for (int id : ids) {
            assertEquals(row.getResources().getResourceEntryName(id), shown, row.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void theCallButtonsDialTheCustomerTheRiderOrThePlatform() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        RecyclerView newOrders = list(home, "1");
        app.waitUntil(() -> ids(newOrders).size() == 3, "the new orders");
        View row = row(app, newOrders, 10123);
        // The customer key asks first: the left key declines and must start nothing, while the
        // right key dials.
        row.findViewById(R.id.call_user_image).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否联系周女士?", text(ask.getWindow().getDecorView(), R.id.dialog_message_text));
        ask.findViewById(R.id.dialog_left_text).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row.findViewById(R.id.call_user_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_text).performClick();
        assertDialed("tel:13800000015");

        RecyclerView inProgress = inProgress(app, home);
        // The rider key of 10131 opens a 联系骑手 dialog and dials the rider, while the same key on
        // 10129, still waiting for a rider, opens 联系平台 and dials the platform.
        row(app, inProgress, 10131).findViewById(R.id.call_rider_image).performClick();
        Dialog rider = ShadowDialog.getLatestDialog();
        assertEquals("联系骑手", text(rider.getWindow().getDecorView(), R.id.dialog_title_text));
        rider.findViewById(R.id.dialog_right_text).performClick();
        assertDialed("tel:13900000008");
        row(app, inProgress, 10129).findViewById(R.id.call_rider_image).performClick();
        Dialog platform = ShadowDialog.getLatestDialog();
        assertEquals("联系平台", text(platform.getWindow().getDecorView(), R.id.dialog_title_text));
        platform.findViewById(R.id.dialog_right_text).performClick();
        assertDialed("tel:13000000000");
    }

    private static void assertDialed(String number) {
        // Takes the next started intent from the application shadow, so each check consumes one
        // start; ACTION_DIAL opens the dialer with the number rather than placing the call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(number, dial.getDataString());
    }

    @Test
    public void theGoodsOfAnOrderExpandAndCollapseAndStayWithTheirOrderWhenARowAboveLeaves() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        RecyclerView newOrders = list(home, "1");
        app.waitUntil(() -> ids(newOrders).size() == 3, "the new orders");
        // Expanding 10123 shows its goods list; the first item's name, quantity as x2 and price
        // with ¥ are read from the nested recycler.
        row(app, newOrders, 10123).findViewById(R.id.goods_show_linear).performClick();
        View expanded = row(app, newOrders, 10123);
        assertShown(expanded, true, R.id.goods_information_linear);
        RecyclerView goods = expanded.findViewById(R.id.goods_info_recycler);
        assertEquals("柠檬茶", text(goods.getChildAt(0), R.id.goods_name_text));
        assertEquals("x2", text(goods.getChildAt(0), R.id.goods_quantity_text));
        assertEquals("¥8.0", text(goods.getChildAt(0), R.id.goods_price_text));

        // After delivery is launched for 10124, 10123 must still be expanded and 10125 still
        // collapsed, so expansion stays with its order; a second click collapses 10123 again.
        row(app, newOrders, 10124).findViewById(R.id.launching_distribution_text).performClick();
        app.waitForToast("操作成功");
        assertShown(row(app, newOrders, 10123), true, R.id.goods_information_linear);
        assertShown(row(app, newOrders, 10125), false, R.id.goods_information_linear);
        row(app, newOrders, 10123).findViewById(R.id.goods_show_linear).performClick();
        assertShown(row(app, newOrders, 10123), false, R.id.goods_information_linear);
    }

    @Test
    public void aRefundRequestCountsDownToItsAutomaticRefundEverySecond() throws InterruptedException {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        home.findViewById(R.id.refund_linear).performClick();
        RecyclerView refunds = list(home, "7");
        app.waitUntil(() -> ids(refunds).size() == 2, "the refunds");
        View row = row(app, refunds, 10140);
        // The refund end time is a millisecond epoch string in the adapter's data; the shown time
        // must be within 2 s of the time left until it and above 7000 s.
        String end = ((OrderManagementListAdapter) refunds.getAdapter()).getDatasList().get(ids(refunds).indexOf(10140L)).getRefundEndTime();
        long left = secondsLeft(row);
        long expected = (Long.parseLong(end) - System.currentTimeMillis()) / 1000;
        assertTrue(left + " s shown, " + expected + " s left", Math.abs(left - expected) <= 2 && left > 7000);
        RecyclerView records = row.findViewById(R.id.refund_process_recycler);
        // The first refund record gives the end time to the minute followed by 后自动退款.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(end))) + " 后自动退款",
                text(records.getChildAt(0), R.id.refund_hint_text));

        // Both a real second and a looper second pass before the shown time must be lower, so the
        // check holds whether the countdown follows the wall clock or posted ticks.
        Thread.sleep(1100);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(secondsLeft(row) < left);

        // closing the screen ends the countdown
        OrderManagementListAdapter.MyHolder holder = (OrderManagementListAdapter.MyHolder) refunds.findContainingViewHolder(row);
        home.finish();
        app.settle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(holder.handler.hasMessages(holder.MSG_COUNTDOWN_TICK));
    }

    /**
     * Converts the three fields to seconds; for example, 1, 56 and 41 give 3600 + 3360 + 41 =
     * 7001.
     */
    private static long secondsLeft(View row) {
        return Long.parseLong(text(row, R.id.hour_text)) * 3600 + Long.parseLong(text(row, R.id.minute_text)) * 60
                + Long.parseLong(text(row, R.id.second_text));
    }
}
