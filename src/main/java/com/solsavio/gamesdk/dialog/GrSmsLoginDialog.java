/*
 * Runs an SMS login from two buttons. The get-code button posts the phone number to /sdk/sms_code
 * and shows the server's message. The login button registers a token callback on GrSDK, shows a
 * progress dialog and sends the phone and code through GrSDK.onLoginPwdResult. Only a successful
 * reply reaches the callback; it sets the session, stores the account, clears the callback and
 * closes the dialog.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.control.GrLoginControl;
import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrTokenBean;
import com.solsavio.sdk.common.GrConnectSDK;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.pluginInterface.GRAddNewCallBack;
import com.solsavio.sdk.service.GRVerifyService;
import com.solsavio.sdk.utils.DialogHelper;
import com.solsavio.sdk.utils.ToastUtils;
import com.solsavio.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * SMS login: the player asks for a code for a phone number, then logs in with it.
 */
public class GrSmsLoginDialog extends Dialog implements View.OnClickListener {

    /**
     * Found in onCreate; onClick reads both fields, so clicks depend on onCreate having run.
     */
    private EditText etPhone, etCode;

    public GrSmsLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GRR.layout.gr_sms_login);
        etPhone = findViewById(GRR.id.gr_sms_phone);
        etCode = findViewById(GRR.id.gr_sms_code);
        findViewById(GRR.id.gr_sms_get_code).setOnClickListener(this);
        findViewById(GRR.id.gr_sms_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The phone is checked first for both buttons, so the get-code button needs only a phone,
        // while login also needs a code.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow("请输入手机号");
        } else if (v.getId() == GRR.id.gr_sms_get_code) {
            getCode(phone);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.toastShow("请输入验证码");
        } else {
            login(phone, code);
        }
    }

    private void getCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        BaseApi.getInstance().post("/sdk/sms_code", params, 0, new HttpCallBack() {
            @Override
            public void onResponse(int what, Object obj) {
                try {
                    // optString gives "" when msg is missing. A reply that is not JSON goes to the
                    // catch, which shows the fixed failure text.
                    ToastUtils.toastShow(new JSONObject((String) obj).optString("msg"));
                } catch (JSONException e) {
                    ToastUtils.toastShow("获取验证码失败");
                }
            }

            @Override
            public void onFailure(int what, String errorMsg) {
                ToastUtils.toastShow(errorMsg);
            }
        });
    }

    /**
     * The login request goes through GrSDK like the one-key login; its reply makes the session.
     */
    private void login(String phone, String code) {
        // Set before the request is sent, so it is already in place when GrSDK passes on a reply
        // with code 1.
        GrSDK.getInstance().setSDKTokenCallBack(new GRAddNewCallBack.GetTokenData() {
            @Override
            public void onGetTokenData(String result) {
                // Only the success path hides the progress dialog here; on failure
                // GrSDK.onLoginPwdResult hides it.
                DialogHelper.hideProgressDialog();
                // The reply is parsed again here. GrSDK calls this callback only after the same
                // parse gave code 1, so bean is not null.
                GrTokenBean bean = GRVerifyService.getInstance().parseThirdAuthResult(result);
                GrConnectSDK.getInstance().thirdLoginReturn(bean);
                GrLoginControl.getInstance().loginResult(GrBaseInfo.getInstance().getSessionObj(), bean.getUsername(), bean.getPasswd());
                // Cleared so that a later login request does not reach this dialog.
                GrSDK.getInstance().setSDKTokenCallBack(null);
                dismiss();
            }
        });
        DialogHelper.showProgressDialog(getContext(), "正在登录,请稍后...");
        HashMap<String, String> body = new HashMap<>();
        // The map becomes one JSON string, which onLoginPwdResult sends as the single form field
        // data.
        body.put("platflag", "1");
        body.put("uuid", Util.getDeviceParams());
        body.put("channelKey", "sms");
        body.put("phone", phone);
        body.put("code", code);
        GrSDK.getInstance().onLoginPwdResult(new JSONObject(body).toString(), getContext());
    }
}
