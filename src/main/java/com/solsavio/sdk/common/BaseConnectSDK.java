/*
 * Holds the GrCallBackListener that GrSDK.init registers, so login results can reach the game from
 * any class.
 */
package com.solsavio.sdk.common;

import com.solsavio.sdk.interfaces.GrCallBackListener;

/**
 * Holds the game's listener.
 */
public class BaseConnectSDK {

    private static BaseConnectSDK mInstance;

    /**
     * Null until GrSDK.init sets it; GrLoginControl calls it without checking.
     */
    private GrCallBackListener callBackListener;

    public static BaseConnectSDK getInstance() {
        if (mInstance == null) {
            mInstance = new BaseConnectSDK();
        }
        return mInstance;
    }

    public GrCallBackListener getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(GrCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }
}
