/*
 * Picks one OAID source by device brand and starts its lookup. It never calls init on the wrappers
 * it uses, so a wrapper whose init has not run simply does nothing.
 */
package com.solsavio.sdk.plugin;

import android.util.Log;

import com.solsavio.sdk.utils.BrandUtil;

public class SolsavioOAID {
    private static SolsavioOAID instance;

    private SolsavioOAID() {
    }

    public static SolsavioOAID getInstance() {
        if (instance == null) {
            instance = new SolsavioOAID();
        }
        return instance;
    }

    public void getOAID() {
        // isHuawei is checked first, so a device matching both checks goes to the Hw wrapper.
        if (BrandUtil.isHuawei()) {
            Log.d("GAO_RE_OAID","huawei oaid");
            SolsavioHwOaid.getInstance().getOAID();
        } else if (BrandUtil.isHonor()) {
            Log.d("GAO_RE_OAID","honor isHarmonyOS: " + BrandUtil.isHarmonyOS());
            // A device matching isHonor that also reports HarmonyOS uses the Hw wrapper; only
            // other isHonor devices use SolsavioHonorOaid.
            if (BrandUtil.isHarmonyOS()) {
                Log.d("GAO_RE_OAID","honor go huawei oaid");
                SolsavioHwOaid.getInstance().getOAID();
            } else {
                Log.d("GAO_RE_OAID","honor oaid");
                SolsavioHonorOaid.getInstance().getOAID();
            }
        } else {
            // Every device that matches neither brand check falls back to SolsavioMSAID.
            Log.d("GAO_RE_OAID","msaid oaid");
            SolsavioMSAID.getInstance().getOAID();
        }
    }
}
