package com.dornebex.util;

import android.util.Log;

/**
 * SDK log, on only when initSdk is called with debug true.
 */
public class SHLog {
    private static final String TAG = "SHLog";
    /**
     * Off by default, so nothing is logged until setDebug(true).
     */
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String msg) {
        if (debug) {
            // valueOf turns a null message into "null" instead of passing null to Log.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
