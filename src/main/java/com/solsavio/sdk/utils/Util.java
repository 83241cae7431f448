package com.solsavio.sdk.utils;

import android.provider.Settings;

import com.solsavio.sdk.common.GrSDK;

public class Util {

    /**
     * Where the OAID plugins keep the OAID they fetched.
     */
    public static final String OAID_KEY = "gr_oaid";

    /**
     * The device id: the kept OAID, else ANDROID_ID.
     */
    public static String getDeviceParams() {
        String oaid = SPUtil.getString(OAID_KEY);
        if (oaid != null && oaid.length() > 0) {
            return oaid;
        }
        return Settings.Secure.getString(GrSDK.getInstance().getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
