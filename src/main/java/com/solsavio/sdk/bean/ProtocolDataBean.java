/*
 * Holds two text fields of a reply's data part, exposed through getters only.
 */
package com.solsavio.sdk.bean;

public class ProtocolDataBean {
    private String flash_auth_status;
    private String flash_auth_id;

    public String getFlash_auth_status() {
        return flash_auth_status;
    }

    public String getFlash_auth_id() {
        return flash_auth_id;
    }
}
