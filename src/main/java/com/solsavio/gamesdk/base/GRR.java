/*
 * Gathers the view, layout and drawable ids of the red-packet and SMS-login screens into fixed
 * nested classes, so dialog code refers to GRR instead of R directly. Each constant just copies
 * the matching R value.
 */
package com.solsavio.gamesdk.base;

import com.solsavio.sdk.R;

/**
 * The resource ids the red-packet dialogs use.
 */
public final class GRR {

    /**
     * View ids: GrSmsLoginDialog looks up the gr_sms_* fields and GrNewRedPacketDialog looks up
     * gr_h5_red_packet_web.
     */
    public static final class id {
        public static final int gr_red_packet_guide_bg = R.id.gr_red_packet_guide_bg;
        public static final int gr_red_packet_guide_bt = R.id.gr_red_packet_guide_bt;
        public static final int gr_red_packet_guide_close = R.id.gr_red_packet_guide_close;
        public static final int gr_red_packet_guide2_time = R.id.gr_red_packet_guide2_time;
        public static final int gr_red_packet_guide2_get = R.id.gr_red_packet_guide2_get;
        public static final int gr_red_packet_guide2_close = R.id.gr_red_packet_guide2_close;
        public static final int gr_h5_red_packet_web = R.id.gr_h5_red_packet_web;
        public static final int gr_sms_phone = R.id.gr_sms_phone;
        public static final int gr_sms_code = R.id.gr_sms_code;
        public static final int gr_sms_get_code = R.id.gr_sms_get_code;
        public static final int gr_sms_login = R.id.gr_sms_login;
    }

    /**
     * Layouts: gr_h5_red_packet is inflated by GrNewRedPacketDialog and gr_sms_login is set as
     * content by GrSmsLoginDialog.
     */
    public static final class layout {
        public static final int solsavio_red_packet_guide = R.layout.solsavio_red_packet_guide;
        public static final int solsavio_red_packet_guide2 = R.layout.solsavio_red_packet_guide2;
        public static final int gr_h5_red_packet = R.layout.gr_h5_red_packet;
        public static final int gr_sms_login = R.layout.gr_sms_login;
    }

    /**
     * Drawables named for the red-packet guide, copied unchanged from R.
     */
    public static final class drawable {
        public static final int solsavio_red_paket_guide_bg = R.drawable.solsavio_red_paket_guide_bg;
        public static final int solsavio_red_paket_guide_bt = R.drawable.solsavio_red_paket_guide_bt;
    }
}
