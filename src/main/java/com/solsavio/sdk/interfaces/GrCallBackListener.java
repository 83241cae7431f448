package com.solsavio.sdk.interfaces;

import com.solsavio.sdk.bean.GrSessionObj;

/**
 * The game's listener, handed in once through GrSDK.init.
 */
public interface GrCallBackListener {
    void onLoginResult(GrSessionObj session);

    void onPayResult(int code);

    void onLogout();

    void onExit(int code);
}
