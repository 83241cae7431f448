/*
 * Parsed login reply, read by GrSDK and GrSmsLoginDialog. GrSDK treats code 1 as success and shows
 * msg otherwise; the username, passwd and session are taken only on success.
 */
package com.solsavio.sdk.bean;

/**
 * A login reply: the account and the session it carries.
 */
public class GrTokenBean {
    private int code;
    private String msg;
    private String username;
    private String passwd;
    private GrSessionObj session;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUsername() {
        return username;
    }

    public String getPasswd() {
        return passwd;
    }

    public GrSessionObj getSession() {
        return session;
    }
}
