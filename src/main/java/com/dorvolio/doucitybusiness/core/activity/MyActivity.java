/*
 * Base activity that each screen extends to share lifecycle bookkeeping, status bar styling,
 * navigation helpers and transitions. onCreate registers the screen with ActivityCollectorUtil and
 * checks the network. The first onResume calls the subclass's finId and then action, and every
 * onResume records this as the current activity and re-measures the status bar. The two setIntent
 * overloads pass data differently. The four-argument form puts the bundle's entries directly as
 * extras, which getIn reads back. The five-argument form nests the bundle under INTENT_KEY and can
 * add a transition name that AnimationEvent applies on the target.
 */
package com.dorvolio.doucitybusiness.core.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.ActivityCollectorUtil;
import com.dorvolio.doucitybusiness.core.NetworkUtil;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.util.MobileSwitch;

/**
 * @Package com.dorvolio.doucitybusiness.core.activity
 * @Description: { activity base }
 */
public abstract class MyActivity extends AppCompatActivity {
    /**
     * Set on every onResume, so it points to the activity last resumed, the one in front.
     */
    private static MyActivity activity;

    /**
     * Guards the one-time finId and action call in onResume; it is cleared on the first resume, so
     * later resumes skip that call.
     */
    public boolean one = true;
    /**
     * Set only by runLayoutAnimation and never reset in this class.
     */
    public boolean overall = false;//列表动画是否已执行

    /**
     * Taken from the top of the visible window frame on every onResume, so it follows the current
     * window layout.
     */
    public int statusBarHeight;//沉侵后状态栏高度

