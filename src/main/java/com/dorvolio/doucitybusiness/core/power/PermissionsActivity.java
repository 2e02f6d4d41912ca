/*
 * Shows the system permission prompt inside a short-lived activity and reports the outcome as its
 * result code. startActivityForResult passes the permission names as an extra, and onCreate
 * requests them. The grant callback sets 0 or 1 and finishes, so the caller's onActivityResult
 * receives the code under the caller's own request code.
 */
package com.dorvolio.doucitybusiness.core.power;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * 申请权限。全部授予返回结果码 0，有拒绝的返回 1。
 */
public class PermissionsActivity extends AppCompatActivity {

    private static final int PERMISSIONS_GRANTED = 0;//全部授予
    private static final int PERMISSIONS_DENIED = 1;//有拒绝

    private static final String EXTRA_PERMISSIONS = "PERMISSIONS";
    /**
     * Internal code for requestPermissions, separate from the request code the caller passes in.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * 打开申请
     * @param activity 调用的 activity，在 onActivityResult 中接收结果
     * @param requestCode 请求码
     * @param permissions 权限
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //重建时系统对话框仍在，不再重复申请
        if (savedInstanceState == null) {
            // The permission array is read from the extra written by startActivityForResult.
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            int result = PERMISSIONS_GRANTED;
            // A single denial anywhere in the list makes the result 1.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    result = PERMISSIONS_DENIED;
                }
            }
            setResult(result);
            finish();
        }
    }
}
