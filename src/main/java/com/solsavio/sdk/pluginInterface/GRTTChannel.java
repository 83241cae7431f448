package com.solsavio.sdk.pluginInterface;

/**
 * TT channel plugin: the channel and version sent with the reports.
 */
public interface GRTTChannel {
    boolean isSupportMethod(String event);

    boolean isSupported();

    String getVersion();

    String getChannel();
}
