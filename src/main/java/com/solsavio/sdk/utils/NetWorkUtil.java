/*
 * Names the active network from the application's ConnectivityManager.
 */
package com.solsavio.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solsavio.sdk.common.GrSDK;

public class NetWorkUtil {

    /**
     * "WIFI", "MOBILE" and so on, or "NONE" without a connection.
     */
    public static String getNetworkStateName() {
        ConnectivityManager cm = (ConnectivityManager) GrSDK.getInstance().getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as NONE; otherwise the platform's
        // type name is returned.
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
