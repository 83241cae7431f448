/*
 * Forwards the data URI of the Activity's launching intent to SDKControl.submitMediaData under the
 * event name "wakeup". initSDK must be called first; until then wakeup does nothing.
 */
package com.gr.sdk.control;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.solsavio.sdk.pluginInterface.GRWakeup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plugin 16: once initialised, reports the data of the intent that woke the game as the media
 * event "wakeup".
 */
public class WakeupSDK implements GRWakeup {

    private boolean inited = false;

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void initSDK(Activity activity) {
        inited = true;
    }

    @Override
    public void wakeup(Activity activity) {
        // A missing intent and, below, an intent without data both end quietly with nothing sent.
        if (!inited || activity.getIntent() == null) {
            return;
        }
        Uri data = activity.getIntent().getData();
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // An intent opened with a URI gives a payload of the form {"uri": "<that URI as
            // text>"}.
            json.put("uri", data.toString());
            SDKControl.getInstance().submitMediaData("wakeup", json);
        } catch (JSONException e) {
            Log.i("GAO_RE", "wakeup : " + e);
        }
    }
}
