/*
 * Lazily created singleton that forwards calls to a GRWakeup plugin, which GrPluginFactory creates
 * under id 16. init() must load the plugin before initSDK or wakeup do anything.
 */
package com.solsavio.sdk.plugin;

import android.app.Activity;

import com.solsavio.sdk.common.GrPluginFactory;
import com.solsavio.sdk.pluginInterface.GRWakeup;

public class SolsavioWakeup {

    private static SolsavioWakeup instance;
    private GRWakeup wakeupPlugin;

    public static SolsavioWakeup getInstance() {
        if (instance == null) {
            instance = new SolsavioWakeup();
        }
        return instance;
    }

    private SolsavioWakeup() {
    }

    public void init() {
        wakeupPlugin = (GRWakeup) GrPluginFactory.getInstance()
                .initPluginWithoutActivity(16);
    }

    /**
     * Returns false when no plugin is loaded; otherwise the plugin decides by method name.
     */
    public boolean isSupport(String methodName) {
        if(wakeupPlugin == null){
            return false;
        }
        return wakeupPlugin.isSupportMethod(methodName);
    }

    /**
     * Both calls hand the given Activity straight to the plugin. Without a plugin they do nothing
     * and report nothing.
     */
    public void initSDK(Activity activity){
        if(wakeupPlugin==null){
            return;
        }
        wakeupPlugin.initSDK(activity);
    }

    public void wakeup(Activity activity){
        if(wakeupPlugin==null){
            return;
        }
        wakeupPlugin.wakeup(activity);
    }

}
