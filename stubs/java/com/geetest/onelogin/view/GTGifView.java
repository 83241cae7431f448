/* Stand-in for a view of GeeTest OneLogin's auth page (see OneLoginHelper). */
package com.geetest.onelogin.view;

import android.content.Context;
import android.widget.ImageView;

public class GTGifView extends ImageView {
    public GTGifView(Context context) {
        super(context);
    }
}
