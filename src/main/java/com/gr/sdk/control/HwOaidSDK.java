/*
 * Reads the Huawei advertising id on a fresh thread for each getOAID call, hands it to
 * SPUtil.share under Util.OAID_KEY, and only then marks the plugin inited. isInited therefore
 * turns true only after a read succeeds, and isSupported asks the same client whether the id is
 * available at all.
 */
package com.gr.sdk.control;

import android.util.Log;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.pluginInterface.GRHwOaid;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.Util;

/**
 * Plugin 19: the OAID from Huawei's advertising-id client, fetched off the main thread.
 */
public class HwOaidSDK implements GRHwOaid {

    /**
     * Volatile because the worker thread writes it while callers on other threads read it.
     */
    private volatile boolean inited = false;

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public void getOAID() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // GrSDK.getApplication is null until GrSDK.init has stored an Activity, so a
                    // call made before init ends in the catch below.
                    String oaid = AdvertisingIdClient.getAdvertisingIdInfo(GrSDK.getInstance().getApplication()).getId();
                    Log.d("GAO_RE_OAID", "huawei oaid : " + oaid);
                    SPUtil.share(Util.OAID_KEY, oaid);
                    // Reached only when the read and the share both succeed; any exception skips
                    // it and leaves inited false.
                    inited = true;
                } catch (Exception e) {
                    Log.d("GAO_RE_OAID", "huawei oaid failed : " + e);
                }
            }
        }).start();
    }

    @Override
    public boolean isSupported() {
        return AdvertisingIdClient.isAdvertisingIdAvailable(GrSDK.getInstance().getApplication());
    }
}
