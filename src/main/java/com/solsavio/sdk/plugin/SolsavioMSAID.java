/*
 * Lazily created singleton that asks the MSA helper for device ids with the application context
 * and serves as that helper's callback. When ids arrive, the OAID is stored under Util.OAID_KEY in
 * the SDK preferences, where Util.getDeviceParams prefers it over ANDROID_ID. Support and init
 * results are only logged.
 */
package com.solsavio.sdk.plugin;

import android.util.Log;

import com.gr.sdk.msa.MiitHelper;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.Util;

/**
 * The OAID from the MSA SDK, for brands other than Huawei and Honor.
 */
public class SolsavioMSAID implements MiitHelper.AppIdsUpdater {

    private static SolsavioMSAID instance;

    public static SolsavioMSAID getInstance() {
        if (instance == null) {
            instance = new SolsavioMSAID();
        }
        return instance;
    }

    private SolsavioMSAID() {
    }

    public void getOAID() {
        new MiitHelper(this).getDeviceIds(GrSDK.getInstance().getApplication());
    }

    @Override
    public void OnIdsAvalid(String oaid, String vaid, String aaid) {
        Log.d("GAO_RE_OAID", "msa oaid : " + oaid);
        // A later call overwrites any OAID stored earlier; vaid and aaid are not kept.
        SPUtil.share(Util.OAID_KEY, oaid);
    }

    @Override
    public void isSupport(boolean isSupport) {
        Log.d("GAO_RE_OAID", "msa isSupport : " + isSupport);
    }

    @Override
    public void initCallback(int value) {
        Log.d("GAO_RE_OAID", "msa init : " + value);
    }
}
