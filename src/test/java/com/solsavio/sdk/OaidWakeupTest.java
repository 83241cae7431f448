/*
 * Checks where the device id comes from on each phone brand, how the MIIT helper handles a missing
 * supplier, the wakeup plugin's need for init first, and what plugin facades do when no plugin is
 * loaded. startOn restarts the SDK with empty preferences and a chosen brand. It then waits for
 * the stored oaid and checks that the one-key login body sends that oaid as uuid.
 */
package com.solsavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.gr.sdk.control.OneKeySDK;
import com.gr.sdk.msa.MiitHelper;
import com.solsavio.sdk.plugin.SolsavioControl;
import com.solsavio.sdk.plugin.SolsavioHonorOaid;
import com.solsavio.sdk.plugin.SolsavioHwOaid;
import com.solsavio.sdk.plugin.SolsavioWakeup;
import com.solsavio.sdk.utils.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OaidWakeupTest extends SdkTest {

    private void startOn(String brand, String expectedOaid) throws Exception {
        // resetSdk keeps preferences, so they are cleared here; otherwise an oaid stored under the
        // previous brand would satisfy the wait at once.
        resetSdk();
        app().getSharedPreferences("solsavio_sdk", 0).edit().clear().commit();
        ShadowBuild.setBrand(brand);
        ShadowBuild.setManufacturer(brand);
        start();
        await(() -> expectedOaid.equals(SPUtil.getString("gr_oaid")));
        JSONObject loginBody = new JSONObject(new OneKeySDK().getThirdToken("t", "p", ""));
        assertEquals(expectedOaid, loginBody.getString("uuid"));
    }

    @Test
    public void oaidComesFromTheBrandsSourceAndIsSentAsDeviceId() throws Exception {
        final String[] msa = new String[1];
        MdidSdkHelper.InitSdk(app(), false, (support, supplier) -> msa[0] = supplier.getOAID());
        String huawei = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(app()).getId();
        String honor = com.hihonor.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(app()).getId();
        // The three sources return three different ids, so each startOn check can tell which
        // source the SDK used.
        assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(msa[0], huawei, honor)).size());

        startOn("HUAWEI", huawei);
        await(() -> SolsavioHwOaid.getInstance().isInited());
        startOn("HONOR", honor);
        assertTrue(SolsavioHonorOaid.getInstance().isSupported());
        // A brand matching neither of the first two must take its id from the MSA helper's
        // supplier.
        startOn("Xiaomi", msa[0]);
    }

    @Test
    public void miitHelperWithoutSupplierDeliversNothing() {
        final List<String> delivered = new ArrayList<>();
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                delivered.add(oaid);
            }

            public void isSupport(boolean isSupport) {
                delivered.add("support");
            }

            public void initCallback(int value) {
            }
        }).OnSupport(true, null);
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void wakeupReportsTheIntentOnlyAfterInit() throws Exception {
        start();
        Activity woken = Robolectric.buildActivity(Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("solsavio://open?from=ad"))).setup().get();
        // Only the wakeup after initSDK is reported, so exactly one behaviour 52 arrives; the
        // sleep and idle afterwards give a late second report time to show up.
        SolsavioWakeup.getInstance().wakeup(woken);
        SolsavioWakeup.getInstance().initSDK(woken);
        SolsavioWakeup.getInstance().wakeup(woken);
        await(() -> behaviours(52).size() == 1);
        // The slashes appear escaped because the ext is logged as JSON text.
        assertTrue(logged("AppLog", "onEventV3 wakeup {\"uri\":\"solsavio:\\/\\/open?from=ad\"}"));
        assertEquals("wakeup", behaviours(52).get(0).getString("event"));
        Thread.sleep(100);
        idleFor(10);
        assertEquals(1, behaviours(52).size());
    }

    @Test
    public void facadesWithoutPluginReturnFalseAndDropCalls() {
        // start() is not called, so no plugin is loaded: each facade answers false, ignores its
        // calls, and asking for the login dialog opens nothing.
        assertFalse(SolsavioHwOaid.getInstance().isSupported());
        assertFalse(SolsavioHwOaid.getInstance().isInited());
        assertFalse(SolsavioHonorOaid.getInstance().isSupport("getOAID"));
        assertFalse(SolsavioWakeup.getInstance().isSupport("wakeup"));
        SolsavioHwOaid.getInstance().getOAID();
        SolsavioHonorOaid.getInstance().getOAID();
        SolsavioWakeup.getInstance().wakeup(activity);
        SolsavioControl.getInstance().callbackLoginDialog(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
