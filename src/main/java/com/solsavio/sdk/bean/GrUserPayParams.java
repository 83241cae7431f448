package com.solsavio.sdk.bean;

/**
 * A stored order with its report state and the time of its next report.
 */
public class GrUserPayParams {
    private final GrPayParams payParams;
    private final int state;
    private final long time;

    public GrUserPayParams(GrPayParams payParams, int state, long time) {
        this.payParams = payParams;
        this.state = state;
        this.time = time;
    }

    public GrPayParams getPayParams() {
        return payParams;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }
}
