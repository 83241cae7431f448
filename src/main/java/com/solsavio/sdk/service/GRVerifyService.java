/*
 * Lazily created singleton that turns the token-login reply into a GrTokenBean through
 * JsonUtility's reflective field filling; GrControlCenter.startLogin reads the bean's code to
 * decide whether a session starts.
 */
package com.solsavio.sdk.service;

import com.solsavio.sdk.bean.GrTokenBean;
import com.solsavio.sdk.net.json.JsonUtility;
import com.solsavio.sdk.net.reflection.ReflectionUtils;
import com.solsavio.sdk.utils.LogUtil;

public class GRVerifyService {

    private static GRVerifyService mInstance;

    public static GRVerifyService getInstance() {
        if (mInstance == null) {
            mInstance = new GRVerifyService();
        }
        return mInstance;
    }

    /**
     * The login reply as a GrTokenBean; null when it cannot be read.
     */
    public GrTokenBean parseThirdAuthResult(String result) {
        try {
            // Any exception, such as a null reply, text that is not a JSON object, or a member
            // whose type does not match its field, is logged and becomes null.
            return (GrTokenBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(GrTokenBean.class), result);
        } catch (Exception e) {
            LogUtil.i("parseThirdAuthResult : " + e);
            return null;
        }
    }
}
