/* Stand-in for a view of GeeTest OneLogin's auth page (see OneLoginHelper). */
package com.geetest.onelogin.view;

import android.content.Context;
import android.widget.VideoView;

public class GTVideoView extends VideoView {
    public GTVideoView(Context context) {
        super(context);
    }
}
