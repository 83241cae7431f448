/*
 * Shows a URL in a WebView inside a dialog. The steps run in a fixed order: bindLayout inflates
 * the layout, initView finds and sets up the WebView, updata loads the URL, and onStart sizes the
 * window.
 */
package com.solsavio.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.sdk.dialog.GrFullScreenDialog;

/**
 * The H5 red-packet page in a WebView, in a window of 90% by 80% of the screen.
 */
public class GrNewRedPacketDialog extends GrFullScreenDialog {

    private final String url;
    /**
     * Assigned in initView; updata reads it, so updata must run after initView.
     */
    private WebView webView;

    public GrNewRedPacketDialog(Activity activity, String url) {
        super(activity);
        this.url = url;
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(GRR.layout.gr_h5_red_packet, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View view) {
        webView = view.findViewById(GRR.id.gr_h5_red_packet_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links inside this WebView instead of handing them to another
        // app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void updata(View view) {
        webView.loadUrl(url);
    }

    @Override
    protected void onStart() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // On a 1080 by 2340 screen this gives 972 by 1872 pixels, with the fractions cut off by
        // the int cast.
        getWindow().setLayout((int) (metrics.widthPixels * 0.9), (int) (metrics.heightPixels * 0.8));
    }
}
