/*
 * Runs one-tap phone-number login through the Geetest OneLogin helper. initSDK asks the server for
 * the protocol state, and onResponse initialises and registers OneLoginHelper only when that reply
 * enables flash auth. requestToken then opens the styled authorization page built by
 * generateUiConfig. A successful token result goes to verify, which posts the token data packed by
 * getThirdToken into the SDK login flow and waits on a token callback. Other results, and the back
 * button, fall back to the SMS login dialog. UI work from the helper's callbacks is moved to the
 * main thread through HandlerUtil.
 */
package com.gr.sdk.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.gamesdk.control.GrLoginControl;
import com.solsavio.gamesdk.dialog.GrSmsLoginDialog;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrTokenBean;
import com.solsavio.sdk.bean.PhoneModel;
import com.solsavio.sdk.bean.ProtocolBean;
import com.solsavio.sdk.bean.ProtocolDataBean;
import com.solsavio.sdk.common.GrConnectSDK;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.pluginInterface.GRAddNewCallBack;
import com.solsavio.sdk.pluginInterface.GRFastAuth;
import com.solsavio.sdk.service.GRVerifyService;
import com.solsavio.sdk.service.SystemService;
import com.solsavio.sdk.utils.AppUtils;
import com.solsavio.sdk.utils.DialogHelper;
import com.solsavio.sdk.utils.GrRUtil;
import com.solsavio.sdk.utils.HandlerUtil;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.MD5Util;
import com.solsavio.sdk.utils.NetWorkUtil;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.ToastUtils;
import com.solsavio.sdk.utils.Util;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.config.ProtocolShakeStyle;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.geetest.onelogin.view.GTContainerWithLifecycle;
import com.geetest.onelogin.view.GTGifView;
import com.geetest.onelogin.view.GTVideoView;
import com.geetest.onelogin.view.LoadingImageView;

import org.json.JSONObject;

/**
 * Description：一键登陆sdk
 */
public class OneKeySDK implements HttpCallBack, GRFastAuth {


    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static OneKeySDK mInstance;

    public static OneKeySDK getInstance() {
        if (mInstance == null) {
            mInstance = new OneKeySDK();
        }
        return mInstance;
    }

    @Override
    public boolean initSDK() {
        Log.i("GAO_RE", "OneKeySDK getState");
        // Request code 5 sends the server reply to the case 5 branch of onResponse. initSDK
        // returns true at once, before anyone knows whether flash auth will be enabled.
        SystemService.getInstance().getProtocolPreState(5, this);

        return true;
    }

