/*
 * Checks the BusinessHours helpers with fixed inputs. getTime turns half-hour slot numbers into
 * hours with ten-minute steps. getRunningTime builds one entry per day label and filters only the
 * 今天 entry against the current time. timeConversion puts the right year in front of a month-day
 * string. Anything that depends on the clock is either asserted loosely or computed from Time at
 * run time, so the tests pass on any day.
 */
package com.dorvolio.doucitybusiness.main.util;

import com.dorvolio.doucitybusiness.core.util.Time;
import com.dorvolio.doucitybusiness.main.http.model.RunningTime;
import com.dorvolio.doucitybusiness.main.util.model.BHTime;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BusinessHoursTest {

    @Test
    public void halfHourSlotsBecomeHoursWithTenMinuteSteps() {
        // Slots 16 and 17 are both halves of 8 o'clock and are passed out of order. They merge
        // into one hour-8 entry with all six steps, followed by the 9:00 entry that the second
        // half adds.
        ArrayList<BHTime> times = BusinessHours.getTime(new ArrayList<>(Arrays.asList(17, 16)));
        assertEquals(2, times.size());
        assertEquals(Integer.valueOf(8), times.get(0).getHour());
        assertEquals(Arrays.asList(0, 10, 20, 30, 40, 50), times.get(0).getMinute());
        // the second half of 8 o'clock also offers 9:00
        assertEquals(Integer.valueOf(9), times.get(1).getHour());
        assertEquals(Arrays.asList(0), times.get(1).getMinute());
        // the last slot of the day has no next hour
        assertEquals(1, BusinessHours.getTime(new ArrayList<>(Arrays.asList(47))).size());
    }

    @Test
    public void onlyTodayDropsSlotsBeforeNowPlusFifteenMinutes() {
        ArrayList<String> labels = new ArrayList<>(Arrays.asList("立即取货", "今天", "明天"));
        ArrayList<Integer> slots = new ArrayList<>(Arrays.asList(0, 47));
        ArrayList<RunningTime> days = BusinessHours.getRunningTime(labels, slots, true);
        assertEquals(3, days.size());
        assertEquals("今天", days.get(1).getData());
        // slot 0 (00:00-00:30) always lies before now + 15 minutes
        for (BHTime t : days.get(1).getBhTimes()) {
            // The check runs per element, so it also passes late in the evening, when nothing is
            // left for today.
            assertEquals(Integer.valueOf(23), t.getHour());
        }
        assertEquals(Integer.valueOf(0), days.get(2).getBhTimes().get(0).getHour());
        // Tomorrow is not filtered: slot 0 gives hour 0 and slot 47 gives hour 23, which makes two
        // entries.
        assertEquals(2, days.get(2).getBhTimes().size());

        // without immediate pickup that label goes, and 今天 is still the one filtered
        ArrayList<RunningTime> later = BusinessHours.getRunningTime(labels, slots, false);
        assertEquals(2, later.size());
        assertEquals("今天", later.get(0).getData());
        assertEquals(days.get(1).getBhTimes().size(), later.get(0).getBhTimes().size());
        assertEquals(2, later.get(1).getBhTimes().size());
        // with no 立即取货 label, 今天 comes first and is filtered
        ArrayList<RunningTime> noPickup = BusinessHours.getRunningTime(new ArrayList<>(Arrays.asList("今天", "明天")), slots, true);
        assertEquals(days.get(1).getBhTimes().size(), noPickup.get(0).getBhTimes().size());
        assertEquals(2, noPickup.get(1).getBhTimes().size());
    }

    @Test
    public void timeConversionAddsTheYearAndRollsJanuaryOverInDecember() {
        // The expected year is read at run time rather than written into the test, so these
        // assertions hold in any year.
        int year = Integer.parseInt(Time.getNowYear());
        boolean december = Time.getNowMonth().equals("12");
        // In December a January date counts as next year's; in any other month it keeps the
        // current year.
        assertEquals((december ? year + 1 : year) + "-01-05", BusinessHours.timeConversion("01-05 10:30"));
        assertEquals(year + "-12-31", BusinessHours.timeConversion("12-31 23:50"));
        assertEquals("1968", BusinessHours.timeConversion(null));
        assertTrue(BusinessHours.getTime(new ArrayList<Integer>()).isEmpty());
    }
}
