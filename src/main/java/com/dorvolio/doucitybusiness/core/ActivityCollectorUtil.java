/*
 * Tracks every live activity in a singleton list so the app can close them all and return to the
 * start screen. MyActivity adds itself in onCreate and removes itself in onDestroy.
 * finishAllActivity finishes whatever is still open, then launches StartActivity through the last
 * resumed MyActivity.
 */
package com.dorvolio.doucitybusiness.core;

import android.app.Activity;
import android.os.Bundle;

import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.activity.start.StartActivity;

import java.util.ArrayList;

/**
 * @Description: {管理所有打开过的activity}
 */
public class ActivityCollectorUtil {

    private ArrayList<Activity> mActivityList = new ArrayList<>();

    private static ActivityCollectorUtil activityCollectorUtil;

    //单例
    private ActivityCollectorUtil() {
    }

    public static ActivityCollectorUtil getInstance() {
        if (activityCollectorUtil == null) {
            // Created on the first call.
            activityCollectorUtil = new ActivityCollectorUtil();
        }
        return activityCollectorUtil;
    }

    //activity onCreate时添加
    public void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice.
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    //activity onDestroy时移除
    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    //结束所有activity并跳转启动页
    public void finishAllActivity(Bundle bundle) {
        // finish only schedules destruction, so removeActivity runs later from onDestroy and the
        // list does not change during this loop.
        for (Activity allActivity : mActivityList) {
            if (! allActivity.isFinishing()) {
                allActivity.finish();
            }
        }
        // requestCode 0 makes this a plain start, and a null bundle adds no extras.
        MyActivity.getContext().setIntent(MyActivity.getContext() , StartActivity.class, bundle,0);
    }
}
