/*
 * Reuses the H5 red-packet dialog but sizes its window to the whole screen.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The H5 red-packet page over the whole screen.
 */
public class GrNewRedPacket2Dialog extends GrNewRedPacketDialog {

    public GrNewRedPacket2Dialog(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    protected void onStart() {
        // Replaces the parent's 90% by 80% sizing and does not call it, so the window fills the
        // screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
