/* Stand-in for a view of GeeTest OneLogin's auth page (see OneLoginHelper). */
package com.geetest.onelogin.view;

import android.content.Context;
import android.widget.ImageView;

public class LoadingImageView extends ImageView {
    public LoadingImageView(Context context) {
        super(context);
    }
}
