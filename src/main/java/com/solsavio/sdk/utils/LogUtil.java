/*
 * Info and debug log lines under the SDK's one fixed tag.
 */
package com.solsavio.sdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "GAO_RE";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
