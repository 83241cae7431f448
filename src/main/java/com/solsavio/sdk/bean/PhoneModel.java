/*
 * Builds a query fragment with brand, model, OS version and device id.
 */
package com.solsavio.sdk.bean;

import android.net.Uri;
import android.os.Build;

import com.solsavio.sdk.utils.Util;

/**
 * The device's fields as URL parameters.
 */
public class PhoneModel {

    public static String getBase() {
        // Each value goes through Uri.encode, and the result starts with "&", so it can only be
        // appended to a URL that already has a query.
        return "&brand=" + Uri.encode(Build.BRAND)
                + "&model=" + Uri.encode(Build.MODEL)
                + "&os_version=" + Uri.encode(Build.VERSION.RELEASE)
                + "&uuid=" + Uri.encode(Util.getDeviceParams());
    }
}
