/*
 * A modal guide dialog that advertises the red packet feature and lets the user open it or close
 * the guide. Background and button images come from URLs, with bundled drawables used when a URL
 * is empty or fails to load. The button pulses until the dialog is dismissed. Opening closes the
 * guide and shows one of two red packet dialogs, chosen by the session's full-screen flag. It then
 * puts the floating red packet view to sleep.
 */
package com.solsavio.gamesdk.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.rpfloatview.GrRPFloatView;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.common.GrSDK;

public class GrNewRedPacketGuideDialog extends GrNewRedPacketGuideCustomDialog {

    private ImageView ivBg, ivShow, ivClose;
    /**
     * Remote image URLs; either may be empty, in which case its bundled drawable is shown instead.
     */
    private String bgUrl, btUrl;
    private ObjectAnimator shake;

    public GrNewRedPacketGuideDialog(Activity activity, String bgUrl, String btUrl) {
        super(activity);
        this.bgUrl = bgUrl;
        this.btUrl = btUrl;
    }

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return  inflater.inflate(GRR.layout.solsavio_red_packet_guide, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View view) {
        ivBg = view.findViewById(GRR.id.gr_red_packet_guide_bg);
        ivShow = view.findViewById(GRR.id.gr_red_packet_guide_bt);
        ivClose = view.findViewById(GRR.id.gr_red_packet_guide_close);
        ivShow.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        showImg(ivBg, GRR.drawable.solsavio_red_paket_guide_bg, bgUrl);
        showImg(ivShow, GRR.drawable.solsavio_red_paket_guide_bt, btUrl);
        startShakeByPropertyAnim(ivShow);

        // Back presses and outside touches are ignored, so only ivShow or ivClose can close the
        // guide.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void showImg(ImageView imageView, int errResId, String url) {
        // With no SDK context no load starts, and the view keeps whatever the layout gave it.
        if (GrSDK.getInstance().getContext() != null) {
            RequestOptions options = new RequestOptions().error(errResId);
            // An empty URL loads the fallback drawable directly, and a URL that fails to load is
            // replaced by the same drawable through the error option.
            Glide.with(GrSDK.getInstance().getContext()).load(TextUtils.isEmpty(url) ? errResId : url).apply(options).into(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ivShow) {
            // The guide closes before the next dialog is built; getActivity still supplies the
            // host activity for it.
            dismiss();
            // A flag value of 0 opens GrNewRedPacketDialog and any other value opens
            // GrNewRedPacket2Dialog; both receive the session's H5 SDK URL.
            if(GrBaseInfo.getInstance().getSessionObj().getIs_full_screen() == 0){
                Log.d("xyy_hb","GrNewRedPacketDialog");
                new GrNewRedPacketDialog(getActivity(), GrBaseInfo.getInstance().getSessionObj().getH5_sdk_url()).show();
            }else{
                Log.d("xyy_hb","GrNewRedPacket2Dialog");
                new GrNewRedPacket2Dialog(getActivity(), GrBaseInfo.getInstance().getSessionObj().getH5_sdk_url()).show();
            }
            // Only opening the red packet clears the float view's notice and starts its dormancy;
            // closing with ivClose does neither.
            GrRPFloatView.getInstance().setHasNotice(false);
            GrRPFloatView.getInstance().startRedPacketDormancy();

        } else if(v == ivClose){
            dismiss();
        }
    }

    /**
     * 属性动画实现:
     * @param v
     */
    private void startShakeByPropertyAnim(View v){
        if (v == null) return;
        // The animation runs in endless 800 ms cycles, scaling from 1.0 to 1.1 and back on both
        // axes, until dismiss cancels it.
        shake = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("ScaleX", 1.f, 1.1f,1.0f),PropertyValuesHolder.ofFloat("ScaleY", 1.f, 1.1f,1.0f));

        shake.setDuration(800);
        shake.setRepeatCount(ValueAnimator.INFINITE);
        shake.start();
    }

    @Override
    public void dismiss() {
        if (shake != null) {
            shake.cancel();
        }
        // onDismiss is called here without checking whether the host activity has been destroyed.
        onDismiss();
    }

    @Override
    public void onStart() {
        super.onStart(1.0,1.0);
    }

    @Override
    public void updata(View view) {

    }

    @Override
    public void show() {
        onShow();
    }
}
