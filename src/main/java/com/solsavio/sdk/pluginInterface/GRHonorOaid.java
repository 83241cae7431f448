/*
 * Contract for a plugin that fetches the OAID and reports readiness and support.
 */
package com.solsavio.sdk.pluginInterface;

/**
 * OAID plugin (see SolsavioHonorOaid).
 */
public interface GRHonorOaid {
    boolean isSupportMethod(String methodName);

    boolean isInited();

    void getOAID();

    boolean isSupported();
}
