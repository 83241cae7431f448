/*
 * The constructor maps four numeric ids to plugin class names. Lookups by id go through that map,
 * while lookups by name go straight to reflection. Each call builds a new instance through the
 * no-argument constructor, so callers must keep the object they get back.
 */
package com.solsavio.sdk.common;

import android.util.SparseArray;

import com.solsavio.sdk.utils.LogUtil;

/**
 * Creates the plugins, by id or by class name. A class that is absent gives null, and the
 * facade then drops its calls.
 */
public class GrPluginFactory {

    private static GrPluginFactory mInstance;

    /**
     * An id missing from this map, such as 17, gives null from the lookup by id.
     */
    private final SparseArray<String> plugins = new SparseArray<>();

    public static GrPluginFactory getInstance() {
        if (mInstance == null) {
            mInstance = new GrPluginFactory();
        }
        return mInstance;
    }

    private GrPluginFactory() {
        plugins.put(16, "com.gr.sdk.control.WakeupSDK");
        plugins.put(18, "com.gr.sdk.control.TTSDK");
        plugins.put(19, "com.gr.sdk.control.HwOaidSDK");
        plugins.put(20, "com.gr.sdk.control.HonorOaidSDK");
    }

    public Object initPluginWithoutActivity(int id) {
        String className = plugins.get(id);
        return className == null ? null : initPluginWithoutActivity(className);
    }

    public Object initPluginWithoutActivity(String className) {
        try {
            // Any failure here, including a missing class or constructor, is logged and returns
            // null.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LogUtil.i("no plugin " + className + " : " + e);
            return null;
        }
    }
}
