/*
 * Gives the rest of the SDK one shared entry point for advertising and report calls, which it
 * forwards to a GRAdvertising plugin. GrPluginFactory creates that plugin under id 18. init() must
 * run before anything else; until it does, or if the factory returns null, every method does
 * nothing. Methods with a return value then give null or false.
 */
package com.solsavio.sdk.plugin;

import android.app.Activity;

import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.bean.ReportBean;
import com.solsavio.sdk.common.GrPluginFactory;
import com.solsavio.sdk.pluginInterface.GRAdvertising;

import org.json.JSONObject;

public class SolsavioAdvertising {

    /**
     * volatile together with the second null check inside the lock ensures that threads racing
     * into getInstance all get the same object.
     */
    private static volatile SolsavioAdvertising instance;
    private volatile Activity context;

    private GRAdvertising advertisingPlugin;

    public static SolsavioAdvertising getInstance() {
        if (instance == null) {
            synchronized (SolsavioAdvertising.class) {
                if (instance == null) {
                    instance = new SolsavioAdvertising();
                }
            }
        }
        return instance;
    }

    private SolsavioAdvertising() {
    }

    /**
     * Only loads the plugin; the overload taking GrSDKParams then configures it, so call this one
     * first.
     */
    public void init() {
        advertisingPlugin = (GRAdvertising) GrPluginFactory.getInstance()
                .initPluginWithoutActivity(18);
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Without a loaded plugin the params are dropped silently and nothing keeps them for a later
     * init.
     */
    public void init(GrSDKParams sdkParams) {
        if(advertisingPlugin==null){
            return;
        }
        advertisingPlugin.init(sdkParams);
    }

    /**
     * Null means no plugin is loaded, not an empty version.
     */
    public String version() {
        if(advertisingPlugin==null){
            return null;
        }
        return advertisingPlugin.version();
    }

    public void register(String openId) {
        if(advertisingPlugin==null){
            return;
        }
        advertisingPlugin.register(openId);
    }

    public void pay(ReportBean reportBean) {
        if(advertisingPlugin==null){
            return;
        }
        advertisingPlugin.pay(reportBean);
    }

    public void addCart(GrPayParams grPayParams) {
        if(advertisingPlugin==null){
            return;
        }
        advertisingPlugin.addCart(grPayParams);
    }

    public void submitMediaData(String strEventCode, JSONObject jsonData) {
        if(advertisingPlugin==null){
            return;
        }
        advertisingPlugin.submitMediaData(strEventCode, jsonData);
    }

    /**
     * Forwards unchanged; pay and payReportEvent both take a ReportBean but reach separate plugin
     * methods.
     */
    public void payReportEvent(ReportBean bean) {
        if(advertisingPlugin==null){
            return;
        }
        advertisingPlugin.payReportEvent(bean);
    }

    /**
     * Permission results and the onResume, onPause and onDestory lifecycle calls below are
     * forwarded only when a plugin exists.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(advertisingPlugin==null){
            return;
        }
        advertisingPlugin.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public void onResume() {
        if(advertisingPlugin==null){
            return;
        }
        advertisingPlugin.onResume();
    }

    public void onPause() {
        if(advertisingPlugin==null){
            return;
        }
        advertisingPlugin.onPause();
    }

    public void onDestory() {
        if(advertisingPlugin==null){
            return;
        }
        advertisingPlugin.onDestory();
    }

    public boolean isSupported() {
        if(advertisingPlugin==null){
            return false;
        }
        return advertisingPlugin.isSupported();
    }

    /**
     * Lets callers check for one plugin method by name before calling it; returns false when no
     * plugin is loaded.
     */
    public boolean isSupport(String methodName) {
        if(advertisingPlugin==null){
            return false;
        }
        return advertisingPlugin.isSupportMethod(methodName);
    }
}
