package com.solsavio.sdk.pluginInterface;

/**
 * Fast-auth (one-key login) plugin, loaded by GrControlCenter.
 */
public interface GRFastAuth {
    boolean initSDK();

    void requestToken();

    boolean isSupportMethod(String event);
}
