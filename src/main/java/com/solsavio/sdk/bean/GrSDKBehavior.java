/*
 * Collects one event's fields through chained calls, for example new
 * GrSDKBehavior().sdkActionId(3).did(id), and hands the map to BaseApi.
 */
package com.solsavio.sdk.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One behaviour event for BaseApi.uploadSDKBehavior.
 */
public class GrSDKBehavior {
    /**
     * The same map is returned by getParams; calling a setter again replaces that key's value.
     */
    private final Map<String, String> params = new HashMap<>();

    public GrSDKBehavior sdkActionId(int id) {
        params.put("action_id", String.valueOf(id));
        return this;
    }

    public GrSDKBehavior did(String did) {
        params.put("did", did);
        return this;
    }

    public GrSDKBehavior setExt(String ext) {
        params.put("ext", ext);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
