/*
 * Shows a short toast from any thread by routing the call through HandlerUtil.runOnMainThread.
 */
package com.solsavio.sdk.utils;

import android.widget.Toast;

import com.solsavio.sdk.common.GrSDK;

public class ToastUtils {

    public static void toastShow(final String msg) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The application context is used, so no activity has to be alive.
                Toast.makeText(GrSDK.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
