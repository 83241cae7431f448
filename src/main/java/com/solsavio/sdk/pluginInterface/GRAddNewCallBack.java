package com.solsavio.sdk.pluginInterface;

public interface GRAddNewCallBack {

    /**
     * Receives the server's reply to a login request (see GrSDK.setSDKTokenCallBack).
     */
    interface GetTokenData {
        void onGetTokenData(String result);
    }
}
