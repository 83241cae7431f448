/*
 * Before each test, the SDK's static state is cleared, a local HTTP server is started and the
 * SOLSAVIO_DOMAIN manifest setting is pointed at it. The Android id is then fixed and a fresh
 * Activity is built; after each test the server stops. Subclasses call start() to run GrSDK.init
 * with the recording listener, then observe results through await, idleFor, behaviours and logged.
 */
package com.solsavio.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.geetest.onelogin.OneLoginHelper;
import com.gr.sdk.control.OneKeySDK;
import com.gr.sdk.control.SDKControl;
import com.gr.sdk.service.EnterService;
import com.bytedance.applog.AppLog;
import com.solsavio.gamesdk.rpfloatview.GrRPFloatView;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrSessionObj;
import com.solsavio.sdk.common.BaseConnectSDK;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.GrCallBackListener;
import com.solsavio.sdk.plugin.SolsavioAdvertising;
import com.solsavio.sdk.plugin.SolsavioControl;
import com.solsavio.sdk.plugin.SolsavioHonorOaid;
import com.solsavio.sdk.plugin.SolsavioHwOaid;
import com.solsavio.sdk.plugin.SolsavioMSAID;
import com.solsavio.sdk.plugin.SolsavioWakeup;
import com.solsavio.stub.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs the SDK as a game would: a Robolectric Activity, the shipped manifest with its server
 * address pointed at a stand-in server this test starts, and a listener that records what the
 * game hears.
 */
public abstract class SdkTest {

    protected StandInServer server;
    protected Activity activity;
    /**
     * Every listener callback appends one string in call order, for example "pay:-962" for
     * onPayResult(-962); tests search it by content or index.
     */
    protected final List<String> heard = new ArrayList<>();
    /**
     * Set by onLoginResult to the session the game last received; null until a login.
     */
    protected GrSessionObj session;

    protected final GrCallBackListener listener = new GrCallBackListener() {
        public void onLoginResult(GrSessionObj s) {
            session = s;
            heard.add("login");
        }

        public void onPayResult(int code) {
            heard.add("pay:" + code);
        }

        public void onLogout() {
            heard.add("logout");
        }

        public void onExit(int code) {
            heard.add("exit:" + code);
        }
    };

    @Before
    public void setUpGame() throws Exception {
        // Reset comes first so that no singleton from the previous test keeps the old server
        // address.
        resetSdk();
        // Port 0 lets the server take a free port, read back through port() for the domain
        // setting.
        server = new StandInServer(0);
        setting("SOLSAVIO_DOMAIN", "http://127.0.0.1:" + server.port());
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c21d7e04b68");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes into the app's live package meta-data, so a setting takes effect only if written
     * before start() reads it.
     */
    protected static void setting(String key, String value) throws Exception {
        Bundle metaData = shadowOf(app().getPackageManager())
                .getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData;
        metaData.putString(key, value);
    }

    protected void start() {
        GrSDK.getInstance().init(activity, listener);
    }

    /** Forgets the SDK's state, as a new start of the game does; stored preferences stay. */
    protected static void resetSdk() throws Exception {
        for (Class<?> c : new Class<?>[]{GrSDK.class, GrBaseInfo.class, BaseConnectSDK.class, SDKControl.class,
                EnterService.class, SolsavioAdvertising.class, SolsavioControl.class, SolsavioHwOaid.class,
                SolsavioHonorOaid.class, SolsavioWakeup.class, SolsavioMSAID.class, OneKeySDK.class,
                GrRPFloatView.class, OneLoginHelper.class, AppLog.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only static, non-final, object-typed fields are cleared: finals cannot be set
                // and primitives cannot hold null. Any database helper the old instance holds is
                // closed before it is dropped.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    closeStores(f.get(null));
                    f.set(null, null);
                }
            }
        }
    }

    private static void closeStores(Object instance) throws Exception {
        // A null instance yields no fields, so unset singletons are skipped; only fields declared
        // on the instance's own class are searched, not those of its superclasses.
        for (Field f : instance == null ? new Field[0] : instance.getClass().getDeclaredFields()) {
            if (SQLiteOpenHelper.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                ((SQLiteOpenHelper) f.get(instance)).close();
            }
        }
    }

    /** Runs the main thread until the condition holds, while replies arrive. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds of idle plus a 10 ms sleep give about 5 s; each idle runs the main-thread
        // tasks that network threads posted in the meantime.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 5 s");
    }

    protected static void idleFor(long millis) {
        // Advances the paused main looper's clock by millis, running each delayed task that falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The behaviour events the server received with this id, their ext as JSON. */
    protected List<JSONObject> behaviours(int id) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Map<String, String> r : server.requests("/sdk/behavior")) {
            if (String.valueOf(id).equals(r.get("action_id"))) {
                // A record without ext counts as an empty JSON object.
                list.add(new JSONObject(r.getOrDefault("ext", "{}")));
            }
        }
        return list;
    }

    /** Whether a log line of the tag contains the text. */
    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
