/*
 * Turns a login reply into the player's session by storing its session in GrBaseInfo.
 */
package com.solsavio.sdk.common;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrTokenBean;

public class GrConnectSDK {

    private static GrConnectSDK mInstance;

    public static GrConnectSDK getInstance() {
        if (mInstance == null) {
            mInstance = new GrConnectSDK();
        }
        return mInstance;
    }

    /**
     * The session of a login reply becomes the player's session.
     */
    public void thirdLoginReturn(GrTokenBean bean) {
        // A reply without a session stores null and so clears any earlier session.
        GrBaseInfo.getInstance().setSessionObj(bean.getSession());
    }
}
