/*
 * Shows short toasts from any thread by posting to the main looper, keeping at most one toast at a
 * time: each new toast cancels the previous one before showing. The overloads add a delay, or
 * shake a view and request focus on it before the text appears.
 */
package com.dorvolio.doucitybusiness.core.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.dorvolio.doucitybusiness.MyApplication;

/**
 * 提示。任何线程都可调用，在主线程用 Application 显示，所以没有界面在前台时也能显示。
 */
public class MyToast {

    /**
     * Only read and written on the main thread, so the cancel-then-replace step needs no locking.
     */
    private static Toast toast;
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 立即显示
     */
    public static void setToast(String text) {
        // Even with zero delay the toast is posted, so it appears after the current main-thread
        // work finishes.
        setToast(0, text);
    }

    /**
     * 延时显示
     * @param time 延时（毫秒）
     */
    public static void setToast(long time, final String text) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(text);
            }
        }, time);
    }

    /**
     * 抖动提示的控件并显示
     * @param view 提示的控件（获取焦点）
     * @param time 抖动时长（毫秒）
     */
    public static void setToast(final View view, final long time, final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Shifts 10 px right and back; CycleInterpolator(2) repeats that motion twice
                // within the given duration.
                TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
                shake.setDuration(time);
                shake.setInterpolator(new CycleInterpolator(2));
                view.startAnimation(shake);
                view.requestFocus();
                show(text);
            }
        });
    }

    private static void show(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
