// Stand-in for the JPush SDK class cn.jpush.android.api.JPushInterface (the push SDK is not
// served). Only the members the app calls: setDebugMode, init and getRegistrationID.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static boolean debugMode;
    /**
     * Registration id of this install; set by init, kept across starts in the preferences.
     */
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            sp.edit().putString("registration_id", id).apply();
        }
        registrationId = id;
        if (debugMode) {
            Log.d(TAG, "init registrationId=" + registrationId);
        }
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
