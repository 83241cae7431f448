package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.solsavio.sdk.dialog.GrFullScreenDialog;

/**
 * Base of the red-packet guide dialogs: onShow and onDismiss are the Dialog's own show and
 * dismiss, and onStart sizes the window as a share of the screen.
 */
public abstract class GrNewRedPacketGuideCustomDialog extends GrFullScreenDialog implements View.OnClickListener {

    public GrNewRedPacketGuideCustomDialog(Activity activity) {
        super(activity);
    }

    public void onShow() {
        super.show();
    }

    public void onDismiss() {
        super.dismiss();
    }

    public void onStart(double width, double height) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        getWindow().setLayout((int) (metrics.widthPixels * width), (int) (metrics.heightPixels * height));
    }
}
