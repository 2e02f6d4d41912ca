/*
 * Entry screen that routes the app on launch. When the launching intent brings an existing task to
 * the front, it closes at once. Otherwise action() checks the permissions in
 * Management.PERMISSIONS: if any are missing it opens PermissionsActivity and runs the check again
 * when that returns, and once all are granted setIn picks the guide, login or home screen and
 * finishes.
 */
package com.dorvolio.doucitybusiness.main.activity.start;

import android.content.Intent;
import android.os.Bundle;

import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.power.Management;
import com.dorvolio.doucitybusiness.core.power.PermissionsActivity;
import com.dorvolio.doucitybusiness.core.power.PermissionsChecker;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.activity.home.HomeActivity;
import com.dorvolio.doucitybusiness.main.activity.login.LoginActivity;

/**
 * 描    述：启动页
 * -----------------------------------------------------------------
 */
public class StartActivity extends MyActivity {

    //权限
    private final static int REQUEST_CODE = 0;
    private PermissionsChecker mPermissionsChecker; //检测权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes before setting any layout, so the screen already in the brought-forward task
        // stays on top.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        HideBar();
        setContentView(R.layout.activity_start);
    }

    @Override
    protected void finId() {

    }

    @Override
    protected void action() {
        //动态权限
        mPermissionsChecker = new PermissionsChecker(StartActivity.this);
        //如果没有权限
        if (mPermissionsChecker.lacksPermissions(Management.PERMISSIONS)) {
            startPermissionsActivity();
        } else {
            setIn();
        }
    }

    //弹出权限请求
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, Management.PERMISSIONS);
    }

    //权限接收，结果码 1 表示权限被拒绝
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            finish();
        } else {
            // Any result other than a denial re-runs the whole check, so if permissions are still
            // missing the request screen opens again.
            action();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //进入哪个页面
    void setIn() {
        // Without USER_START the guide opens; with it a stored token goes home, and no token goes
        // to login with this intent's extras passed on.
        if (SpUtils.getBoolean(this, "USER_START", false)) {
            if (MyApplication.mobileLogin.getToken() != null) {
                setIntent(this, HomeActivity.class, null, 0);
            } else {
                setIntent(this, LoginActivity.class, getIn(), 0);
            }
        } else {
            setIntent(this, BootPageActivity.class, null, 0);
        }
        // Finishing keeps this screen out of the back stack whichever route was taken.
        finish();
    }

}
