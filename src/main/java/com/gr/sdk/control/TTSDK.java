/*
 * Adapts the GRAdvertising plugin interface to the AppLog, BDConvert and GameReportHelper
 * analytics libraries. init configures and starts AppLog and BDConvert only when the stored
 * privacy flag is true, but it always uploads an SDK behavior record afterwards. pay, register,
 * submitMediaData, onResume and onPause forward their data to the library. The cart, report,
 * destroy and permission hooks do nothing, and both support checks accept every caller.
 */
package com.gr.sdk.control;

import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrSDKBehavior;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.bean.ReportBean;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.pluginInterface.GRAdvertising;
import com.solsavio.sdk.utils.SPUtil;

import org.json.JSONObject;

public class TTSDK implements GRAdvertising{

    @Override
    public void init(GrSDKParams params) {
        Log.i("ACME_SDK", "tt init on");
        // When the privacy flag is false, no config is built and neither AppLog nor BDConvert is
        // initialized, but the behavior upload below still runs.
        if (SPUtil.getBoolValue("is_agreed_privacy")) {
                // Concatenating with "" turns the int parameter into the string app id, e.g. 12345
                // becomes "12345".
                InitConfig config = new InitConfig(""+params.getInt("TOUTIAO_AID"), "acme");
                config.setUriConfig(0);

                config.setEnablePlay(true);

                //禁用敏感数据获取imei
                config.setImeiEnable(false);
                //打开日志debug状态
                config.setLogEnable(true);
                //禁用敏感数据获取iccid
                config.setIccIdEnabled(false);
                //禁用敏感数据获取seriseNumber
                config.setSerialNumberEnable(false);
                //禁用敏感数据获取mac
                config.setMacEnable(false);
                //禁用敏感数据获取operatorInfo
                config.setOperatorInfoEnabled(false);
                //数据加密压缩策略
                AppLog.setEncryptAndCompress(true);
                //启用敏感数据androidId
                config.setAndroidIdEnabled(true);

                config.setAutoStart(true);
                config.setAutoTrackEnabled(true);

                // BDConvert receives the AppLog instance before AppLog.init runs with the config.
                BDConvert.getInstance().init(GrSDK.getInstance().getApplication(), AppLog.getInstance());

                AppLog.init(GrSDK.getInstance().getApplication(), config);
            Log.i("ACME_SDK", "tt init oaid on is_agreed_privacy true");
        }

        // Runs whether or not the privacy branch ran, so getDid may be read from an AppLog that
        // was never initialized here.
        GrSDKBehavior sdkInit = new GrSDKBehavior();
        sdkInit.sdkActionId(1)
                .did(AppLog.getDid());
        BaseApi.getInstance().uploadSDKBehavior(sdkInit);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void addCart(GrPayParams params) {

    }

    @Override
    public void payReportEvent(ReportBean reportBean){


    }

    @Override
    public void pay(ReportBean reportBean) {
        Log.i("ACME_SDK", "tt pay on");
        // If the amount is fractional, the cast truncates toward zero, e.g. 9.99 becomes 9.
        int payFee = (int)reportBean.getPay_amount();
        // Only the order id and the int amount come from the report; the other arguments are
        // fixed: four nulls, 1 and true.
        GameReportHelper.onEventPurchase(null,null,reportBean.getOrder_id(),1,null,null,true,payFee);
    }

    @Override
    public void register(String type) {
        Log.i("ACME_SDK", "tt register on type");
        // The type gets a fixed prefix, e.g. "phone" is reported as "Acme-phone".
        GameReportHelper.onEventRegister("Acme-"+type,
                true);
    }

    @Override
    public void submitMediaData(String eventName, JSONObject jsonObject) {
        Log.i("ACME_SDK", "tt submit media data on");
        AppLog.onEventV3(eventName, jsonObject);
    }

    @Override
    public void onResume() {
        Log.i("ACME_SDK", "tt onResume on");
        // Lifecycle calls pass the application from GrSDK, not an activity.
        AppLog.onResume(GrSDK.getInstance().getApplication());
    }

    @Override
    public void onPause() {
        Log.i("ACME_SDK", "tt onPause on");
        AppLog.onPause(GrSDK.getInstance().getApplication());
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strings, int[] ints) {

    }

    @Override
    public String version() {
        return "6.16.9";
    }

    @Override
    public boolean isSupportMethod(String name) {
        // Returns true for any name, including null.
        return true;
    }
}
