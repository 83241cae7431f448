package com.solsavio.sdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.gr.sdk.control.SDKControl;
import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.bean.GrTokenBean;
import com.solsavio.sdk.interfaces.GrCallBackListener;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.plugin.SolsavioAdvertising;
import com.solsavio.sdk.plugin.SolsavioControl;
import com.solsavio.sdk.plugin.SolsavioHonorOaid;
import com.solsavio.sdk.plugin.SolsavioHwOaid;
import com.solsavio.sdk.plugin.SolsavioOAID;
import com.solsavio.sdk.plugin.SolsavioWakeup;
import com.solsavio.sdk.pluginInterface.GRAddNewCallBack;
import com.solsavio.sdk.service.GRVerifyService;
import com.solsavio.sdk.utils.DialogHelper;
import com.solsavio.sdk.utils.ToastUtils;

import java.util.HashMap;

/**
 * The SDK's entry: the game's Activity calls init once, in onCreate.
 */
public class GrSDK {

    private static GrSDK mInstance;

    private Activity context;
    private GrSDKParams sdkParams;
    private String domain;
    private GRAddNewCallBack.GetTokenData tokenCallBack;

    public static GrSDK getInstance() {
        if (mInstance == null) {
            mInstance = new GrSDK();
        }
        return mInstance;
    }

    /**
     * Reads the settings from the manifest meta-data, loads the plugins, starts SDKControl,
     * reports the activation and looks up the OAID.
     */
    public void init(Activity activity, GrCallBackListener listener) {
        Log.i("GAO_RE", "GrSDK init");
        context = activity;
        BaseConnectSDK.getInstance().setCallBackListener(listener);
        try {
            sdkParams = new GrSDKParams(activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            sdkParams = new GrSDKParams(null);
        }
        domain = sdkParams.getString("SOLSAVIO_DOMAIN");
        GrBaseInfo.getInstance().init(sdkParams);

        SolsavioAdvertising.getInstance().init();
        SolsavioControl.getInstance().init();
        SolsavioHwOaid.getInstance().init();
        SolsavioHonorOaid.getInstance().init();
        SolsavioWakeup.getInstance().init();

        SDKControl.getInstance().init();
        SDKControl.getInstance().activateEvent();
        SolsavioOAID.getInstance().getOAID();
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return context == null ? null : context.getApplication();
    }

    public GrSDKParams getSDKParams() {
        return sdkParams;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * The callback that gets the reply of the next login request; null clears it.
     */
    public void setSDKTokenCallBack(GRAddNewCallBack.GetTokenData callBack) {
        tokenCallBack = callBack;
    }

    /**
     * Sends a login request (the login JSON in code). A reply with code 1 goes to the token
     * callback; any other reply, or a failed request, hides the progress dialog and shows the
     * message.
     */
    public void onLoginPwdResult(String code, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("data", code);
        BaseApi.getInstance().post("/sdk/login", params, 0, new HttpCallBack() {
            @Override
            public void onResponse(int what, Object obj) {
                GrTokenBean bean = GRVerifyService.getInstance().parseThirdAuthResult((String) obj);
                if (bean != null && bean.getCode() == 1) {
                    if (tokenCallBack != null) {
                        tokenCallBack.onGetTokenData((String) obj);
                    }
                } else {
                    onFailure(what, bean == null ? "登录失败" : bean.getMsg());
                }
            }

            @Override
            public void onFailure(int what, String errorMsg) {
                DialogHelper.hideProgressDialog();
                ToastUtils.toastShow(errorMsg);
            }
        });
    }
}
