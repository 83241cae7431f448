/* Stand-in for ByteDance's BDConvert (an ad service, not served here): keeps the AppLog it is given and logs the init. */
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;

public class BDConvert {

    private static final BDConvert INSTANCE = new BDConvert();
    private AppLog appLog;

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AppLog appLog) {
        this.appLog = appLog;
        Log.i("AppLog", "BDConvert init " + context.getPackageName());
    }
}
