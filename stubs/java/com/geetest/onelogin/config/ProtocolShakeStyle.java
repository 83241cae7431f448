/* Stand-in for GeeTest OneLogin's ProtocolShakeStyle (see OneLoginHelper). */
package com.geetest.onelogin.config;

public enum ProtocolShakeStyle {
    SHAKE_HORIZONTAL
}
