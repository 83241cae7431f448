/*
 * Gives the SDK's TT channel interface the channel name and version read through HumeSDK, and
 * reports itself supported for every event.
 */
package com.gr.sdk.control;

import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.pluginInterface.GRTTChannel;

public class TTChannelSDK implements GRTTChannel {
    @Override
    public boolean isSupportMethod(String event) {
        return true;
    }

    @Override
    public boolean isSupported() {
        Log.d("GAO_RE", "tt channel is true");
        return true;
    }

    @Override
    public String getVersion() {
        return HumeSDK.getVersion();
    }

    @Override
    public String getChannel() {
        // Read from the application context on every call; nothing is cached.
        String channel = HumeSDK.getChannel(GrSDK.getInstance().getApplication().getApplicationContext());
        Log.d("GAO_RE", "tt channel : " + channel);

        return channel;
    }
}
