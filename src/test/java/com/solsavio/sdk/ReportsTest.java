/*
 * Checks SDKControl's reports: register, pay, media events, cart and lifecycle calls reach the ad
 * plugin, seen as AppLog log lines, and reach the local server as behaviour records. Pay orders
 * are stored locally before they are reported. An accepted report removes the order, while a
 * failed or unreadable reply keeps it. Tests wait with behaviours(id) until the server holds the
 * expected records.
 */
package com.solsavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.gr.sdk.control.SDKControl;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.utils.DatabaseAdapter;
import com.solsavio.sdk.utils.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends SdkTest {

    /**
     * Builds a pay order with the given id and price and a fixed product name.
     */
    private static GrPayParams order(String id, double price) {
        GrPayParams order = new GrPayParams();
        order.setOrderID(id);
        order.setPrice(price);
        order.setProductName("60钻石");
        return order;
    }

    @Test
    public void registerReportReachesAdPluginWithTtChannel() throws Exception {
        start();
        SDKControl.getInstance().register("u1", "13800000000");
        await(() -> behaviours(50).size() == 1);
        assertTrue(logged("AppLog", "onEventRegister method=Acme-u1 success=true"));
        assertEquals("u1", behaviours(50).get(0).getString("register"));
        Map<String, String> report = server.requests("/sdk/register_report").get(0);
        assertEquals("toutiao_1", report.get("tt_channel"));
        assertEquals("1.0.0-standin", report.get("tt_version"));
        // The phone number given at register must not end up in the SDK's preferences file.
        assertFalse(activity.getSharedPreferences("solsavio_sdk", 0).getAll().toString().contains("13800000000"));
    }

    @Test
    public void payReportStoresOrderReachesAdPluginAndRemovesOrder() throws Exception {
        start();
        SDKControl.getInstance().pay(order("o1", 6.99), "gold");
        // The order is stored before its report goes out, so it is listed as not uploaded right
        // after pay.
        assertEquals("o1", SDKControl.getInstance().getNoUploadOrder().get(0).getPayParams().getOrderID());

        await(() -> behaviours(51).size() == 1);
        // AppLog logs the amount as a whole 6 for price 6.99, while the behaviour ext keeps 6.99.
        assertTrue(logged("AppLog", "onEventPurchase id=o1 number=1 success=true amount=6"));
        JSONObject pay = behaviours(51).get(0);
        assertEquals("6.16.9", pay.getString("media_sdk_version"));
        assertEquals(6.99, pay.getDouble("price"), 0);
        assertNull(SDKControl.getInstance().findByOrderId("o1"));
    }

    @Test
    public void mediaDataCartAndActivation() throws Exception {
        start();
        SDKControl.getInstance().submitMediaData("level_up", new JSONObject().put("level", 3));
        SDKControl.getInstance().addCart(order("o2", 1));
        // The media event and the cart call each produce exactly one behaviour record, 52 and 49.
        await(() -> behaviours(52).size() == 1 && behaviours(49).size() == 1);
        assertTrue(logged("AppLog", "onEventV3 level_up {\"level\":3}"));
        assertEquals("level_up", behaviours(52).get(0).getString("event"));
    }

    @Test
    public void lifecycleReachesAdPlugin() {
        start();
        SDKControl.getInstance().onResume();
        SDKControl.getInstance().onPause();
        // onDestory and the permission result only have to run without throwing; only resume and
        // pause are checked in the log.
        SDKControl.getInstance().onDestory();
        SDKControl.getInstance().onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(logged("AppLog", "onResume com.solsavio.sdk"));
        assertTrue(logged("AppLog", "onPause com.solsavio.sdk"));
    }

    @Test
    public void orderStoreAndStartSweep() {
        start();
        DatabaseAdapter store = new DatabaseAdapter(app());
        store.save(order("a", 1));
        store.save(order("b", 2));
        store.save(order("c", 3));
        SDKControl control = SDKControl.getInstance();
        // After b's state change two of the three orders are still listed as not uploaded;
        // removing c deletes it outright.
        control.updateOrderState("b", 2);
        control.updateOrderTime("a", 99);
        assertEquals(99, control.findByOrderId("a").getTime());
        assertEquals(2, control.getNoUploadOrder().size());
        control.removeOrderState("c");
        assertNull(control.findByOrderId("c"));

        // init sweeps the order whose state was set to 2 and keeps a.
        control.init();
        assertNull(control.findByOrderId("b"));
        assertNotNull(control.findByOrderId("a"));
        store.close();
    }

    @Test
    public void adPluginStartsAppLogOnlyWithPrivacyConsent() throws Exception {
        start();
        // Without privacy consent AppLog is not initialised and the first behaviour report carries
        // an empty did.
        await(() -> behaviours(1).size() == 1);
        assertFalse(logged("AppLog", "init aid"));
        assertEquals("", server.requests("/sdk/behavior").get(0).get("did"));

        // The stored consent survives resetSdk, so the second start initialises AppLog, and the
        // third behaviour request reports AppLog's device id.
        SPUtil.share("is_agreed_privacy", true);
        resetSdk();
        start();
        await(() -> behaviours(1).size() == 2);
        assertTrue(logged("AppLog", "init aid=100001 channel=acme"));
        assertFalse(AppLog.getDid().isEmpty());
        assertEquals(AppLog.getDid(), server.requests("/sdk/behavior").get(2).get("did"));
    }

    @Test
    public void refusedRegisterReportStillSendsBehaviour() throws Exception {
        start();
        // An empty user name logs no AppLog register event, yet behaviour 50 is still sent.
        SDKControl.getInstance().register("", "x");
        await(() -> behaviours(50).size() == 1);
        assertFalse(logged("AppLog", "onEventRegister"));
    }

    @Test
    public void unansweredOrUnreadableReportKeepsOrder() throws Exception {
        start();
        // With the server down the report gets no answer; a reply body that is not JSON, fed in
        // directly, also leaves the one order stored.
        server.stop();
        SDKControl.getInstance().pay(order("o3", 3), "gold");
        Thread.sleep(200);
        idleFor(100);
        SDKControl.getInstance().onResponse(800001, "<html>");
        assertEquals(1, SDKControl.getInstance().getNoUploadOrder().size());
    }

    @Test
    public void virtualReportIsAskedAgainAfterNextRequestTime() throws Exception {
        start();
        // A virtual pay sends behaviour 51 without a purchase event at first. After one second of
        // looper time the SDK asks virtual_report once, sends a second 51 and logs the purchase
        // with amount 30.
        SDKControl.getInstance().pay(order("v1", 30), "virtual");
        await(() -> behaviours(51).size() == 1);
        assertFalse(logged("AppLog", "onEventPurchase"));

        idleFor(1000);
        await(() -> behaviours(51).size() == 2);
        assertEquals(1, server.requests("/sdk/virtual_report").size());
        assertTrue(logged("AppLog", "onEventPurchase id=v1 number=1 success=true amount=30"));
    }

    @Test
    public void sdkTypeZeroLeavesAdPluginUninitialised() throws Exception {
        // With SDK type 0 no behaviour 1 is sent, and the activation record reports
        // channel_sdk_type 0.
        setting("SOLSAVIO_INIT_SDK_TYPE", "0");
        start();
        await(() -> behaviours(49).size() == 1);
        assertEquals(0, behaviours(1).size());
        assertEquals(0, behaviours(49).get(0).getInt("channel_sdk_type"));
    }
}
