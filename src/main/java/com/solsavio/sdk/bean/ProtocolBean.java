/*
 * Holds a reply with an int ret and a nested ProtocolDataBean, exposed through getters only.
 */
package com.solsavio.sdk.bean;

public class ProtocolBean {
    private int ret;
    private ProtocolDataBean data;

    public int getRet() {
        return ret;
    }

    public ProtocolDataBean getData() {
        return data;
    }
}
