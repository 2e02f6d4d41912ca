/*
 * Converts between millisecond timestamps and formatted date strings. It also builds the lists
 * that feed date pickers: recent days, six coming days, all months and all days of a month. Every
 * formatter uses the device's default time zone and is created per call.
 */
package com.dorvolio.doucitybusiness.core.util;

import android.os.Bundle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具
 */
public class Time {

    /**
     * 毫秒时间戳转 "yyyy-MM-dd HH:mm"
     */
    public static String stampToDate(String stamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Long.parseLong throws NumberFormatException on non-numeric input.
        return format.format(new Date(Long.parseLong(stamp)));
    }

    /**
     * 毫秒时间戳转 "yyyy-MM-dd"
     */
    public static String stampToDateYHD(String stamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(Long.parseLong(stamp)));
    }

    /**
     * "yyyy-MM-dd HH:mm"（后面可带 ":ss"）转毫秒时间戳，无法解析返回 0
     */
    public static long dateToStamp(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 时间戳加15分钟，返回 "HH:mm"
     */
    public static String addFifteenMinutes(long stamp) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // 15 minutes is 900000 ms. Only the time is kept, so 23:50 becomes "00:05" with the day
        // change dropped.
        return format.format(new Date(stamp + 15 * 60 * 1000));
    }

    /**
     * 当前年份 "yyyy"
     */
    public static String getNowYear() {
        return new SimpleDateFormat("yyyy").format(new Date());
    }

    /**
     * 当前月份 "MM"（01-12）
     */
    public static String getNowMonth() {
        return new SimpleDateFormat("MM").format(new Date());
    }

    /**
     * 今天 "yyyy-MM-dd"
     */
    public static String getNewDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 本月第一天 "yyyy-MM-01"
     */
    public static String getMonthOneDate() {
        return new SimpleDateFormat("yyyy-MM").format(new Date()) + "-01";
    }

    /**
     * 最近 days 天的日期 "MM-dd"，从最早一天到今天
     */
    public static ArrayList<String> getForwardDates(int days) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        ArrayList<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Steps back days−1 days, then forward one day per entry, e.g. days 7 gives six days ago
        // through today. days 0 gives an empty list.
        calendar.add(Calendar.DAY_OF_MONTH, -(days - 1));
        for (int i = 0; i < days; i++) {
            dates.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * 今天起六天：DAY 为日（"d"），DATA 为当天的毫秒时间戳
     */
    public static ArrayList<Bundle> getLaterSixDays() {
        SimpleDateFormat format = new SimpleDateFormat("d");
        ArrayList<Bundle> bundles = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("DAY", format.format(calendar.getTime()));
            // The Calendar keeps the current time of day, so each DATA is now's clock time on that
            // day, not midnight.
            bundle.putLong("DATA", calendar.getTimeInMillis());
            bundles.add(bundle);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return bundles;
    }

    /**
     * 距结束时间的剩余时间：[天, 时, 分, 秒]，时为总小时数，时分秒为两位数字，已过期全为 0
     */
    public static ArrayList<String> timeDifference(long endTime) {
        // Integer division drops the millisecond remainder, and a passed end time is clamped to 0
        // seconds.
        long difference = (endTime - new Date().getTime()) / 1000;
        if (difference < 0) {
            difference = 0;
        }
        ArrayList<String> list = new ArrayList<>();
        // E.g. 90061 seconds gives days "1", hours 90061/3600 = "25", minutes 1501%60 = "01",
        // seconds "01". Past 99 hours, %02d prints more than two digits.
        list.add(difference / (24 * 60 * 60) + "");
        list.add(String.format("%02d", difference / (60 * 60)));
        list.add(String.format("%02d", difference / 60 % 60));
        list.add(String.format("%02d", difference % 60));
        return list;
    }

    /**
     * 当前年份 "yyyy"
     */
    public static String getNewYear() {
        return getNowYear();
    }

    /**
     * 十二个月 "01"-"12"
     */
    public static ArrayList<String> getAllMonth() {
        ArrayList<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Two-digit padding matches getNowMonth()'s "MM", so indexOf on this list finds the
            // current month.
            months.add(String.format("%02d", i));
        }
        return months;
    }

    /**
     * 一个月的日 "01"-"31"
     */
    public static ArrayList<String> getAllDays() {
        ArrayList<String> days = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            days.add(String.format("%02d", i));
        }
        return days;
    }
}
