package com.dorvolio.doucitybusiness.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class VersionUtil {
    public static int getVerCode(Context context) {
        return getVerCode(context, context.getPackageName());
    }

    /**
     * 获取版本号
     */
    public static int getVerCode(Context context, String packageName) {
        // Stays -1 when the package is not installed.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("版本号获取异常", e.getMessage());
        }
        return verCode;
    }

    /**
     * 将版本转换成Integer类型
     */
    public static Integer setVerForInteger(String version) {
        String s = "";
        String[] s1 = version.split("[.]");
        for (int i = 0; i < s1.length; i++) {
            s += s1[i];
        }
        Integer integer = Integer.parseInt(s);
        return integer;
    }

    public static String getVerName(Context context) {
        return getVerName(context, context.getPackageName());
    }

    public static String getVerName(Context context, String packageName) {
        // Stays "" when the package is not installed.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("版本名称获取异常", e.getMessage());
        }
        return verName;
    }
}
