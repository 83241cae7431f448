/*
 * Stand-in for Huawei's advertising-id client (a device service, not served here): the id comes
 * from the device it runs on (its ANDROID_ID); a device without one has no advertising id.
 */
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AdvertisingIdClient {

    public static boolean isAdvertisingIdAvailable(Context context) {
        return androidId(context) != null;
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        String androidId = androidId(context);
        if (androidId == null) {
            throw new IOException("advertising id unavailable");
        }
        return new Info(UUID.nameUUIDFromBytes(("huawei:" + androidId).getBytes(StandardCharsets.UTF_8)).toString());
    }

    private static String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
