/*
 * Lazily created singleton that posts to /sdk/protocol_state through BaseApi and hands the caller
 * a ProtocolBean built by JsonUtility from the reply text.
 */
package com.solsavio.sdk.service;

import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.bean.ProtocolBean;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.net.json.JsonUtility;
import com.solsavio.sdk.net.reflection.ReflectionUtils;

import java.util.HashMap;

public class SystemService {

    private static SystemService mInstance;

    public static SystemService getInstance() {
        if (mInstance == null) {
            mInstance = new SystemService();
        }
        return mInstance;
    }

    /**
     * Asks whether one-key login is on; the reply reaches the callback as a ProtocolBean, an
     * unreadable one as a failure.
     */
    public void getProtocolPreState(int what, final HttpCallBack callBack) {
        // No parameters are sent; the request code what comes back unchanged in both callbacks.
        BaseApi.getInstance().post("/sdk/protocol_state", new HashMap<String, String>(), what, new HttpCallBack() {
            @Override
            public void onResponse(int what, Object obj) {
                try {
                    // The object handed on is a ProtocolBean, so callers cast obj to it. Members
                    // the reply lacks, or has as null, keep the bean's default values; a member
                    // whose JSON type does not fit its field throws and lands in the catch below.
                    callBack.onResponse(what, JsonUtility.createStrongObjectFromJSON(
                            ReflectionUtils.discoverType(ProtocolBean.class), (String) obj));
                } catch (Exception e) {
                    // Parse errors reach the caller as failures, so onResponse only ever sees a
                    // built bean.
                    callBack.onFailure(what, e.getMessage());
                }
            }

            @Override
            public void onFailure(int what, String errorMsg) {
                callBack.onFailure(what, errorMsg);
            }
        });
    }
}
