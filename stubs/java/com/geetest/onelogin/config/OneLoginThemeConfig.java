/*
 * Stand-in for GeeTest OneLogin's page style (see OneLoginHelper): the Builder keeps each
 * setting it is given, by name.
 */
package com.geetest.onelogin.config;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The Builder keeps each setter's arguments as an array under that setting's name, a repeated call
 * replacing the earlier one, and build hands the new config its own copy of that map. Nothing in
 * this stub reads the settings back, and OneLoginHelper here opens no auth page to style. In
 * GeeTest's OneLogin these settings lay out and style the one-key login page.
 */
public class OneLoginThemeConfig {

    private final Map<String, Object[]> settings;

    private OneLoginThemeConfig(Map<String, Object[]> settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final Map<String, Object[]> settings = new HashMap<>();

        private Builder keep(String name, Object... values) {
            settings.put(name, values);
            return this;
        }

        public Builder setDialogTheme(boolean isDialog, int width, int height, int x, int y, boolean isBottom, boolean isWebViewDialogTheme) {
            return keep("dialogTheme", isDialog, width, height, x, y, isBottom, isWebViewDialogTheme);
        }

        public Builder setAuthBGImgPath(String path) {
            return keep("authBGImgPath", path);
        }

        public Builder setAuthNavReturnImgView(String path, int width, int height, boolean hidden, int offsetX) {
            return keep("authNavReturnImgView", path, width, height, hidden, offsetX);
        }

        public Builder setLogoImgView(String path, int width, int height, boolean hidden, int offsetY, int offsetBottomY, int offsetX) {
            return keep("logoImgView", path, width, height, hidden, offsetY, offsetBottomY, offsetX);
        }

        public Builder setSloganView(int color, int size, int offsetY, int offsetBottomY, int offsetX) {
            return keep("sloganView", color, size, offsetY, offsetBottomY, offsetX);
        }

        public Builder setNumberView(int color, int size, int offsetY, int offsetBottomY, int offsetX) {
            return keep("numberView", color, size, offsetY, offsetBottomY, offsetX);
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY, int offsetBottomY, int offsetX) {
            return keep("switchView", text, color, size, hidden, offsetY, offsetBottomY, offsetX);
        }

        public Builder setLogBtnLayout(String imgPath, String uncheckedImgPath, int width, int height, int offsetY, int offsetBottomY, int offsetX) {
            return keep("logBtnLayout", imgPath, uncheckedImgPath, width, height, offsetY, offsetBottomY, offsetX);
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            return keep("logBtnTextView", text, color, size);
        }

        public Builder setLogBtnLoadingView(String imgPath, int width, int height, int offsetRight) {
            return keep("logBtnLoadingView", imgPath, width, height, offsetRight);
        }

        public Builder setPrivacyLayout(int width, int gravity, int offsetY, int offsetBottomY, boolean isUseNormalWebActivity) {
            return keep("privacyLayout", width, gravity, offsetY, offsetBottomY, isUseNormalWebActivity);
        }

        public Builder setPrivacyCheckBox(String unchecked, String checked, boolean isChecked, int width, int height, int offsetY) {
            return keep("privacyCheckBox", unchecked, checked, isChecked, width, height, offsetY);
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) {
            return keep("privacyClauseView", baseColor, clauseColor, size);
        }

        public Builder setPrivacyClauseViewTypeface(Typeface base, Typeface clause) {
            return keep("privacyClauseViewTypeface", base, clause);
        }

        public Builder setPrivacyClauseTextStrings(String s1, String s2, String s3, String s4, String s5, String s6,
                                                   String s7, String s8, String s9, String s10, String s11, String s12) {
            return keep("privacyClauseTextStrings", s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
        }

        public Builder setProtocolShakeStyle(ProtocolShakeStyle style) {
            return keep("protocolShakeStyle", style);
        }

        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig(new HashMap<>(settings));
        }
    }
}
