/*
 * Opens the reservation screen from order management and checks its six day tabs against the
 * device calendar. It dispatches today's single reservation and expects it to leave the list. It
 * then switches days to check the highlight colour, the next day's orders, and an empty page for a
 * day with none. The day helper reads the label of the tab at a child position.
 */
package com.dorvolio.doucitybusiness.main.activity.order;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.ids;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.list;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.page;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 预约单: the reservations accepted for today and the five days after, a day at a time (D8). */
@RunWith(RobolectricTestRunner.class)
public class ReservationOrderTest {

    @Test
    public void theReservationsAreListedByTheDayTheyAreToBeDelivered() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        home.findViewById(R.id.order_management_linear).performClick();
        home.findViewById(R.id.reservation_order_linear).performClick();
        Activity reservations = app.waitFor(ReservationOrderActivity.class);
        RecyclerView days = reservations.findViewById(R.id.reservation_time_recycler);
        assertEquals(6, days.getChildCount());
        assertEquals("今", day(days, 0).getText().toString());
        // The "d" pattern gives the day of month without padding; at a month's end tomorrow rolls
        // into the next month, e.g. day 1.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("d").format(tomorrow.getTime()), day(days, 1).getText().toString());

        // The list of order type "9" under the first day tab.
        RecyclerView today = list(reservations, "9", 0);
        app.waitUntil(() -> ids(today).equals(Arrays.asList(10143L)), "today's reservation");
        row(app, today, 10143).findViewById(R.id.launching_distribution_text).performClick();
        app.waitForToast("发起配送成功");
        // Checked straight after the toast, with no reload wait, so the dispatched order must
        // already be gone.
        assertTrue(ids(today).isEmpty());

        days.getChildAt(1).performClick();
        app.settle();
        // The chosen tab takes color_21C072 and the first tab must lose it.
        int selected = ContextCompat.getColor(reservations, R.color.color_21C072);
        assertEquals(selected, day(days, 1).getCurrentTextColor());
        assertTrue(selected != day(days, 0).getCurrentTextColor());
        RecyclerView nextDay = list(reservations, "9", 1);
        app.waitUntil(() -> ids(nextDay).equals(Arrays.asList(10145L, 10144L)), "tomorrow's reservations");

        days.getChildAt(4).performClick();
        // The tab at index 4 has no seeded reservation, so its refresh frame must become visible.
        View empty = page(list(reservations, "9", 4)).findViewById(R.id.refresh_page_frame);
        app.waitUntil(() -> empty.getVisibility() == View.VISIBLE, "no reservation on the fifth day");
    }

    private static TextView day(RecyclerView days, int i) {
        return days.getChildAt(i).findViewById(R.id.reservation_day_text);
    }
}
