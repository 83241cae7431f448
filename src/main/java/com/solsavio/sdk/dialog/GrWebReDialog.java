/*
 * Shows a full-screen dialog whose WebView loads a payment page at path. It hands any link that
 * starts with PAY_ALIPAY, PAY_ALIPAYS or PAY_WX to another app through an ACTION_VIEW intent.
 * Every way out of the dialog goes through payCallback: the close button, onBackPressed, the back
 * key in onKeyDown, and the page's JavaScript close() bridge. payCallback asks PayService for the
 * order state, reports a result code to the BaseConnectSDK listener and then dismisses. The
 * isCallBack flag is shared by all these paths so that only one state request runs at a time.
 */
package com.solsavio.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solsavio.sdk.base.GrR;
import com.solsavio.sdk.common.BaseConnectSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.PayService;
import com.solsavio.sdk.utils.DialogHelper;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class GrWebReDialog extends GrFullScreenDialog {
    private WebView webRecharge;
    private String path;
    private FrameLayout frameLayout;
    private TextView textBtnClose;
    private final String BACKGROUND_ALIPAY = "alipay";
    /**
     * Set from the constructor's imageUrl argument and only compared with BACKGROUND_ALIPAY;
     * updata calls equals on it, so it must not be null.
     */
    private String background;
    private String orderId;
    private final String  PAY_WX = "weixin:";

    private final String PAY_ALIPAYS = "alipays://";
    private final  String PAY_ALIPAY ="alipay://";
    private String refererUrl;
    /**
     * True while an order-state request is in flight; both callbacks reset it, so a later exit
     * attempt can query again.
     */
    private boolean isCallBack = false;

    public GrWebReDialog(Activity activity, String path, String order_id, String refererUrl,String imageUrl) {
        super(activity);
        this.path = path;
        this.orderId = order_id;
        this.refererUrl = refererUrl;
        this.background = imageUrl;
    }

    @Override
    public void initView(View rootView) {
        // These ids must exist in the gr_web_recharge layout inflated by bindLayout, or the fields
        // stay null and updata fails.
        webRecharge = findViewById(GrR.id.gr_web_recharge);
        frameLayout = findViewById(GrR.id.gr_web_recharge_layout);
        textBtnClose = findViewById(GrR.id.gr_web_recharge_close);
    }

    /**
     * 填充数据
     *
     * @param rootView
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void updata(View rootView) {
        webRecharge.setBackgroundColor(Color.TRANSPARENT);
        textBtnClose.setVisibility(View.VISIBLE);
        // Hidden again in onPageFinished, or earlier when shouldOverrideUrlLoading hands an
        // app-scheme link to another app.
        DialogHelper.showProgressDialog(getActivity(), "加载中...");
        // Any value other than the marker gives the container a black background. The marker
        // instead shows the container as a loading backdrop. Either way onPageFinished later hides
        // the container.
        if (!background.equals(BACKGROUND_ALIPAY)) {
            LogUtil.i("enter ");
            webRecharge.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(GrR.color.gr_black);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
        }
        webRecharge.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, HTTP subresources inside an HTTPS payment page are blocked.
            webRecharge.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webRecharge.getSettings().setJavaScriptEnabled(true);
        webRecharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webRecharge.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webRecharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webRecharge.getSettings().setLoadsImagesAutomatically(true);
        webRecharge.getSettings().setDomStorageEnabled(true);
        // The app cache lives under the app's private files directory, capped at 1024*1024*20 =
        // 20,971,520 bytes.
        String appCachePath = getActivity().getFilesDir().getAbsolutePath() + "/cache/";
        webRecharge.getSettings().setAppCachePath(appCachePath);
        webRecharge.getSettings().setAppCacheMaxSize(1024 * 1024 * 20);
        webRecharge.getSettings().setAppCacheEnabled(true);
        // The Referer header is sent only with this first request, not with later navigations
        // inside the page.
        if (refererUrl != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("Referer", refererUrl);
            webRecharge.loadUrl(path, map);
        } else {
            webRecharge.loadUrl(path);
        }
        // Page scripts reach the bridge as imagelistner.close(); its methods run off the UI
        // thread, which is why close() posts to runOnUiThread.
        webRecharge.addJavascriptInterface(new JavascriptInterfaces(getActivity()), "imagelistner");
        webRecharge.setWebViewClient(new SampleWebViewClient());
        textBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payCallback();
            }
        });
    }

    /**
     * For example, if the close button is tapped twice quickly, the second tap returns at once
     * because the first request is still pending. The -998 code is passed to PayService unchanged.
     */
    private void payCallback() {
        if (isCallBack){
            return;
        }
        isCallBack = true;
        DialogHelper.showProgressDialog(getActivity(),"正在完成支付");
        PayService.getInstance().getOrderPayState(-998, orderId, new HttpCallBack() {
            @Override
            public void onResponse(int code, Object data) {
                // Assumes the success payload is a String; a non-String object would throw
                // ClassCastException here.
                String msg = (String) data;
                isCallBack = false;
                DialogHelper.hideProgressDialog();
                // The success path reports -962 to the SDK listener whatever msg holds; msg only
                // decides whether a toast appears.
                BaseConnectSDK.getInstance().getCallBackListener().onPayResult(-962);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.toastShow(msg);
                }
                dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                isCallBack = false;
                DialogHelper.hideProgressDialog();
                // The failure path reports -961 and shows a fixed toast instead of the server
                // message.
                BaseConnectSDK.getInstance().getCallBackListener().onPayResult(-961);
                ToastUtils.toastShow("支付失败");
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not close the dialog directly; it closes only after the order-state request
        // answers.
        webRecharge.setBackground(null);
        payCallback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d("OnKeyDown:" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                webRecharge.setBackground(null);
                payCallback();
                break;
            }
        }
        return true;
    }

    @Override
    public void dismiss() {
        // The WebView is destroyed before the dialog itself is dismissed, so this dialog instance
        // cannot load pages again afterwards.
        webRecharge.destroyDrawingCache();
        webRecharge.destroy();
        super.dismiss();
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(GrR.layout.gr_web_recharge, null);
    }

    public class JavascriptInterfaces {
        private Context context;

        public JavascriptInterfaces(Context c) {
            context = c;
        }

        @JavascriptInterface
        @SuppressWarnings("all")
        public void close() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payCallback();
                }
            });
        }
    }

    private class SampleWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.i("url : " + url);
            if (isAlipayScheme(url)) {
                try {
                    DialogHelper.hideProgressDialog();
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (url.startsWith(PAY_WX)) {
                try {
                    DialogHelper.hideProgressDialog();
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs after every finished page, redirects included. The first one hides the
            // loading backdrop and the loading progress dialog.
            frameLayout.setVisibility(View.GONE);
            DialogHelper.hideProgressDialog();
        }

        /**
         * 是否支付宝
         */
        private boolean isAlipayScheme(String url) {
            if (url.startsWith(PAY_ALIPAY) || url.startsWith(PAY_ALIPAYS)) {
                return true;
            }
            LogUtil.i("return fasle ");
            return false;
        }
    }
}
