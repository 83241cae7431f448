/*
 * Contract for a wakeup plugin that is initialised and then triggered with an activity.
 */
package com.solsavio.sdk.pluginInterface;

import android.app.Activity;

/**
 * Wakeup plugin, id 16 (see SolsavioWakeup).
 */
public interface GRWakeup {
    boolean isSupportMethod(String methodName);

    void initSDK(Activity activity);

    void wakeup(Activity activity);
}
