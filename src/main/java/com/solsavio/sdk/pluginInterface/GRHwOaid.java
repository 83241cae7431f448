/*
 * Contract for a plugin that fetches the OAID and reports readiness and support.
 */
package com.solsavio.sdk.pluginInterface;

/**
 * OAID plugin (see SolsavioHwOaid).
 */
public interface GRHwOaid {
    boolean isSupportMethod(String methodName);

    boolean isInited();

    void getOAID();

    boolean isSupported();
}
