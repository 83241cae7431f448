/*
 * Lazily created singleton that forwards OAID calls to a GRHwOaid plugin created by
 * GrPluginFactory under id 19. init() must run first; without it, queries return false and getOAID
 * does nothing.
 */
package com.solsavio.sdk.plugin;

import com.solsavio.sdk.common.GrPluginFactory;
import com.solsavio.sdk.pluginInterface.GRHwOaid;

public class SolsavioHwOaid {
    private static SolsavioHwOaid instance;

    private GRHwOaid HwOaidPlugin;

    public static SolsavioHwOaid getInstance() {
        if (instance == null) {
            instance = new SolsavioHwOaid();
        }
        return instance;
    }

    private SolsavioHwOaid() {
    }
    public void init() {
        HwOaidPlugin = (GRHwOaid) GrPluginFactory.getInstance()
                .initPluginWithoutActivity(19);
    }

    public boolean isSupport(String methodName) {
        if(HwOaidPlugin == null){
            return false;
        }
        return HwOaidPlugin.isSupportMethod(methodName);
    }
    
    /**
     * False both when no plugin is loaded and when the plugin reports that it is not initialised.
     */
    public boolean isInited() {
        if(HwOaidPlugin == null){
            return false;
        }
        return HwOaidPlugin.isInited();
    }
    
    public void getOAID() {
        if(HwOaidPlugin == null){
            return;
        }
        HwOaidPlugin.getOAID();
    }

    public boolean isSupported() {
        if(HwOaidPlugin == null){
            return false;
        }
        return HwOaidPlugin.isSupported();
    }
}
