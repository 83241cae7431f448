/* Stand-in for ByteDance AppLog's InitConfig (an ad service, not served here): keeps the app id, channel and switches. */
package com.bytedance.applog;

import java.util.HashMap;
import java.util.Map;

/**
 * Each setter only records its value in options under its own name, for AppLog.init to log; in
 * this stub no switch changes what gets collected, unlike AppLog, where they govern gathered
 * device data.
 */
public class InitConfig {

    private final String aid;
    private final String channel;
    private final Map<String, Object> options = new HashMap<>();

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public void setUriConfig(int uriConfig) {
        options.put("uriConfig", uriConfig);
    }

    public void setEnablePlay(boolean enable) {
        options.put("enablePlay", enable);
    }

    public void setImeiEnable(boolean enable) {
        options.put("imeiEnable", enable);
    }

    public void setLogEnable(boolean enable) {
        options.put("logEnable", enable);
    }

    public void setIccIdEnabled(boolean enable) {
        options.put("iccIdEnabled", enable);
    }

    public void setSerialNumberEnable(boolean enable) {
        options.put("serialNumberEnable", enable);
    }

    public void setMacEnable(boolean enable) {
        options.put("macEnable", enable);
    }

    public void setOperatorInfoEnabled(boolean enable) {
        options.put("operatorInfoEnabled", enable);
    }

    public void setAndroidIdEnabled(boolean enable) {
        options.put("androidIdEnabled", enable);
    }

    public void setAutoStart(boolean autoStart) {
        options.put("autoStart", autoStart);
    }

    public void setAutoTrackEnabled(boolean enable) {
        options.put("autoTrackEnabled", enable);
    }
}
