/* Stand-in for GeeTest OneLogin's listener (see OneLoginHelper): every callback but onResult is optional. */
package com.geetest.onelogin.listener;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.geetest.onelogin.view.GTContainerWithLifecycle;
import com.geetest.onelogin.view.GTGifView;
import com.geetest.onelogin.view.GTVideoView;
import com.geetest.onelogin.view.LoadingImageView;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {

    public abstract void onResult(JSONObject jsonObject);

    public void onAuthActivityCreate(Activity activity) {
    }

    public void onAuthActivityViewInit(TextView otherWaysView, TextView sloganView, TextView loginBtn, TextView numberView,
                                       TextView logBtnText, TextView privacyTextView, CheckBox privacyCheckBox,
                                       RelativeLayout logBtnLayout, RelativeLayout navLayout, RelativeLayout onekeyContainer,
                                       RelativeLayout numberAndSwitch, LinearLayout privacyLayout, RelativeLayout loadingLayout,
                                       RelativeLayout logoLayout, ImageView logoImgView, ImageView navImgView,
                                       LoadingImageView loadingImageView, GTGifView gtGifView,
                                       GTContainerWithLifecycle gtContainerWithLifecycle, GTVideoView gtVideoView,
                                       ImageView videoPlaceholder, FrameLayout adContainerView) {
    }

    public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAuthWebActivityCreate(Activity activity) {
    }

    public void onLoginButtonClick() {
    }

    public void onPrivacyCheckBoxClick(boolean state) {
    }

    public void onBackButtonClick() {
    }

    public void onSwitchButtonClick() {
    }

    public void onPrivacyClick(String privacyName, String privacyUrl) {
    }

    public void onRequestTokenSecurityPhone(String securityPhone) {
    }

    public void onLoginLoading() {
    }
}
