/*
 * Exercises the red-packet guide dialogs and the recharge web dialog against a started SDK. A
 * hand-made login reply sets the session's full-screen flag and H5 URL, which decide which
 * red-packet dialog the guide opens. A shared helper clicks the guide button and returns the web
 * dialog that click produced. The recharge tests check the page load, its loading dialog, the
 * hand-off of wallet links and the single order-state query on close. Dialogs the SDK opens itself
 * are found through Robolectric's shadow dialog records, so the latest dialog is read right after
 * the click that opens it.
 */
package com.solsavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.dialog.GrNewRedPacket2Dialog;
import com.solsavio.gamesdk.dialog.GrNewRedPacketDialog;
import com.solsavio.gamesdk.dialog.GrNewRedPacketGuide2Dialog;
import com.solsavio.gamesdk.dialog.GrNewRedPacketGuideDialog;
import com.solsavio.gamesdk.rpfloatview.GrRPFloatView;
import com.solsavio.sdk.base.GrR;
import com.solsavio.sdk.common.GrConnectSDK;
import com.solsavio.sdk.dialog.GrWebReDialog;
import com.solsavio.sdk.service.GRVerifyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends SdkTest {

    /**
     * The URL put into the session as h5_sdk_url; openRedPacketFromGuide expects the red-packet
     * web view to have loaded exactly this string.
     */
    private static final String H5 = "http://127.0.0.1/h5/red_packet?uid=1";

    /**
     * Sends a hand-built third-party auth reply through the verify service's parser into the
     * connect SDK, so the session holds uid 1, the given is_full_screen value and the H5 URL; for
     * 0 the JSON reads "is_full_screen":0.
     */
    private void loginWithFullScreen(int fullScreen) {
        GrConnectSDK.getInstance().thirdLoginReturn(GRVerifyService.getInstance().parseThirdAuthResult(
                "{\"code\":1,\"session\":{\"uid\":\"1\",\"is_full_screen\":" + fullScreen + ",\"h5_sdk_url\":\"" + H5 + "\"}}"));
    }

    /**
     * The notice flag is set before the click so that the hasNotice check proves the click cleared
     * it. The guide button must close the guide, put the float view to sleep and open a dialog
     * whose web view loaded H5.
     */
    private Dialog openRedPacketFromGuide() {
        GrNewRedPacketGuideDialog guide = new GrNewRedPacketGuideDialog(activity, "", null);
        guide.show();
        GrRPFloatView.getInstance().setHasNotice(true);
        guide.findViewById(GRR.id.gr_red_packet_guide_bt).performClick();
        assertFalse(guide.isShowing());
        assertFalse(GrRPFloatView.getInstance().hasNotice());
        assertTrue(GrRPFloatView.getInstance().isDormant());
        // The dialog opened by the click is the latest one the shadow recorded.
        Dialog h5 = ShadowDialog.getLatestDialog();
        assertEquals(H5, shadowOf((WebView) h5.findViewById(GRR.id.gr_h5_red_packet_web)).getLastLoadedUrl());
        return h5;
    }

    @Test
    public void guideShowsBundledImagesAndOpensTheH5RedPacket() throws Exception {
        start();
        GrNewRedPacketGuideDialog guide = new GrNewRedPacketGuideDialog(activity, null, "");
        guide.show();
        ImageView bg = guide.findViewById(GRR.id.gr_red_packet_guide_bg);
        // The background image arrives asynchronously, so the test waits for a drawable instead of
        // checking right after show.
        await(() -> bg.getDrawable() != null);
        guide.findViewById(GRR.id.gr_red_packet_guide_close).performClick();
        assertFalse(guide.isShowing());
        // Unlike the guide button, the close button leaves the float view awake.
        assertFalse(GrRPFloatView.getInstance().isDormant());

        // is_full_screen 0 must give exactly GrNewRedPacketDialog (assertSame on the class rules
        // out subclasses), while 1 gives the GrNewRedPacket2Dialog variant.
        loginWithFullScreen(0);
        Dialog sized = openRedPacketFromGuide();
        assertSame(GrNewRedPacketDialog.class, sized.getClass());
        loginWithFullScreen(1);
        assertTrue(openRedPacketFromGuide() instanceof GrNewRedPacket2Dialog);
    }

    @Test
    public void countdownCallsBackOnGetAndAfterFiveMinutes() {
        ValueAnimator.setDurationScale(0f); // animations off, so that they move no clock
        final List<Boolean> showingAtCallback = new ArrayList<>();
        // A one-element array lets the callback, built first, read the dialog assigned later; each
        // callback records whether that dialog was still showing when it was called.
        GrNewRedPacketGuide2Dialog[] dialog = new GrNewRedPacketGuide2Dialog[1];
        GrNewRedPacketGuide2Dialog.OnCountDownCallBack callBack = () -> showingAtCallback.add(dialog[0].isShowing());

        dialog[0] = new GrNewRedPacketGuide2Dialog(activity, callBack);
        dialog[0].show();
        // One second of main looper time brings the timer one second below five minutes.
        idleFor(1000);
        assertEquals("0:4:59后红包失效", ((TextView) dialog[0].findViewById(GRR.id.gr_red_packet_guide2_time)).getText().toString());
        // Tapping get calls back while the dialog is still up, so the first record is true, and
        // then closes it.
        dialog[0].findViewById(GRR.id.gr_red_packet_guide2_get).performClick();
        assertEquals(true, showingAtCallback.get(0));
        assertFalse(dialog[0].isShowing());

        // A second dialog left alone for five minutes calls back with itself already closed; a
        // size of 2 proves neither dialog called back twice.
        dialog[0] = new GrNewRedPacketGuide2Dialog(activity, callBack);
        dialog[0].show();
        idleFor(5 * 60 * 1000);
        assertEquals(false, showingAtCallback.get(1));
        assertEquals(2, showingAtCallback.size());
    }

    /**
     * Opens the recharge dialog for order o1 with its page URL, referer URL and pay type; each
     * recharge test starts from here.
     */
    private GrWebReDialog recharge() {
        GrWebReDialog dialog = new GrWebReDialog(activity, "http://127.0.0.1/pay?order=o1", "o1", "http://game.example/", "alipay");
        dialog.show();
        return dialog;
    }

    @Test
    public void rechargeLoadsPageWithRefererAndHandsWalletLinksOn() {
        start();
        WebView web = (WebView) recharge().findViewById(GrR.id.gr_web_recharge);
        assertEquals("http://127.0.0.1/pay?order=o1", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // get() throws if no ProgressDialog was shown, so this also asserts that loading was
        // displayed.
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        // Calling the client's onPageFinished directly stands for the page finishing, which must
        // hide the loading dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/pay?order=o1");
        assertFalse(loading.isShowing());
        assertEquals("http://game.example/", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // Each wallet-scheme link is claimed by the client (true) and started as an activity
        // carrying that URI; the check after the loop shows neither link was loaded into the web
        // view.
        for (String wallet : new String[]{"alipays://platformapi/startapp?x=1", "weixin://wap/pay?x=1"}) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, wallet));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(wallet, started.getData().toString());
        }
        assertEquals("http://127.0.0.1/pay?order=o1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void rechargeCloseAndBackQueryTheOrderOnce() throws Exception {
        start();
        GrWebReDialog dialog = recharge();
        // Close button and back key are both used, yet the server must see one order-state query,
        // for o1, and the game hears pay:-962.
        dialog.findViewById(GrR.id.gr_web_recharge_close).performClick();
        dialog.onBackPressed();
        await(() -> heard.contains("pay:-962"));
        assertEquals(1, server.requests("/sdk/order_state").size());
        assertEquals("o1", server.requests("/sdk/order_state").get(0).get("order_id"));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pageCloseWithoutServerReportsFailure() throws Exception {
        start();
        GrWebReDialog dialog = recharge();
        // Stopping the server before the page's close call makes the order query fail, which the
        // game hears as pay:-961.
        server.stop();
        // The page-side object is registered under the name "imagelistner"; the cast lets the test
        // call close as page script would.
        Object page = shadowOf((WebView) dialog.findViewById(GrR.id.gr_web_recharge)).getJavascriptInterface("imagelistner");
        assertNotNull(page);
        ((GrWebReDialog.JavascriptInterfaces) page).close();
        await(() -> heard.contains("pay:-961"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
