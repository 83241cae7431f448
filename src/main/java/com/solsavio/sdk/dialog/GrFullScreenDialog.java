/*
 * Base class for dialogs that cover the screen in the platform's black full-screen theme and build
 * their content in three subclass steps during onCreate. The creating activity is kept for
 * subclasses through getActivity.
 */
package com.solsavio.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A full-screen dialog that builds itself: bindLayout gives its view, then initView finds the
 * views and updata fills them.
 */
public abstract class GrFullScreenDialog extends Dialog {

    private final Activity activity;

    public GrFullScreenDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist before setContentView, and initView runs before updata on the same
        // view, so updata can use whatever initView looked up.
        View view = bindLayout(getLayoutInflater(), savedInstanceState);
        setContentView(view);
        initView(view);
        updata(view);
    }

    public Activity getActivity() {
        return activity;
    }

    public abstract View bindLayout(LayoutInflater inflater, Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract void updata(View view);
}