    @Override
    public void requestToken() {
        Log.i("GAO_RE", "OneKeySDK requestToken");
        // The listener's onResult decides between completing the login and falling back to SMS
        // login; the other overrides mostly log or delegate to the base listener.
        OneLoginHelper.with().requestToken(generateUiConfig(), new AbstractOneLoginListener() {
            @Override
            public void onResult(final JSONObject jsonObject) {
                Log.i("GAO_RE", "取号结果为：" + jsonObject.toString());
                // The result is handled on the main thread because the branches below dismiss the
                // auth page and show dialogs.
                HandlerUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any missing key read with getInt or getString throws, which lands in
                            // the catch block and so in the SMS fallback.
                            if (jsonObject.getInt("status") == 200) {
                                String process_id = jsonObject.getString("process_id");
                                String token = jsonObject.getString("token");
                                // optString yields an empty string when authcode is absent, so a
                                // success result without it still reaches verify.
                                String authCode = jsonObject.optString("authcode");
                                verify(process_id, token, authCode);


                                // Returning here skips the fallback below; verify closes the auth
                                // page itself.
                                return;
                            }
                            String errorCode = jsonObject.getString("errorCode");
                            // Both codes only hide the progress dialog and return, so no SMS
                            // dialog is opened from this path.
                            if (errorCode.equals("-20301") || errorCode.equals("-20302")) {
                                //表示用户点击返回键关闭了授权页面
                                DialogHelper.hideProgressDialog();
                                Log.i("GAO_RE", "用户点击返回键关闭了授权页面");
                                return;

                            } else if (errorCode.equals("-20303")) {
                                //表示用户点击自定义按钮
                                Log.i("GAO_RE", "用户点击切换账号");
                            }

                            Log.i("GAO_RE", "取号失败:" + jsonObject.toString());

                        } catch (Exception e) {
                            Log.i("GAO_RE", "取号失败:" + jsonObject.toString());
                        }


                        // Common fallback for every non-success result except the two back codes:
                        // hide progress, close the auth page and open a new SMS login dialog on
                        // the SDK context.
                        DialogHelper.hideProgressDialog();
                        OneLoginHelper.with().dismissAuthActivity();
                        GrSmsLoginDialog loginDialog = new GrSmsLoginDialog(GrSDK.getInstance().getContext());
                        loginDialog.show();
                    }
                });
            }

            @Override
            public void onAuthActivityCreate(final Activity activity) {
            }

            @Override
            public void onAuthActivityViewInit(final TextView otherWaysView, final TextView sloganView, final TextView loginBtn, TextView numberView, TextView logBtnText, TextView privacyTextView, CheckBox privacyCheckBox, RelativeLayout logBtnLayout, RelativeLayout navLayout, RelativeLayout onekeyContainer, RelativeLayout numberAndSwitch, LinearLayout privacyLayout, RelativeLayout loadingLayout, RelativeLayout logoLayout, ImageView logoImgView, ImageView navImgView, LoadingImageView loadingImageView, GTGifView gtGifView, GTContainerWithLifecycle gtContainerWithLifecycle, GTVideoView gtVideoView, ImageView videoPlaceholder, FrameLayout adContainerView) {

            }

            @Override
            public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
                super.onAuthActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onAuthWebActivityCreate(final Activity activity) {
                Log.i("GAO_RE", "当前弹起授权Web页面:" + activity.getClass().getSimpleName());
            }

            @Override
            public void onLoginButtonClick() {
                Log.i("GAO_RE", "当前点击了登录按钮");
                // An unchecked privacy box only produces a toast here; this method does not stop
                // the helper's own login handling.
                if (!OneLoginHelper.with().isPrivacyChecked()) {
                    ToastUtils.toastShow("请同意服务条款");
                }
            }

            @Override
            public void onPrivacyCheckBoxClick(boolean state) {
                Log.i("GAO_RE", "当前点击了CheckBox, CheckBox 选择状态:" + state);
            }

            @Override
            public void onBackButtonClick() {
                super.onBackButtonClick();
                // The back button always opens the SMS login dialog from this callback.
                GrSmsLoginDialog loginDialog = new GrSmsLoginDialog(GrSDK.getInstance().getContext());
                loginDialog.show();
            }

            @Override
            public void onSwitchButtonClick() {
                super.onSwitchButtonClick();
            }

            @Override
            public void onPrivacyClick(String privacyName, String privacyUrl) {
                Log.i("GAO_RE", "当前点击了隐私条款名为：" + privacyName + "---地址为:" + privacyUrl);
            }

            @Override
            public void onRequestTokenSecurityPhone(String securityPhone) {
                super.onRequestTokenSecurityPhone(securityPhone);
            }

            @Override
            public void onLoginLoading() {
                Log.i("GAO_RE", "当前开始登录");
            }
        });
    }


    /**
     * Packs the OneLogin result into the JSON string handed to GrSDK.onLoginPwdResult, with fixed
     * platflag "1", channelKey "Flashauthsdk" and ServerVerification 1 beside the device and game
     * ids. A put that throws is only printed, so the string returned holds every field added
     * before it.
     */
    public String getThirdToken(String token, String procId, String authCode) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platflag", "1");
            jsonObject.put("uuid", Util.getDeviceParams());
            jsonObject.put("agent_id", GrBaseInfo.getInstance().getAgentId());
            jsonObject.put("site_id", GrBaseInfo.getInstance().getSiteId());
            jsonObject.put("game_id", GrBaseInfo.getInstance().getAppId());
            jsonObject.put("channelKey", "Flashauthsdk");
            jsonObject.put("ServerVerification", 1);
            jsonObject.put("token", token);
            jsonObject.put("process_id", procId);
            jsonObject.put("authcode", authCode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * The sign is the MD5 of gameId followed directly by version, so gameId "100" with version
     * "1.2" signs "1001.2". The agreement and privacy links share one query string and differ only
     * in type=1 and type=2.
     */
    private OneLoginThemeConfig generateUiConfig() {
        String gameId = GrBaseInfo.getInstance().getAppId();
        String version = AppUtils.getSolsavioGameVersion(GrSDK.getInstance().getContext());
        String sign = MD5Util.getMD5String(gameId + version);

        String protocolUrl = GrSDK.getInstance().getDomain() + "/user_protocol.php?gameid=" + gameId + "&gameversion=" + version + "&sign=" + sign + "&network=" + NetWorkUtil.getNetworkStateName();


        // The phone model parameters are appended after network, so both links below carry them.
        protocolUrl += PhoneModel.getBase();

        String agreementUrl = protocolUrl + "&type=1";
        String privacyUrl = protocolUrl + "&type=2";

        OneLoginThemeConfig.Builder builder = new OneLoginThemeConfig.Builder();
        // The clause strings make the line read 我已阅读并同意 用户协议 和 隐私协议 并使用本机号码登录, with the two names
        // linked to agreementUrl and privacyUrl and the third clause slot left empty.
        builder
                //dialog 主题 是否透明 宽度 高度 偏移量 偏移量是否是中心点偏移，含有虚拟键的手机 内容是否是上移但不覆盖虚拟键 效果
                .setDialogTheme(true, 314, 324, 0, 0, false, false)
                .setAuthBGImgPath("gr_white_bg_xiaomi")
                .setAuthNavReturnImgView("gr_title_leftback", 0, 0, true, 8)
                .setLogoImgView("gr_toolbar_normalbtn", 0, 0, true, 0, 0, 0)
                .setSloganView(GrRUtil.color("gr_gray_color"), 10, 160, 0, 0)
                .setNumberView(GrRUtil.color("gr_gray_color"), 24, 15, 0, 0)
                .setSwitchView("切换账号", GrRUtil.color("gr_theme_color"), 15, false, 55, 0, 0)
                .setLogBtnLayout("gr_btn_logout", "gr_btn_logout", 268, 45, 110, 0, 0)
                .setLogBtnTextView("一键登录", Color.WHITE, 20)
                .setLogBtnLoadingView("", 20, 20, 12)
                .setPrivacyLayout(256, Gravity.NO_GRAVITY, 5, 0, true)
                .setPrivacyCheckBox("gr_checkbox_false", "gr_checkbox_true", false, 9, 9, 2)
                .setPrivacyClauseView(GrRUtil.color("gr_gray_color"), GrRUtil.color("gr_theme_color"), 12)
                .setPrivacyClauseViewTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.defaultFromStyle(Typeface.NORMAL))
                .setPrivacyClauseTextStrings("我已阅读并同意", "用户协议", agreementUrl, "", "和", "隐私协议", privacyUrl, "", "和", "", "", "并使用本机号码登录")
                .setProtocolShakeStyle(ProtocolShakeStyle.SHAKE_HORIZONTAL);
        return builder.build();
    }


    /**
     * verify closes the auth page, then registers the token callback, then submits the login. The
     * callback is set before onLoginPwdResult is called so that the reply finds it.
     */
    private void verify(final String process_id, final String token, final String authCode) {

        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneLoginHelper.with().stopLoading();
                OneLoginHelper.with().dismissAuthActivity();

                GrSDK.getInstance().setSDKTokenCallBack(new GRAddNewCallBack.GetTokenData() {
                    @Override
                    public void onGetTokenData(String result) {

                        LogUtil.i("one request gettoken success");
                        DialogHelper.hideProgressDialog();

                        //登录Gaore成功
                        GrTokenBean bean = GRVerifyService.getInstance().parseThirdAuthResult(result);
                        // The parsed token bean feeds both the connect layer and the login
                        // controller, which receives the session object with the bean's username
                        // and password.
                        GrConnectSDK.getInstance().thirdLoginReturn(bean);
                        GrLoginControl.getInstance().loginResult(GrBaseInfo.getInstance().getSessionObj(), bean.getUsername(), bean.getPasswd());
                        //拉起成功，清除tokencallback
                        GrSDK.getInstance().setSDKTokenCallBack(null);
                    }

                });
                DialogHelper.showProgressDialog(GrSDK.getInstance().getContext(), "正在进入游戏,请稍后...");


                // The same process id, token and auth code from onResult are packed here and sent
                // as the login code.
                String code = getThirdToken(token, process_id, authCode);
                GrSDK.getInstance().onLoginPwdResult(code, GrSDK.getInstance().getContext());
            }
        });
    }


    /**
     * Every event is reported as supported.
     */
    @Override
    public boolean isSupportMethod(String event) {
        return true;
    }

    @Override
    public void onResponse(int what, Object obj) {
        // Only request code 5 from initSDK is handled; other codes are ignored.
        switch (what) {
            case 5:
                HandlerUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ProtocolBean loginBean = (ProtocolBean) obj;
                        // A ret other than 1 leaves OneLoginHelper uninitialised, and the stored
                        // flag is not touched.
                        if (loginBean.getRet() == 1) {

                            ProtocolDataBean dataBean = loginBean.getData();
                            Log.i("GAO_RE", "OneKeySDK initStatus: " + dataBean.getFlash_auth_status());
                            // Only the string "1" enables flash auth. The status is saved only in
                            // this branch, so any other value leaves a previously stored
                            // gr_flash_auth_status as it was.
                            if (dataBean.getFlash_auth_status().equals("1")) {
                                Log.i("GAO_RE", "OneKeySDK init");
                                SPUtil.share("gr_flash_auth_status", dataBean.getFlash_auth_status());
                                // The same flash_auth_id is used for init and register, with both
                                // request timeouts set to 8000.
                                OneLoginHelper.with()
                                        .setLogEnable(true)
                                        .init(GrSDK.getInstance().getApplication(), dataBean.getFlash_auth_id())
                                        .setRequestTimeout(8000, 8000)
                                        .register(dataBean.getFlash_auth_id());
                            }
                        }
                    }
                });
                break;
        }

    }

    /**
     * Failures are ignored, so a failed state request leaves one-tap login uninitialised with no
     * retry.
     */
    @Override
    public void onFailure(int what, String errorMsg) {

    }
}
