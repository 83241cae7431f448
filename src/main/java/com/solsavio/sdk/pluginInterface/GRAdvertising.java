/*
 * Contract for the advertising plugin: set up with the SDK parameters, it receives cart, purchase,
 * registration and free-form media events, follows the activity lifecycle and permission results,
 * and reports its version and which of its methods it supports by name.
 */
package com.solsavio.sdk.pluginInterface;

import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.bean.ReportBean;

import org.json.JSONObject;

/**
 * Advertising plugin, id 18 (see SolsavioAdvertising).
 */
public interface GRAdvertising {
    void init(GrSDKParams params);

    boolean isSupported();

    void addCart(GrPayParams params);

    void payReportEvent(ReportBean reportBean);

    void pay(ReportBean reportBean);

    void register(String type);

    void submitMediaData(String eventName, JSONObject jsonObject);

    void onResume();

    void onPause();

    void onDestory();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    String version();

    boolean isSupportMethod(String name);
}
