/*
 * Reads and writes the private preferences file solsavio_sdk of the application GrSDK holds.
 * Writes use apply, so they reach disk in the background while later reads see them at once.
 */
package com.solsavio.sdk.utils;

import android.content.SharedPreferences;

import com.solsavio.sdk.common.GrSDK;

/**
 * The SDK's preferences. The game records the player's privacy consent here:
 * SPUtil.share("is_agreed_privacy", true).
 */
public class SPUtil {

    private static SharedPreferences sp() {
        return GrSDK.getInstance().getApplication().getSharedPreferences("solsavio_sdk", 0);
    }

    public static void share(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void share(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolValue(String key) {
        // An unset key reads as false.
        return sp().getBoolean(key, false);
    }

    public static String getString(String key) {
        // An unset key reads as null.
        return sp().getString(key, null);
    }
}
