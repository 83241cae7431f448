package com.solsavio.sdk.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gr.sdk.control.SDKControl;
import com.solsavio.gamesdk.dialog.GrSmsLoginDialog;
import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrTokenBean;
import com.solsavio.sdk.common.BaseConnectSDK;
import com.solsavio.sdk.common.GrConnectSDK;
import com.solsavio.sdk.common.GrPluginFactory;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.pluginInterface.GRControl;
import com.solsavio.sdk.pluginInterface.GRFastAuth;
import com.solsavio.sdk.service.GRVerifyService;
import com.solsavio.sdk.utils.DialogHelper;
import com.solsavio.sdk.utils.SPUtil;

import java.util.HashMap;

/**
 * The control plugin: login, logout, exit and register success. Created by SolsavioControl,
 * it loads the fast-auth plugin and has it ask whether one-key login is on.
 */
public class GrControlCenter implements GRControl {

    private final GRFastAuth fastAuth;

    public GrControlCenter() {
        fastAuth = (GRFastAuth) GrPluginFactory.getInstance().initPluginWithoutActivity("com.gr.sdk.control.OneKeySDK");
        if (fastAuth != null) {
            fastAuth.initSDK();
        }
    }

    /**
     * One-key login when the server turned it on, else the SMS login dialog.
     */
    @Override
    public void callbackLoginDialog(Activity activity) {
        if (fastAuth != null && "1".equals(SPUtil.getString("gr_flash_auth_status"))) {
            fastAuth.requestToken();
        } else {
            new GrSmsLoginDialog(activity).show();
        }
    }

    @Override
    public void logout() {
        GrBaseInfo.getInstance().setSessionObj(null);
        BaseConnectSDK.getInstance().getCallBackListener().onLogout();
    }

    /**
     * Logs in with a token under a progress dialog titled title. A reply with code 1 becomes the
     * session; the reply, or the failure, reaches the callback under code.
     */
    @Override
    public void startLogin(Context context, int code, String title, String token, final HttpCallBack httpCallBack) {
        DialogHelper.showProgressDialog(context, title);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        BaseApi.getInstance().post("/sdk/token_login", params, code, new HttpCallBack() {
            @Override
            public void onResponse(int what, Object obj) {
                DialogHelper.hideProgressDialog();
                GrTokenBean bean = GRVerifyService.getInstance().parseThirdAuthResult((String) obj);
                if (bean != null && bean.getCode() == 1) {
                    GrConnectSDK.getInstance().thirdLoginReturn(bean);
                }
                httpCallBack.onResponse(what, obj);
            }

            @Override
            public void onFailure(int what, String errorMsg) {
                DialogHelper.hideProgressDialog();
                httpCallBack.onFailure(what, errorMsg);
            }
        });
    }

    @Override
    public void sdkExit(Activity activity) {
        sdkExit(activity, 0);
    }

    /**
     * Asks the player to confirm; the game's listener hears of the exit with the code.
     */
    @Override
    public void sdkExit(Activity activity, final int code) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseConnectSDK.getInstance().getCallBackListener().onExit(code);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void registerSuccess(Context context, String openId, String num) {
        SDKControl.getInstance().register(openId, num);
    }
}
