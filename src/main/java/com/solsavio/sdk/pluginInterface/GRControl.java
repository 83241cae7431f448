/*
 * Contract of the control plugin, implemented by GrControlCenter: showing login, token login with
 * a progress title and callback, logout, confirmed exit with or without a code, and registration
 * reports.
 */
package com.solsavio.sdk.pluginInterface;

import android.app.Activity;
import android.content.Context;

import com.solsavio.sdk.interfaces.HttpCallBack;

/**
 * Control plugin, loaded by SolsavioControl by class name.
 */
public interface GRControl {
    void callbackLoginDialog(Activity activity);

    void logout();

    void startLogin(Context context, int code, String title, String token, HttpCallBack httpCallBack);

    void sdkExit(Activity activity);

    void sdkExit(Activity activity, int code);

    void registerSuccess(Context context, String openId, String num);
}
