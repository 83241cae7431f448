/*
 * Copies the ids of the recharge web view and its layout, plus one color, from R into fixed nested
 * classes for the SDK's own dialogs.
 */
package com.solsavio.sdk.base;

import com.solsavio.sdk.R;

/**
 * The resource ids the SDK's own dialogs use.
 */
public final class GrR {

    /**
     * View ids of the recharge web screen, its container and its close control.
     */
    public static final class id {
        public static final int gr_web_recharge = R.id.gr_web_recharge;
        public static final int gr_web_recharge_layout = R.id.gr_web_recharge_layout;
        public static final int gr_web_recharge_close = R.id.gr_web_recharge_close;
    }

    public static final class layout {
        public static final int gr_web_recharge = R.layout.gr_web_recharge;
    }

    public static final class color {
        public static final int gr_black = R.color.gr_black;
    }
}
