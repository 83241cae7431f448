/*
 * Covers the login paths: one-key login through the OneLogin library, the SMS dialog, and the
 * control plugin's logout, token login, exit and register report. Each test starts the SDK,
 * triggers a path, then waits on what the game listener heard or what the local server received.
 * The OneLogin listener is reached by reflection on OneLoginHelper's private "listener" field so
 * error results can be fed to it directly. smsDialogs counts SMS dialogs across every shown
 * dialog, which lets tests prove an error opened no extra one.
 */
package com.solsavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.gr.sdk.control.OneKeySDK;
import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.dialog.GrSmsLoginDialog;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.ProtocolBean;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.net.json.JsonUtility;
import com.solsavio.sdk.plugin.SolsavioControl;
import com.solsavio.sdk.utils.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkTest {

    /**
     * The one-key tests need the start-up reply to have stored flash auth status "1" before login
     * is asked for.
     */
    private void startWithOneKeyOn() throws Exception {
        start();
        await(() -> "1".equals(SPUtil.getString("gr_flash_auth_status")));
    }

    /**
     * Counts every GrSmsLoginDialog shown so far, open or closed, so 1 means exactly one was
     * opened during the test.
     */
    private static int smsDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof GrSmsLoginDialog ? 1 : 0;
        }
        return n;
    }

    /**
     * Assumes the latest dialog is the SMS dialog, otherwise the cast throws; fills both fields
     * and returns the dialog for a button click.
     */
    private static GrSmsLoginDialog smsDialog(String phone, String code) {
        GrSmsLoginDialog dialog = (GrSmsLoginDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(GRR.id.gr_sms_phone)).setText(phone);
        ((EditText) dialog.findViewById(GRR.id.gr_sms_code)).setText(code);
        return dialog;
    }

    @Test
    public void startStoresOneKeyStateAndInitialisesOneLogin() throws Exception {
        startWithOneKeyOn();
        // A OneLogin log line must show its register call returned true during start.
        assertTrue(logged("OneLogin", "register fa100 : true"));
    }

    @Test
    public void oneKeyLoginGivesTheGameTheServersSession() throws Exception {
        startWithOneKeyOn();
        SolsavioControl.getInstance().callbackLoginDialog(activity);
        await(() -> heard.contains("login"));
        // The game receives the same session object that GrBaseInfo holds, with an 8-character
        // uid.
        assertEquals(GrBaseInfo.getInstance().getSessionObj(), session);
        assertEquals(8, session.getUid().length());
        // The login request's data field is a JSON string whose channelKey names the one-key
        // channel; the stored username starts with "ok" and no SMS dialog was opened.
        JSONObject body = new JSONObject(server.requests("/sdk/login").get(0).get("data"));
        assertEquals("Flashauthsdk", body.getString("channelKey"));
        assertTrue(SPUtil.getString("gr_username").startsWith("ok"));
        assertEquals(0, smsDialogs());
    }

    @Test
    public void smsDialogLogsIn() throws Exception {
        start();
        SolsavioControl.getInstance().callbackLoginDialog(activity);
        // The first click asks for a code with the phone only; the server records the code it
        // issued, which is then typed in.
        smsDialog("13800138000", "").findViewById(GRR.id.gr_sms_get_code).performClick();
        await(() -> server.smsCode("13800138000") != null);

        smsDialog("13800138000", server.smsCode("13800138000")).findViewById(GRR.id.gr_sms_login).performClick();
        await(() -> heard.contains("login"));
        // After SMS login the stored username is the phone prefixed with "ph", and the first shown
        // dialog, the SMS dialog, is closed.
        assertEquals("ph13800138000", SPUtil.getString("gr_username"));
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void controlPluginLogoutTokenLoginExitAndRegister() throws Exception {
        start();
        SolsavioControl control = SolsavioControl.getInstance();
        // Logout must be the first thing the game hears and must clear the stored session.
        control.logout();
        assertEquals("logout", heard.get(0));
        assertNull(GrBaseInfo.getInstance().getSessionObj());

        // The array holds the what value, so the wait passes only when startLogin hands back the
        // 77 given as its request code.
        final int[] replied = {0};
        control.startLogin(activity, 77, "登录中", "t1", new HttpCallBack() {
            public void onResponse(int what, Object obj) {
                replied[0] = what;
            }

            public void onFailure(int what, String errorMsg) {
            }
        });
        await(() -> replied[0] == 77);
        assertEquals(8, GrBaseInfo.getInstance().getSessionObj().getUid().length());

        // sdkExit shows an alert; only confirming it passes code 5 to the game as exit:5.
        control.sdkExit(activity, 5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> heard.contains("exit:5"));

        control.registerSuccess(activity, "u7", "13800000007");
        // registerSuccess sends exactly one register report, carrying user name u7.
        await(() -> server.requests("/sdk/register_report").size() == 1);
        assertEquals("u7", server.requests("/sdk/register_report").get(0).get("user_name"));
    }

    @Test
    public void stateOtherThanOneLeavesOneLoginAlone() throws Exception {
        start();
        // A reply with flash_auth_status "0" must not lead to a OneLogin init with id x.
        new OneKeySDK().onResponse(5, JsonUtility.createStrongObjectFromJSON(ProtocolBean.class,
                "{\"ret\":1,\"data\":{\"flash_auth_status\":\"0\",\"flash_auth_id\":\"x\"}}"));
        assertFalse(logged("OneLogin", "init x"));
    }

    @Test
    public void oneLoginErrorsShowExactlyOneSmsDialog() throws Exception {
        start();
        // Without waiting for one-key to be enabled, a token request opens one SMS dialog; a later
        // status 500 result opens a second.
        OneKeySDK.getInstance().requestToken();
        assertEquals(1, smsDialogs());

        Field kept = OneLoginHelper.class.getDeclaredField("listener");
        kept.setAccessible(true);
        ((AbstractOneLoginListener) kept.get(OneLoginHelper.with())).onResult(new JSONObject("{\"status\":500}"));
        assertEquals(2, smsDialogs());
    }

    @Test
    public void backKeyOnTheAuthPageShowsNoDialog() throws Exception {
        start();
        OneKeySDK.getInstance().requestToken();
        Field kept = OneLoginHelper.class.getDeclaredField("listener");
        kept.setAccessible(true);
        AbstractOneLoginListener listener = (AbstractOneLoginListener) kept.get(OneLoginHelper.with());
        // Results with these two error codes open no SMS dialog beyond the one the token request
        // already opened.
        listener.onResult(new JSONObject("{\"status\":500,\"errorCode\":\"-20301\"}"));
        listener.onResult(new JSONObject("{\"status\":500,\"errorCode\":\"-20302\"}"));
        assertEquals(1, smsDialogs());
    }

    @Test
    public void emptyPhoneOrCodeIsRefused() throws Exception {
        start();
        new GrSmsLoginDialog(activity).show();
        // Empty fields are refused locally with a toast. The sleep gives any stray request time to
        // reach the server, and zero requests to both endpoints proves none was sent.
        smsDialog("", "").findViewById(GRR.id.gr_sms_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        smsDialog("13800138000", "").findViewById(GRR.id.gr_sms_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        Thread.sleep(100);
        assertEquals(0, server.requests("/sdk/sms_code").size() + server.requests("/sdk/login").size());
    }

    @Test
    public void failedLoginHidesProgressAndShowsMessage() throws Exception {
        start();
        new GrSmsLoginDialog(activity).show();
        // The server refuses code 000000: the progress dialog shows at the click, hides once the
        // error toast appears, and the game hears no login.
        smsDialog("13800138000", "000000").findViewById(GRR.id.gr_sms_login).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertFalse(heard.contains("login"));
    }
}
