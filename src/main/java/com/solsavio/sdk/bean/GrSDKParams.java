package com.solsavio.sdk.bean;

import android.os.Bundle;

/**
 * The settings a game gives the SDK: its manifest meta-data, read once at start.
 */
public class GrSDKParams {

    private final Bundle params;

    public GrSDKParams(Bundle params) {
        this.params = params == null ? new Bundle() : params;
    }

    /**
     * aapt stores a numeric meta-data value as a number, so every value is read as text here.
     */
    public String getString(String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * 0 when the key is absent or not a number.
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
