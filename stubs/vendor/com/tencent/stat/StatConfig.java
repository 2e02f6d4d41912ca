// Stand-in for the Tencent MTA analytics class com.tencent.stat.StatConfig (the SDK is not
// served). Only setDebugEnable, which the app calls.
package com.tencent.stat;

public class StatConfig {

    private static boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    static boolean isDebugEnable() {
        return debugEnable;
    }
}
