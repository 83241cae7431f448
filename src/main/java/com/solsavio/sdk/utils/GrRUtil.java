package com.solsavio.sdk.utils;

import android.content.Context;

import com.solsavio.sdk.common.GrSDK;

public class GrRUtil {

    /**
     * The value of the colour resource with this name.
     */
    public static int color(String name) {
        Context context = GrSDK.getInstance().getApplication();
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return context.getResources().getColor(id);
    }
}