    /**
     * Returns the last resumed MyActivity, or null before any has resumed; it is not cleared in
     * onDestroy.
     */
    public static MyActivity getContext() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectorUtil.getInstance().addActivity(this);
        // Resets the shared MobileSwitch flag whenever a screen is created; onDestroy resets it as
        // well.
        MobileSwitch.open = false;
        NetworkJudgment();
    }

    /**
     * 网络判断
     */
    protected void NetworkJudgment(){
        // An APN type of 0 is treated as no usable network; it only shows a toast and the screen
        // goes on loading.
        if (NetworkUtil.getAPNType(this) == 0){
            MyToast.setToast("当前网络异常");
        }
    }

    /**
     * snackbar
     */
    protected void setSnackbar(View v, String message) {
        if (v == null || message == null) {
            return;
        }
        Snackbar.make(v, message, Snackbar.LENGTH_SHORT).setAction("Action", null).show();
    }

    /**
     * 隐藏状态栏透明化
     */
    protected void transparencyBar() {
        // On API 21 and above, content is laid out under a transparent status bar; on API 19 to 20
        // a translucent flag is used instead, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 隐藏状态栏
     */
    protected void HideBar(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 隐藏底部导航栏
     * @param height 为 View.GONE 时隐藏
     */
    protected void setNavigationBar(int height) {
        View v = getWindow().getDecorView();
        // Only View.GONE hides the navigation bar; any other value leaves the window as it is.
        if (View.GONE == height) {
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * 沉浸式状态栏
     * @param color diff color
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBar(int color, boolean Font) {
        // Context.getColor(int) and the light status bar flag need API 23, so earlier versions
        // keep their current bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();

            // color is a color resource id, and -1 selects the default R.color.color_21C072.
            if (color != -1) {
                window.setStatusBarColor(this.getApplicationContext().getColor(color));
            } else {
                window.setStatusBarColor(this.getApplicationContext().getColor(R.color.color_21C072));
            }
            if(Font){
                // setSystemUiVisibility replaces the whole flag set, so this drops the layout
                // flags set by transparencyBar; Font true asks for dark status bar icons.
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.back, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button finishes the screen, and the event is still passed to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * activity 跳转传值
     * @param ac 当前 activity
     * @param cls 跳转 activity
     * @param bundle 传递值
     * @param requestCode 回调判断 requestCode
     */
    public void setIntent(Activity ac, Class<?> cls, Bundle bundle, int requestCode) {
        // ac only supplies the Intent's context; the launch itself is made from this activity.
        Intent intent = new Intent(ac, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A requestCode of 0 means no result is wanted; any other value goes through
        // startActivityForResult.
        if (requestCode != 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * activity back Intent
     * @param bundle data
     */
    public void backIntent(Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Always reports RESULT_OK; the caller gets the extras in onActivityResult, for example
        // through backIntentData.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * backIntentData
     * @param data intent
     * @return Bundle data
     */
    public Bundle backIntentData(Intent data) {
        // A null intent gives an empty Bundle, but an intent that has no extras still returns null
        // from getExtras.
        if (data != null) {
            return data.getExtras();
        }
        return new Bundle();
    }

    /**
     * 获取跳转值
     */
    protected Bundle getIn() {
        // Returns null when the launching intent carried no extras; it pairs with the
        // four-argument setIntent.
        return getIntent().getExtras();
    }

    /**
     * 对象传递
     */
    @SuppressWarnings("unchecked")
    protected <T extends Parcelable> T getParcelable() {
        // Reads the object stored under the key DATA; the type comes from the caller's variable,
        // so a wrong type fails with a cast error at that caller.
        return getIntent().getParcelableExtra("DATA");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume before anything else, so getContext points at the screen now in
        // front.
        activity = this;
        if (one) {
            //执行一次
            one = false;

            // finId runs first so views are found before action wires up their logic; both run
            // only on the first resume.
            finId();

            action();

        }

        //获取沉浸式状态栏高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusBarHeight = rect.top;
    }

    /**
     * 控件ID初始化
     */
    protected abstract void finId();

    /**
     * 逻辑事件
     */
    protected abstract void action();

    /**
     * api 22 兼容
     */
    public void AnimationEvent(Activity activity){
        // The transition name comes from the EXTRA_TRANSITION extra set by the five-argument
        // setIntent; below API 22 or without that extra nothing happens, and an unrecognized name
        // is ignored.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) { return; }
        String transition = activity.getIntent().getStringExtra("EXTRA_TRANSITION");
        if (transition == null) { return;}
        // The name is read from the given activity's intent, but the transition is set on this
        // activity's window.
        switch (transition){
            case "SLIDE_RIGHT":
                @SuppressLint("RestrictedApi") Transition slideTransition = TransitionInflater.from(activity).inflateTransition(R.transition.slide_right);
                getWindow().setEnterTransition(slideTransition);
                break;
            case "SLIDE_BOTTOM":
                @SuppressLint("RestrictedApi") Transition slideb_Transition = TransitionInflater.from(activity).inflateTransition(R.transition.slide_bottom);
                getWindow().setEnterTransition(slideb_Transition);
                break;
            case "FADE_FAST":
                @SuppressLint("RestrictedApi") Transition fadeFastTransition = TransitionInflater.from(activity).inflateTransition(R.transition.fade_fast);
                getWindow().setEnterTransition(fadeFastTransition);
                break;
            case "FADE_SLOW":
                @SuppressLint("RestrictedApi") Transition fadeSlowTransition = TransitionInflater.from(activity).inflateTransition(R.transition.fade_slow);
                getWindow().setEnterTransition(fadeSlowTransition);
                break;
            case "EXPLODE":
                @SuppressLint("RestrictedApi") Transition explodeTransition = TransitionInflater.from(activity).inflateTransition(R.transition.explode);
                getWindow().setEnterTransition(explodeTransition);
                break;
            case "EXPLODE_BOUNCE":
                @SuppressLint("RestrictedApi") Transition explodeb_Transition = TransitionInflater.from(activity).inflateTransition(R.transition.explode_bounce);
                getWindow().setEnterTransition(explodeb_Transition);
                break;
        }
    }

    /**
     * activity 跳转传值 api 22 后
     */
    public void setIntent(Activity ac, Class<?> cls, Bundle bundle, String transition, int requestCode) {
        Intent intent = new Intent(ac,cls);
        if (bundle != null){
            // Unlike the four-argument form, the bundle is nested under INTENT_KEY, so the target
            // must read that key instead of calling getIn.
            intent.putExtra("INTENT_KEY",bundle);
        }
        if (transition!= null) {
            intent.putExtra("EXTRA_TRANSITION", transition);
        }
        // On API 22 and above, the launch carries scene transition options built from ac so the
        // target's enter transition can play, and older versions start normally; here ac, not this
        // activity, starts the target.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            ActivityOptions option = ActivityOptions.makeSceneTransitionAnimation(ac);
            if (requestCode != 0) {
                ac.startActivityForResult(intent,requestCode, option.toBundle());
            }else {
                ac.startActivity(intent, option.toBundle());
            }
        }else {
            if (requestCode != 0) {
                ac.startActivityForResult(intent,requestCode);
            }else {
                ac.startActivity(intent);
            }
        }
    }

    /**
     * 列表动画
     */
    public void runLayoutAnimation(final RecyclerView recyclerView) {
        //标记列表动画已执行
        overall = true;
        final Context context = recyclerView.getContext();
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(animation);
        // The adapter must already be set; notifyDataSetChanged rebinds the items so that
        // scheduleLayoutAnimation plays on the next layout pass.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the activity here stops the collector from holding or finishing it after it is
        // destroyed.
        ActivityCollectorUtil.getInstance().removeActivity(this);
        MobileSwitch.open = false;
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults, for example the font scale back to 1.0,
        // so the system font size setting does not change this app's text; the change is applied
        // to the Resources object that is returned.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}
