/*
 * Every post copies the four id fields and the caller's parameters into one map, then runs send on
 * the single worker thread. send URL-encodes the map as a form body, requires HTTP 200 and reads
 * the body as UTF-8. The outcome reaches the callback through HandlerUtil.runOnMainThread, as
 * onResponse with the body or onFailure with a fixed message.
 */
package com.solsavio.sdk;

import android.net.Uri;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrSDKBehavior;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.HandlerUtil;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one HTTP helper of the SDK's services: a form POST to the server address of the settings,
 * with the game, agent, site and device ids added, sent on a worker thread. The reply body
 * reaches the callback on the main thread.
 */
public class BaseApi {

    private static BaseApi mInstance;

    /**
     * A single thread means requests are sent one at a time, in the order post was called.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static BaseApi getInstance() {
        if (mInstance == null) {
            mInstance = new BaseApi();
        }
        return mInstance;
    }

    public void post(String path, Map<String, String> params, final int what, final HttpCallBack callBack) {
        // A fresh map for each call, so the caller's map is never changed.
        final Map<String, String> body = new HashMap<>();
        body.put("game_id", GrBaseInfo.getInstance().getAppId());
        body.put("agent_id", GrBaseInfo.getInstance().getAgentId());
        body.put("site_id", GrBaseInfo.getInstance().getSiteId());
        body.put("uuid", Util.getDeviceParams());
        // Added after the defaults, so a caller key of the same name, such as uuid, replaces the
        // default value.
        body.putAll(params);
        // getDomain is read from the settings by GrSDK.init, so a post made before init builds its
        // URL without a domain.
        final String url = GrSDK.getInstance().getDomain() + path;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String reply = send(url, body);
                    HandlerUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // reply is the raw body text; callers cast it to String and parse it
                            // themselves.
                            callBack.onResponse(what, reply);
                        }
                    });
                } catch (final Exception e) {
                    LogUtil.i("request failed " + url + " : " + e);
                    HandlerUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(what, "网络异常，请稍后重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the behaviour's parameters with empty callbacks, so the reply and any failure are
     * ignored.
     */
    public void uploadSDKBehavior(GrSDKBehavior behavior) {
        post("/sdk/behavior", behavior.getParams(), 0, new HttpCallBack() {
            @Override
            public void onResponse(int what, Object obj) {
            }

            @Override
            public void onFailure(int what, String errorMsg) {
            }
        });
    }

    /**
     * Called only on the worker thread, since it blocks on the network.
     */
    private static String send(String url, Map<String, String> params) throws Exception {
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as an empty field, for example ext=, instead of failing.
            form.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // post always adds four id keys, so the query here is never empty.
        byte[] data = form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are 10000 ms, so connecting and each read wait at most 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            // Any status other than 200, including other 2xx codes, becomes an exception and so
            // reaches onFailure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            // Runs whether the request succeeds or throws.
            connection.disconnect();
        }
    }
}
