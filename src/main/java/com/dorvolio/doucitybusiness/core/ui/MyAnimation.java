/*
 * Shows or hides a view with short translate or fade animations, plus a helper that vibrates the
 * device. Each In method makes the view VISIBLE before animating it in. Each Out method animates
 * the view away and sets GONE in the end callback, unless a newer animation has replaced it in the
 * meantime.
 */
package com.dorvolio.doucitybusiness.core.ui;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 控件显示隐藏动画。In：显示并动画进入；Out：动画退出后隐藏（GONE）。
 */
public class MyAnimation {

    /**
     * Duration in milliseconds for the fades and side slides; the bottom slides use the caller's
     * time instead.
     */
    private static final int DURATION = 300;

    /**
     * 从底部进入
     */
    public static void BottomIn(Context context, View view, int time) {
        // Y moves from one full view height below (1 relative to self) to the laid-out position
        // (0).
        show(view, translate(0, 0, 1, 0, Animation.RELATIVE_TO_SELF), time);
    }

    /**
     * 向底部退出
     */
    public static void BottomOut(Context context, View view, int time) {
        // Y moves from the laid-out position down by one full view height, so the view leaves
        // through its bottom edge.
        hide(view, translate(0, 0, 0, 1, Animation.RELATIVE_TO_SELF), time);
    }

    /**
     * 淡入
     */
    public static void FadeIn(Context context, View view) {
        show(view, new AlphaAnimation(0, 1), DURATION);
    }

    /**
     * 淡出
     */
    public static void FadeOut(Context context, View view) {
        hide(view, new AlphaAnimation(1, 0), DURATION);
    }

    /**
     * 从左边进入
     */
    public static void LeftIn(Context context, View view) {
        // X starts one parent width to the left (-1 of the parent) and ends at the view's
        // position, so the view slides in from off-screen.
        show(view, translate(-1, 0, 0, 0, Animation.RELATIVE_TO_PARENT), DURATION);
    }

    /**
     * 向左边退出
     */
    public static void LeftOut(Context context, View view) {
        hide(view, translate(0, -1, 0, 0, Animation.RELATIVE_TO_PARENT), DURATION);
    }

    /**
     * 从右边进入
     */
    public static void RightIn(Context context, View view) {
        show(view, translate(1, 0, 0, 0, Animation.RELATIVE_TO_PARENT), DURATION);
    }

    /**
     * 向右边退出
     */
    public static void RightOut(Context context, View view) {
        hide(view, translate(0, 1, 0, 0, Animation.RELATIVE_TO_PARENT), DURATION);
    }

    /**
     * 震动
     * @param time 时长（毫秒）
     */
    public static void VibratorTitle(Context context, long time) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // If there is no vibrator service, the vibration is skipped.
        if (vibrator != null) {
            vibrator.vibrate(time);
        }
    }

    /**
     * Arguments are fromX, toX, fromY, toY, all measured in the same unit type, which is repeated
     * for each TranslateAnimation type and value pair.
     */
    private static TranslateAnimation translate(float fromX, float toX, float fromY, float toY, int type) {
        return new TranslateAnimation(type, fromX, type, toX, type, fromY, type, toY);
    }

    private static void show(View view, Animation animation, int time) {
        animation.setDuration(time);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    private static void hide(final View view, final Animation animation, int time) {
        //没有显示时不会绘制动画，直接隐藏
        if (!view.isShown()) {
            // isShown is false when the view or any ancestor is not visible or the view is
            // detached; then no animation would be drawn.
            view.setVisibility(View.GONE);
            return;
        }
        animation.setDuration(time);
        // Because of the check against view.getAnimation(), an In started during the fade-out
        // leaves the view visible: the old animation's end callback sees a different animation and
        // skips GONE.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                //期间没有开始新的动画才隐藏
                if (view.getAnimation() == animation) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }
}
