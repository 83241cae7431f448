/*
 * Stand-in for GeeTest's OneLogin (a sign-in service that is not served here): only the members
 * the SDK calls. It shows no page of its own. requestToken answers through onResult with status
 * 200, a process id and a token once init and register ran, else with an error status and code.
 * The token is derived from the app id it was given and the device's ANDROID_ID.
 */
package com.geetest.onelogin;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OneLoginHelper {

    private static OneLoginHelper instance;

    private Context context;
    private String appId;
    private boolean registered;
    private boolean logEnable;
    private int connectTimeout;
    private int requestTimeout;
    private boolean privacyChecked = true;
    private AbstractOneLoginListener listener;

    public static synchronized OneLoginHelper with() {
        if (instance == null) {
            instance = new OneLoginHelper();
        }
        return instance;
    }

    public OneLoginHelper setLogEnable(boolean enable) {
        logEnable = enable;
        return this;
    }

    public OneLoginHelper init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        log("init " + appId);
        return this;
    }

    public OneLoginHelper setRequestTimeout(int connectTimeout, int requestTimeout) {
        this.connectTimeout = connectTimeout;
        this.requestTimeout = requestTimeout;
        return this;
    }

    public void register(String appId) {
        registered = context != null && appId != null && appId.equals(this.appId);
        log("register " + appId + " : " + registered);
    }

    /**
     * The listener is kept for the auth page's later callbacks.
     */
    public void requestToken(OneLoginThemeConfig config, AbstractOneLoginListener listener) {
        this.listener = listener;
        JSONObject result = new JSONObject();
        try {
            if (registered) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                result.put("status", 200);
                result.put("process_id", UUID.randomUUID().toString());
                result.put("token", UUID.nameUUIDFromBytes((appId + ":" + androidId).getBytes(StandardCharsets.UTF_8)).toString());
                result.put("authcode", "");
            } else {
                result.put("status", 500);
                result.put("errorCode", "-20200");
                result.put("errorMsg", "OneLogin is not initialised");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        log("requestToken : " + result);
        listener.onResult(result);
    }

    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public void stopLoading() {
    }

    public void dismissAuthActivity() {
    }

    private void log(String msg) {
        if (logEnable) {
            Log.i("OneLogin", msg);
        }
    }
}
