/*
 * Lazily created singleton that forwards OAID calls to a GRHonorOaid plugin created by
 * GrPluginFactory under id 20. init() must run first. Without a plugin the boolean queries return
 * false and getOAID does nothing.
 */
package com.solsavio.sdk.plugin;

import com.solsavio.sdk.common.GrPluginFactory;
import com.solsavio.sdk.pluginInterface.GRHonorOaid;

public class SolsavioHonorOaid {
    private static SolsavioHonorOaid instance;

    private GRHonorOaid HonorOaidPlugin;

    public static SolsavioHonorOaid getInstance() {
        if (instance == null) {
            instance = new SolsavioHonorOaid();
        }
        return instance;
    }

    private SolsavioHonorOaid() {
    }
    public void init() {
        HonorOaidPlugin = (GRHonorOaid) GrPluginFactory.getInstance()
                .initPluginWithoutActivity(20);
    }

    public boolean isSupport(String methodName) {
        if(HonorOaidPlugin == null){
            return false;
        }
        return HonorOaidPlugin.isSupportMethod(methodName);
    }
    
    public boolean isInited() {
        if(HonorOaidPlugin == null){
            return false;
        }
        return HonorOaidPlugin.isInited();
    }
    
    /**
     * Returns nothing here, so whatever is done with the identifier happens inside the plugin.
     */
    public void getOAID() {
        if(HonorOaidPlugin == null){
            return;
        }
        HonorOaidPlugin.getOAID();
    }

    public boolean isSupported() {
        if(HonorOaidPlugin == null){
            return false;
        }
        return HonorOaidPlugin.isSupported();
    }
}
