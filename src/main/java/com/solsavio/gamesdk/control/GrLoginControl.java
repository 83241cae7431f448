/*
 * Stores the account of a finished login and passes the session on to the game's listener.
 * GrSmsLoginDialog calls it once its login reply has been handled.
 */
package com.solsavio.gamesdk.control;

import com.solsavio.sdk.bean.GrSessionObj;
import com.solsavio.sdk.common.BaseConnectSDK;
import com.solsavio.sdk.utils.SPUtil;

public class GrLoginControl {

    private static GrLoginControl mInstance;

    public static GrLoginControl getInstance() {
        if (mInstance == null) {
            mInstance = new GrLoginControl();
        }
        return mInstance;
    }

    /**
     * Keeps the account and tells the game's listener of the session.
     */
    public void loginResult(GrSessionObj session, String username, String passwd) {
        SPUtil.share("gr_username", username);
        SPUtil.share("gr_passwd", passwd);
        // The listener is the one GrSDK.init stored, so this must not run before init.
        BaseConnectSDK.getInstance().getCallBackListener().onLoginResult(session);
    }
}
