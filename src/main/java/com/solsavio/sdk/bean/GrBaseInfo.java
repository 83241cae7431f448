/*
 * Keeps the app, agent and site ids that init reads from the settings, together with the logged-in
 * player's session. BaseApi adds the three ids to every request, and GrConnectSDK sets the session
 * when a login reply arrives.
 */
package com.solsavio.sdk.bean;

/**
 * The game's ids from the settings and the session of the logged-in player.
 */
public class GrBaseInfo {

    private static GrBaseInfo mInstance;

    private String appId;
    private String agentId;
    private String siteId;
    private GrSessionObj sessionObj;

    public static GrBaseInfo getInstance() {
        if (mInstance == null) {
            mInstance = new GrBaseInfo();
        }
        return mInstance;
    }

    /**
     * A missing key leaves its field null, since GrSDKParams.getString gives null for an absent
     * key.
     */
    public void init(GrSDKParams params) {
        appId = params.getString("SOLSAVIO_APPID");
        agentId = params.getString("SOLSAVIO_AGENT_ID");
        siteId = params.getString("SOLSAVIO_SITE_ID");
    }

    public String getAppId() {
        return appId;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getSiteId() {
        return siteId;
    }

    public GrSessionObj getSessionObj() {
        return sessionObj;
    }

    /**
     * GrConnectSDK.thirdLoginReturn calls this with the session of each login reply, replacing the
     * previous one.
     */
    public void setSessionObj(GrSessionObj sessionObj) {
        this.sessionObj = sessionObj;
    }
}
