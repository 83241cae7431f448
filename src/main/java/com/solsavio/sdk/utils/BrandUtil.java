/*
 * Device brand checks: Huawei and Honor match either Build.BRAND or Build.MANUFACTURER ignoring
 * case, and HarmonyOS is probed by reflection.
 */
package com.solsavio.sdk.utils;

import android.os.Build;

public class BrandUtil {

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.BRAND) || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHonor() {
        return "honor".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * HarmonyOS devices carry com.huawei.system.BuildEx, whose getOsBrand() is "harmony".
     */
    public static boolean isHarmonyOS() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // The receiver passed to invoke is ignored for a static method; any throwable,
            // including a missing class on other devices, yields false.
            return "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx));
        } catch (Throwable e) {
            return false;
        }
    }
}
