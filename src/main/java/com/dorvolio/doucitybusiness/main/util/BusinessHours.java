/*
 * Turns half-hour slot indexes, two per hour of the day, into per-hour lists of selectable
 * minutes, and builds the labelled RunningTime lists that carry those hours. getRunningTime turns
 * the time string from Time into a current slot and keeps only the later slots for one label. It
 * then calls getTime for every label. getTime expands each slot through getBHTime and merges the
 * pieces per hour, in hour order. timeConversion separately prefixes a month-day string with a
 * year taken from Time.
 */
package com.dorvolio.doucitybusiness.main.util;

import com.dorvolio.doucitybusiness.core.util.Time;
import com.dorvolio.doucitybusiness.main.http.model.RunningTime;
import com.dorvolio.doucitybusiness.main.util.model.BHTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class BusinessHours {
    //时间数组
    private static Integer[] hours = new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};

    /***********************************************根据小时获取营业时间****************************************************************/
    public static ArrayList<BHTime> getTime(ArrayList<Integer> minuteList) {
        //(1) 对获得的半小时 排序
        Collections.sort(minuteList);
        // minuteList has just been sorted in place, so the caller's list is reordered; a null list
        // throws there, and an empty one yields an empty result. Example: [3, 2] sorts to [2, 3].
        // Slot 2 gives hour 1 {0,10,20,30}; slot 3 gives hour 1 {30,40,50} plus hour 2 {0}.
        // Merging yields hour 1 [0,10,20,30,40,50] and hour 2 [0].
        ArrayList<BHTime> allBHTimeList = new ArrayList<>();

        for (Integer m : minuteList) {
            allBHTimeList.add(getBHTime(m));
            // second half of an hour also covers minute 0 of the next hour
            if (m % 2 != 0 && m != 47) {
                // Slot 47 is excluded because hours has no hour 24.
                BHTime nextHour = new BHTime();
                // (m - 1) / 2 is the hour of odd slot m, so adding 1 gives the next hour; for
                // example, m = 5 gives hour 2 and the next hour is 3.
                nextHour.setHour(hours[(m - 1) / 2 + 1]);
                ArrayList<Integer> zeroMinute = new ArrayList<>();
                zeroMinute.add(0);
                nextHour.setMinute(zeroMinute);
                allBHTimeList.add(nextHour);
            }


        }

        ArrayList<BHTime> returnBHTimeList = new ArrayList<>();

        // Walking hours 0 to 23 in order makes the result ordered by hour, and any hour with no
        // collected minutes is left out.
        for (Integer hour : hours) {

            BHTime bt = new BHTime();
            ArrayList<Integer> tempList = new ArrayList<>();
            for (BHTime bh : allBHTimeList) {
                if (hour == bh.getHour()) {
                    for (Integer mm : bh.getMinute()) {
                        // Adjacent halves share minute 30, and an odd slot adds minute 0 to the
                        // next hour, so without this check those minutes would appear twice.
                        if (!tempList.contains(mm)) {
                            tempList.add(mm);
                        }
                    }
                }
            }
            if (tempList.size() > 0) {
                Collections.sort(tempList);
                bt.setHour(hour);
                bt.setMinute(tempList);
                returnBHTimeList.add(bt);


            }

        }

        return returnBHTimeList;
    }


    //根据小时返回营业时间
    private static BHTime getBHTime(int i) {

        // Indices outside 0..47 throw on hours. Even i covers minutes 0–30 and odd i covers 30–50, so
        // adjacent halves share minute 30.
        BHTime bh = new BHTime();
        // Slots 2h and 2h+1 map to the same hour h; for example, slots 6 and 7 both give hour 3.
        if (i % 2 == 0) {
            //偶数 前半小时
            bh.setHour(hours[i / 2]);
            ArrayList<Integer> min = new ArrayList<>();
            min.add(0);
            min.add(10);
            min.add(20);
            min.add(30);
            bh.setMinute(min);
        } else {
            //奇数 后半小时
            bh.setHour(hours[(i - 1) / 2]);
            ArrayList<Integer> min = new ArrayList<>();
            min.add(30);
            min.add(40);
            min.add(50);
            bh.setMinute(min);

        }
        return bh;
    }

    /*************************************************Date 时间转换********************************************************/
    // Prefixes the month-day part with the current year (next year for January while it is December)
    public static String timeConversion(String time) {
        // Any exception, such as one from a null time, is caught here and the fixed fallback
        // string is returned instead of propagating.
        try {
            String[] timeArr = time.split(" ");
            String[] timeArr2 = timeArr[0].split("-");
            // The rollover compares strings, so the first dash-separated field must be exactly
            // "01" and Time.getNowMonth must return exactly "12". Only the text before the first
            // space is kept in the result.
            if (timeArr2[0].equals("01")) {

                if (Time.getNowMonth().equals("12")) {
                    int tempInt = Integer.parseInt(Time.getNowYear()) + 1;
                    return tempInt + "-" + timeArr[0];
                }
            }

            return Time.getNowYear() + "-" + timeArr[0];
        } catch (Exception e) {
            return "1968";
        }
    }
    /***********************************************根据营业时间获取小时****************************************************************/

    public static ArrayList<RunningTime> getRunningTime(ArrayList<String> arr, ArrayList<Integer> list, boolean flag) {
        // The string that Time.addFifteenMinutes returns for the current instant is split on ':',
        // and its first two fields are read as hour and minute to form a slot index.
        String[] nowBSTArr = Time.addFifteenMinutes(new Date().getTime()).split(":");

        int nowBST = 0;


        // Minutes above 30 fall in the second half-hour: 09:40 gives slot 19, while 09:30 and
        // 09:05 both give slot 18. Because the filter below is strict, the slot equal to nowBST is
        // excluded too.
        if (Integer.parseInt(nowBSTArr[1]) > 30) {
            nowBST = Integer.parseInt(nowBSTArr[0]) * 2 + 1;
        } else {
            nowBST = Integer.parseInt(nowBSTArr[0]) * 2;
        }

        //当前时间后面的快递时间段
        ArrayList<Integer> realList = new ArrayList<>(); //头一个的快递时间
        // Only strictly later slots are kept, and only 今天, the first label that is not 立即取货,
        // uses this filtered list.
        int today = arr.indexOf("立即取货") == 0 ? 1 : 0;
        for (Integer ot : list) {
            if (nowBST < ot) {
                realList.add(ot);
            }
        }

        ArrayList<RunningTime> runningTimes = new ArrayList<>();

        // Each label gets its own RunningTime with a fresh list from getTime, so no two entries
        // share a BHTime list.
        for (int cc = 0; cc < arr.size(); cc++) {


            RunningTime runningTime = new RunningTime();
            if (cc == today) {
                runningTime.setBhTimes(getTime(realList));
            } else {
                runningTime.setBhTimes(getTime(list));
            }
            runningTime.setData(arr.get(cc));

            // When flag is false, every label equal to 立即取货 is dropped from the output. The today
            // index was computed on the full list, so the filtered slots still go to the label
            // that followed it.
            if (!flag) {
                if (!arr.get(cc).equals("立即取货")) {
                    runningTimes.add(runningTime);
                }
            } else {
                runningTimes.add(runningTime);
            }
        }
        return runningTimes;
    }



}
