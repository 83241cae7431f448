/*
 * A modal dialog that counts down five minutes and keeps pulsing its "get" button while it is
 * open. The countdown starts when the base class calls updata, not when the view is built. Each
 * tick writes the remaining time into tvCountDown. Pressing either button, or letting the
 * countdown run out, reports to the OnCountDownCallBack and closes the dialog. dismiss stops both
 * the timer and the animation before handing teardown to the base class, so neither keeps running
 * against a closed dialog.
 */
package com.solsavio.gamesdk.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GRR;

public class GrNewRedPacketGuide2Dialog extends GrNewRedPacketGuideCustomDialog {

    private TextView tvCountDown;
    private ImageView ivGet, ivClose;
    /**
     * Only startCountDown creates the timer; dismiss cancels it and sets it to null, so a
     * cancelled timer is never cancelled or used again.
     */
    private CountDownTimer timer;
    private ObjectAnimator shake;
    private OnCountDownCallBack onCountDownCallBack;
    /**
     * 5 × 60 × 1000 = 300000 ms, the full countdown length.
     */
    private static final long COUNT_DOWN_TIME_MS = 5 * 60 * 1000;
    private static final int ANIMATION_DURATION_MS = 800;

    public GrNewRedPacketGuide2Dialog(Activity activity, OnCountDownCallBack onCountDownCallBack) {
        super(activity);
        this.onCountDownCallBack = onCountDownCallBack;
    }

    @Override
    public synchronized void dismiss() {
        // Cancelling stops any later onTick or onFinish, so closing with a button cannot also fire
        // the timer's own callback later.
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        if (shake != null) {
            shake.cancel();
        }
        Activity activity = getActivity();
        // The base onDismiss runs only while the host activity is alive; on a destroyed activity
        // the timer and animation are still stopped but the teardown is skipped.
        if(activity != null && !activity.isDestroyed()){
            Log.d("GAO_RE",GrNewRedPacketGuide2Dialog.class.getSimpleName() + "!isDestroyed");
            onDismiss();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View view) {
        tvCountDown = view.findViewById(GRR.id.gr_red_packet_guide2_time);
        ivGet = view.findViewById(GRR.id.gr_red_packet_guide2_get);
        ivClose = view.findViewById(GRR.id.gr_red_packet_guide2_close);
        ivGet.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        startShakeByPropertyAnim(ivGet);
        // Back presses and outside touches are ignored, so only the two buttons or the countdown
        // end this dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Both buttons behave alike: the callback is notified first, then the dialog closes.
        if (v == ivGet || v == ivClose) {
            if (onCountDownCallBack != null)
                onCountDownCallBack.onFinish();
            dismiss();
        }
    }

    private void startCountDown() {
        // One tick per 1000 ms over 300000 ms; a first tick at about 300000 ms gives 300 s, that
        // is 5 min 0 s, shown as "0:5:0".
        timer = new CountDownTimer(COUNT_DOWN_TIME_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                // The hour is always shown as 0. For example, 299999 ms gives 299 s, which is 4 min
                // and 59 s, shown as "0:4:59". Fields are not zero-padded.
                long secondOfHour = second % (60 * 60);
                long minute = secondOfHour / 60;
                second = second % 60;
                tvCountDown.setText(String.format("%d:%d:%d后红包失效", 0, minute, second));
            }

            @Override
            public void onFinish() {
                // The order is the reverse of onClick: the dialog closes first, then the callback
                // runs. The timer has already finished, so the cancel inside dismiss has no effect
                // on it.
                dismiss();
                if (onCountDownCallBack != null)
                    onCountDownCallBack.onFinish();
            }
        };
        timer.start();
    }

    /**
     * 属性动画实现:
     * @param v
     */
    private void startShakeByPropertyAnim(View v){
        if (v == null) return;
        // Each cycle scales the view on both axes from 1.0 up to 1.1 and back to 1.0, giving a
        // pulse around its pivot.
        shake = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("ScaleX", 1.f, 1.1f,1.0f),PropertyValuesHolder.ofFloat("ScaleY", 1.f, 1.1f,1.0f));

        shake.setDuration(ANIMATION_DURATION_MS);
        // The pulse repeats for as long as the animator runs.
        shake.setRepeatCount(ValueAnimator.INFINITE);
        shake.start();
    }

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(GRR.layout.solsavio_red_packet_guide2, null);
    }

    @Override
    public void onStart() {
        super.onStart(1.0,1.0);
    }

    @Override
    public void updata(View view) {
        // Starting the countdown here means it begins when the base class calls updata, not when
        // initView builds the view.
        startCountDown();
    }

    @Override
    public void show(){
        // Showing goes through the base class's onShow rather than the platform Dialog.show.
        onShow();
    }

    public interface OnCountDownCallBack {
        /** 倒计时结束*/
        void onFinish();
    }
}
