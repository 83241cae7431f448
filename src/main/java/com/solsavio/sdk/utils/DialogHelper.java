/*
 * Keeps at most one static progress dialog. Showing a new one dismisses the current one first, and
 * the user cannot cancel it, so only hideProgressDialog removes it.
 */
package com.solsavio.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time.
 */
public class DialogHelper {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String msg) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so a second hide does nothing.
            progressDialog = null;
        }
    }
}
