/*
 * Stand-in for ByteDance's AppLog (an ad service, not served here). init keeps the config and
 * gives a device id, made from the app id and the device's ANDROID_ID, that getDid returns
 * (empty before init). Events, resume and pause are written to the log (tag "AppLog") with the
 * data they got.
 */
package com.bytedance.applog;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AppLog {

    static final String TAG = "AppLog";

    private static final AppLog INSTANCE = new AppLog();
    private static InitConfig config;
    private static String did = "";
    private static boolean encryptAndCompress;

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static synchronized void init(Context context, InitConfig initConfig) {
        config = initConfig;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        did = UUID.nameUUIDFromBytes((initConfig.getAid() + ":" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        Log.i(TAG, "init aid=" + initConfig.getAid() + " channel=" + initConfig.getChannel() + " did=" + did
                + " encrypt=" + encryptAndCompress + " " + initConfig.getOptions());
    }

    public static synchronized String getDid() {
        return did;
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "onEventV3 " + event + " " + params);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getPackageName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getPackageName());
    }
}
