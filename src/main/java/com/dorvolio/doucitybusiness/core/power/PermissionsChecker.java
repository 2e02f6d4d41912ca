/*
 * Checks runtime permissions against the application context kept since construction.
 */
package com.dorvolio.doucitybusiness.core.power;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检测
 */
public class PermissionsChecker {

    private Context context;

    public PermissionsChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 是否缺少权限
     * @return 有一个没有授予即为 true
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission and returns true; an empty argument list returns
        // false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
