package com.solsavio.gamesdk.rpfloatview;

/**
 * The state of the red-packet entry: whether it shows a notice and whether it is dormant.
 */
public class GrRPFloatView {

    private static GrRPFloatView mInstance;

    private boolean hasNotice;
    private boolean dormant;

    public static GrRPFloatView getInstance() {
        if (mInstance == null) {
            mInstance = new GrRPFloatView();
        }
        return mInstance;
    }

    public void setHasNotice(boolean hasNotice) {
        this.hasNotice = hasNotice;
    }

    public boolean hasNotice() {
        return hasNotice;
    }

    public void startRedPacketDormancy() {
        dormant = true;
    }

    public boolean isDormant() {
        return dormant;
    }
}
