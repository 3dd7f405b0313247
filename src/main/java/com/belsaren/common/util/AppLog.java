/*
 * Sends info and debug messages to Android's log, all under the one fixed tag.
 */
package com.belsaren.common.util;

import android.util.Log;

public class AppLog {

    private static final String TAG = "belsaren";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
