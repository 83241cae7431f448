/*
 * Checks start-up: init reads the app id from the manifest settings, keeps the application and
 * loads the advertising plugin. It also checks the behaviour 49 record, whose ext carries the SDK
 * type and the plugin's version and whose game_id is the app id. The second test covers a plugin
 * that cannot be loaded.
 */
package com.solsavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.common.GrPluginFactory;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.plugin.SolsavioAdvertising;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends SdkTest {

    @Test
    public void startReadsSettingsLoadsPluginsAndReportsActivation() throws Exception {
        start();
        assertEquals("100", GrBaseInfo.getInstance().getAppId());
        assertEquals(activity.getApplication(), GrSDK.getInstance().getApplication());
        assertTrue(SolsavioAdvertising.getInstance().isSupported());
        assertEquals("6.16.9", SolsavioAdvertising.getInstance().version());

        await(() -> behaviours(49).size() == 1);
        JSONObject activation = behaviours(49).get(0);
        assertEquals(1, activation.getInt("channel_sdk_type"));
        assertEquals("6.16.9", activation.getString("media_sdk_version"));
        assertEquals("100", server.requests("/sdk/behavior").get(0).get("game_id"));
    }

    @Test
    public void absentPluginGivesNullAndItsFacadeDropsCalls() {
        // A class name that does not exist and the int key 17 both give null rather than throwing.
        assertNull(GrPluginFactory.getInstance().initPluginWithoutActivity("com.gr.sdk.control.NoSuchSDK"));
        assertNull(GrPluginFactory.getInstance().initPluginWithoutActivity(17));

        // With no start, the facade reports no support and a null version, and its calls return
        // without effect or error.
        SolsavioAdvertising advertising = SolsavioAdvertising.getInstance();
        assertFalse(advertising.isSupported());
        assertFalse(advertising.isSupport("pay"));
        assertNull(advertising.version());
        advertising.register("u1");
        advertising.onResume();
    }
}
