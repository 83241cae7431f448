/*
 * Login session fields: uid, session id, a full-screen flag and an H5 URL. They are set when a
 * reply is parsed and have no setters.
 */
package com.solsavio.sdk.bean;

/**
 * The session the server gives at login.
 */
public class GrSessionObj {
    private String uid;
    private String session_id;
    private int is_full_screen;
    private String h5_sdk_url;

    public String getUid() {
        return uid;
    }

    public String getSession_id() {
        return session_id;
    }

    /**
     * An int flag, not a boolean.
     */
    public int getIs_full_screen() {
        return is_full_screen;
    }

    public String getH5_sdk_url() {
        return h5_sdk_url;
    }
}
