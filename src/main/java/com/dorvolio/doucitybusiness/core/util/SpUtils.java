/*
 * Static helpers that read and write typed entries in the single private SharedPreferences file
 * named by Key.SPFILENAME. The class holds no state: each call opens the file through the given
 * context. Every write ends in commit, which persists synchronously on the calling thread before
 * returning. Because all methods share one file, a key written by one helper is visible to the
 * others.
 */
package com.dorvolio.doucitybusiness.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    /**
     * 写入boolean变量至sp中
     *
     * @param context
     * @param key
     *            条目名称
     * @param value
     *            条目的内容
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(
                Key.SPFILENAME, context.MODE_PRIVATE);
        // commit's boolean success result is ignored, so a failed write goes unreported.
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(
                Key.SPFILENAME, context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent; a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 写入String变量至sp中
     *
     * @param context
     * @param key
     *            条目名称
     * @param value
     *            条目的内容
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(
                Key.SPFILENAME, context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key,
                                   String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(
                Key.SPFILENAME, context.MODE_PRIVATE);
        // May return null if null is passed as defaultValue.
        return sp.getString(key, defaultValue);
    }

    /**
     * 写入int变量至sp中
     *
     * @param context
     * @param key
     *            条目名称
     * @param value
     *            条目的内容
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(
                Key.SPFILENAME, context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(
                Key.SPFILENAME, context.MODE_PRIVATE);
        // An int stored with putLong under this key fails here with ClassCastException rather than
        // converting.
        return sp.getInt(key, defaultValue);
    }


    /**
     * 写入long 变量至sp中
     *
     * @param context
     * @param key
     *            条目名称
     * @param value
     *            条目的内容
     */
    public static void putLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(
                Key.SPFILENAME, context.MODE_PRIVATE);
        sp.edit().putLong(key, value).commit();
    }

    /**
     * The boxed Long default is unboxed at the getLong call, so passing null throws
     * NullPointerException even when the key exists.
     */
    public static long getLong(Context context, String key, Long defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(
                Key.SPFILENAME, context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    /**
     * 清空存储库
     *
     * @param ctx
     */
    public static void clear(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Key.SPFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the shared file, not just ones written by one caller.
        editor.clear();
        editor.commit();
    }

    /**
     * 清空固定条目变量
     *
     * @param ctx
     * @param key
     *            条目名称
     */
    public static void clearAppoint(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(Key.SPFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =sp.edit();
        // Removing an absent key is a no-op that still commits.
        editor.remove(key);
        editor.commit();
    }
}
