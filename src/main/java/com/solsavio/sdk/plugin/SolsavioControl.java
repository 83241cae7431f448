/*
 * Forwards login, logout, exit and registration calls to a GRControl plugin. GrPluginFactory finds
 * that plugin by a fully qualified class name rather than a numeric id. The singleton is created
 * without locking. Until init() has loaded the plugin, every method does nothing.
 */
package com.solsavio.sdk.plugin;

import android.app.Activity;
import android.content.Context;

import com.solsavio.sdk.common.GrPluginFactory;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.pluginInterface.GRControl;
import com.solsavio.sdk.utils.LogUtil;

public class SolsavioControl {

    private static SolsavioControl instance;
    private GRControl controlPlugin;
    /**
     * Passed to GrPluginFactory to locate the implementation class.
     */
    private final String SOLSAVIO_CONTROL_IMP_CLASS_NAME = "com.solsavio.sdk.control.GrControlCenter";

    public static SolsavioControl getInstance() {
        if (instance == null) {
            instance = new SolsavioControl();
        }
        return instance;
    }

    private SolsavioControl() {
    }

    public void init() {
        controlPlugin = (GRControl) GrPluginFactory.getInstance()
                .initPluginWithoutActivity(SOLSAVIO_CONTROL_IMP_CLASS_NAME);
    }

    public void callbackLoginDialog(Activity activity){
        // Logs before the null check, so a missing plugin shows up as null in the log.
        LogUtil.i("callbackLoginDialog == "+ controlPlugin);
        if(controlPlugin==null){
            return;
        }
        controlPlugin.callbackLoginDialog(activity);
    }

    public void logout(){
        if(controlPlugin==null){
            return;
        }
        controlPlugin.logout();
    }

    /**
     * With no plugin, httpCallBack is never called at all, so a caller waiting on it gets no
     * answer.
     */
    public void startLogin(Context context, int code, String title, String token, HttpCallBack httpCallBack){
        if(controlPlugin==null){
            return;
        }
        controlPlugin.startLogin(context,code,title,token,httpCallBack);
    }

    public void sdkExit(Activity activity){
        if(controlPlugin==null){
            return;
        }
        controlPlugin.sdkExit(activity);
    }

    /**
     * Overload that also forwards an integer code to the plugin's exit method.
     */
    public void sdkExit(Activity activity, int code){
        if(controlPlugin==null){
            return;
        }
        controlPlugin.sdkExit(activity,code);
    }
    public void registerSuccess(Context context,String openId, String num) {
        if(controlPlugin==null){
            return;
        }
        controlPlugin.registerSuccess(context,openId,num);
    }
}
