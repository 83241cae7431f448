/* Stand-in for ByteDance AppLog's game events (an ad service, not served here): writes each to the log, tag "AppLog". */
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i("AppLog", "onEventPurchase id=" + contentId + " number=" + contentNumber + " success=" + isSuccess
                + " amount=" + currencyAmount + " type=" + contentType + " name=" + contentName
                + " channel=" + paymentChannel + " currency=" + currency);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i("AppLog", "onEventRegister method=" + method + " success=" + isSuccess);
    }
}
