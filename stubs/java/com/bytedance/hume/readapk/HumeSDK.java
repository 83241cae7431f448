/*
 * Stand-in for ByteDance's HumeSDK (an ad service, not served here): the channel is the one the
 * app carries, its manifest meta-data HUME_CHANNEL, null without it.
 */
package com.bytedance.hume.readapk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class HumeSDK {

    public static String getVersion() {
        return "1.0.0-standin";
    }

    public static String getChannel(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("HUME_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
