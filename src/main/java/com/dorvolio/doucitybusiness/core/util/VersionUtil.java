/*
 * Reads this app's or another package's version code and name from PackageManager, and turns a
 * dotted version string into a comparable integer. The package lookups log and return a sentinel
 * on failure rather than throw.
 */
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
        // -1 remains when the package is not installed, so callers can tell a failed lookup from a
        // real code.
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
     * The first three parts are joined at three digits each, a missing part counting as 0, so that
     * the integers compare as the versions do: 1.10 gives 1010000 and 2.1 gives 2001000.
     */
    public static Integer setVerForInteger(String version) {
        String s = "";
        // The brackets make the dot literal; a bare "." regex would match every character.
        String[] s1 = version.split("[.]");
        for (int i = 0; i < 3; i++) {
            // Parts beyond the third are ignored; a non-numeric part such as "0-beta" throws
            // NumberFormatException.
            s += String.format("%03d", i < s1.length ? Integer.parseInt(s1[i]) : 0);
        }
        // Leading zeros vanish here, e.g. "0.9" builds "000009000" and parses to 9000.
        Integer integer = Integer.parseInt(s);
        return integer;
    }

    public static String getVerName(Context context) {
        return getVerName(context, context.getPackageName());
    }

    public static String getVerName(Context context, String packageName) {
        // Empty string is returned when the package is not found.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("版本名称获取异常", e.getMessage());
        }
        return verName;
    }
}
