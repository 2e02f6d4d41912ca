/*
 * Robolectric tests for the business data screen, opened from the shop operation tile. Its pager
 * holds four pages by TYPE: 0 today, 1 seven days, 2 month and 3 a custom range. page finds each
 * one through the TYPE inside the fragment's "BUNDLE" argument. The first test checks each page's
 * four figures and trend charts against the seeded orders, then queries a custom range. The second
 * builds a seven-day page from hand-made JSON to check that the trend has one point per day,
 * oldest first, with missing days at zero. chart, assertTrend and sum read the first line data set
 * of a page's trend charts.
 */
package com.dorvolio.doucitybusiness.main.activity.data;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.util.Time;
import com.dorvolio.doucitybusiness.main.fragment.data.BusinessDataFragment;
import com.dorvolio.doucitybusiness.main.fragment.home.ShopOperationFragmentTest;
import com.dorvolio.doucitybusiness.main.http.model.GetStoreIncome;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorvolio.doucitybusiness.AppRunner.find;
import static com.dorvolio.doucitybusiness.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BusinessDataActivityTest {

    @Test
    public void todaySevenDaysAndTheMonthShowTheirFiguresAndTrendsAndACustomRangeIsQueried() {
        AppRunner app = AppRunner.fresh();
        Activity data = ShopOperationFragmentTest.openTile(app, "经营数据", BusinessDataActivity.class);
        // Waits until the custom page's view exists before reading any page.
        app.waitUntil(() -> page(data, 3) != null, "the four pages");
        // the seed's completed (and refunded) orders of today, the last 7 and the last 30 days
        assertFigures(page(data, 0), "190.0", "3.0", "4", "1");

        data.findViewById(R.id.business_data_seven_text).performClick();
        app.settle();
        // The seven-day tab moves the pager to item 1.
        assertEquals(1, ((ViewPager) data.findViewById(R.id.business_data_pager)).getCurrentItem());
        View week = page(data, 1);
        assertFigures(week, "787.0", "11.0", "16", "3");
        // Trend 0 holds takings, one point per day with the oldest first.
        // 123+112+60+134+43+125+190 = 787, the week's takings figure, and the last point, 190, is
        // today's.
        assertTrend(week, 0, 7, 123, 112, 60, 134, 43, 125, 190);
        week.findViewById(R.id.order_trend_text).performClick();
        app.settle();
        // Tapping the order trend text switches the trend pager to item 1. 3+2+1+2+1+3+4 = 16, the
        // week's valid orders.
        assertTrend(week, 1, 7, 3, 2, 1, 2, 1, 3, 4);

        data.findViewById(R.id.business_data_month_text).performClick();
        app.settle();
        assertFigures(page(data, 2), "2802.0", "27.0", "59", "6");
        // The month chart's points must add up to the month's takings, 2802.
        assertEquals(2802f, sum(chart(page(data, 2), 0)), 0.01f);

        data.findViewById(R.id.business_data_custom_text).performClick();
        app.settle();
        View custom = page(data, 3);
        // Before any pick, the range runs from Time.getMonthOneDate() to Time.getNewDate().
        assertEquals(Time.getMonthOneDate(), text(custom, R.id.start_time_text));
        assertEquals(Time.getNewDate(), text(custom, R.id.end_time_text));
        // Picks a range from 40 days back to yesterday. That is wider than the month page, and its
        // figures (3329, 74 valid) exceed the month's (2802, 59).
        pickDate(app, custom, R.id.start_time_linear, LocalDate.now().minusDays(40));
        pickDate(app, custom, R.id.end_time_linear, LocalDate.now().minusDays(1));
        assertEquals(LocalDate.now().minusDays(40).toString(), text(custom, R.id.start_time_text));
        custom.findViewById(R.id.query_text).performClick();
        // The query answers asynchronously, so the test waits for the takings text to change
        // before checking all four figures.
        app.waitUntil(() -> text(custom, R.id.business_sales_text).equals("3329.0"), "the range's takings");
        assertFigures(custom, "3329.0", "34.0", "74", "6");
    }

    @Test
    public void aTrendHasADayForEachOfTheLastDaysInOrderWithTheDaysTheServerLeftOutAtZero() {
        AppRunner app = AppRunner.fresh();
        Activity data = ShopOperationFragmentTest.openTile(app, "经营数据", BusinessDataActivity.class);
        // These seven day strings are what the x axis must label, with index i for point i.
        ArrayList<String> days = Time.getForwardDates(7);
        // two days of the week, newest first, and a day outside the week
        String row = "{\"dayTime2\":\"%s\",\"todayIncome\":%s,\"todayEffectiveOrder\":%s}";
        // Index 5 gets 30 and index 1 gets 12.5, listed in reverse. The third row uses the first
        // of the 30 forward dates.
        String rows = "[" + String.format(row, days.get(5), 30, 3) + "," + String.format(row, days.get(1), 12.5, 1)
                + "," + String.format(row, Time.getForwardDates(30).get(0), 99, 9) + "]";
        // The month lists are empty. The JSON is parsed with the app's own Gson into the model the
        // fragment takes.
        GetStoreIncome income = MyApplication.getMyGson().fromJson("{\"dayInWeekIncome\":" + rows
                + ",\"dayInWeekOrderCount\":" + rows + ",\"dayInMonthIncome\":[],\"dayInMonthOrderCount\":[]}", GetStoreIncome.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 1);
        bundle.putParcelable("DATA", income);
        Fragment week = BusinessDataFragment.newInstance(bundle);
        ((FragmentActivity) data).getSupportFragmentManager().beginTransaction().add(android.R.id.content, week).commitNow();
        app.waitUntil(() -> week.getView().findViewById(R.id.trend_data_combine) != null, "the trend chart");

        // Only index 1 (12.5) and index 5 (30) are non-zero, so the points sum to 42.5 and not
        // 141.5. The rows are placed by day, and the 99 row adds nothing.
        assertTrend(week.getView(), 0, 7, 0, 12.5f, 0, 0, 0, 30, 0);
        CombinedChart chart = chart(week.getView(), 0);
        for (int i = 0; i < 7; i++) {
            // The x-axis formatter maps point index i to the i-th day string.
            assertEquals(days.get(i), chart.getXAxis().getValueFormatter().getFormattedValue(i));
        }
        // The axis ends at 6.5, half a unit past the last point at x = 6.
        assertEquals(6.5f, chart.getXAxis().getAxisMaximum(), 0f);
    }

    /** The view of the business data page of this TYPE, or null before the pages are there. */
    private static View page(Activity data, int type) {
        // Every fragment must carry a "BUNDLE" bundle argument, or this throws.
        for (Fragment f : ((FragmentActivity) data).getSupportFragmentManager().getFragments()) {
            // A fragment whose view isn't created yet is skipped, so null means the page isn't
            // ready.
            if (f.getArguments().getBundle("BUNDLE").getInt("TYPE") == type && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Compares the values as lists, so a failure shows all four at once.
     */
    private static void assertFigures(View page, String takings, String subsidies, String valid, String invalid) {
        assertEquals(Arrays.asList(takings, subsidies, valid, invalid), Arrays.asList(text(page, R.id.business_sales_text),
                text(page, R.id.business_subsidies_text), text(page, R.id.valid_order_text), text(page, R.id.invalid_order_text)));
    }

    /** The trend chart on page 0 (takings) or 1 (order count) of a page's trend pager, added in that order. */
    private static CombinedChart chart(View page, int trend) {
        // getChildAt relies on the pager's children staying in the order they were added.
        return ((ViewPager) page.findViewById(R.id.trend_chart_pager)).getChildAt(trend).findViewById(R.id.trend_data_combine);
    }

    private static void assertTrend(View page, int trend, int days, float... values) {
        // Also checks which trend the pager shows, so a tab tap that did nothing fails here.
        assertEquals(trend, ((ViewPager) page.findViewById(R.id.trend_chart_pager)).getCurrentItem());
        List<Entry> entries = chart(page, trend).getData().getLineData().getDataSets().get(0).getValues();
        assertEquals(days, entries.size());
        for (int i = 0; i < days; i++) {
            // X values must run 0 to days-1 in order. Each Y must match within 0.001, and the
            // failure message names the day index.
            assertEquals(i, entries.get(i).getX(), 0f);
            assertEquals("day " + i, values[i], entries.get(i).getY(), 0.001f);
        }
    }

    private static float sum(CombinedChart chart) {
        float sum = 0;
        // Adds up only the first data set of the line data.
        for (Entry e : chart.getData().getLineData().getDataSets().get(0).getValues()) {
            sum += e.getY();
        }
        return sum;
    }

    /** Taps a date row and picks the day in the date picker dialog, which closes on the change. */
    private static void pickDate(AppRunner app, View page, int row, LocalDate day) {
        page.findViewById(row).performClick();
        // The latest dialog is the date picker opened by the click just before it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = (DatePicker) find(dialog.getWindow().getDecorView(), view -> view instanceof DatePicker);
        // DatePicker months are zero-based, so LocalDate's 1 to 12 is shifted down by one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        app.settle();
        // The dialog must close on its own after the change, with no confirm tap.
        assertFalse(dialog.isShowing());
    }
}
