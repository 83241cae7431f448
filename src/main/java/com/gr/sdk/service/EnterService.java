/*
 * Builds the form parameters for the register, pay and virtual reports and posts each one through
 * BaseApi to its own path. The caller's what and callBack are passed through untouched. All three
 * share params(type), so channel_sdk_type and the optional tt_channel and tt_version fields are
 * always built the same way.
 */
package com.gr.sdk.service;

import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.common.GrPluginFactory;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.pluginInterface.GRTTChannel;
import com.solsavio.sdk.utils.DatabaseAdapter;

import java.util.HashMap;

/**
 * The register, pay and virtual reports. Each carries the TT channel plugin's channel and
 * version when that plugin is loaded and supported.
 */
public class EnterService {

    private static EnterService mInstance;

    /**
     * Created by class name when the singleton is built. The factory returns null when that class
     * cannot be made, and params then leaves out the TT fields.
     */
    private final GRTTChannel ttChannel = (GRTTChannel) GrPluginFactory.getInstance()
            .initPluginWithoutActivity("com.gr.sdk.control.TTChannelSDK");

    /**
     * Opened on GrSDK's Application, so the first getInstance call must come after GrSDK.init.
     */
    private final DatabaseAdapter adapter = new DatabaseAdapter(GrSDK.getInstance().getApplication());

    public static EnterService getInstance() {
        if (mInstance == null) {
            mInstance = new EnterService();
        }
        return mInstance;
    }

    public void getRegisterReport(int type, String userName, String passWord, int what, HttpCallBack callBack) {
        HashMap<String, String> params = params(type);
        params.put("user_name", userName);
        BaseApi.getInstance().post("/sdk/register_report", params, what, callBack);
    }

    /**
     * The order is stored first, so it stays among the unreported ones until a reply handles it.
     */
    public void getPayReport(int type, GrPayParams payBean, String goodType, int what, HttpCallBack callBack) {
        // The save comes before the request is built, so the order is stored even if the post
        // later fails.
        adapter.save(payBean);
        HashMap<String, String> params = params(type);
        params.put("order_id", payBean.getOrderID());
        // The price is sent as String.valueOf of a double, for example 6 becomes "6.0".
        params.put("price", String.valueOf(payBean.getPrice()));
        params.put("good_type", goodType);
        BaseApi.getInstance().post("/sdk/pay_report", params, what, callBack);
    }

    public void getVirtualReport(int type, int what, HttpCallBack callBack) {
        BaseApi.getInstance().post("/sdk/virtual_report", params(type), what, callBack);
    }

    /**
     * For type 3 with a supported TT plugin this gives channel_sdk_type "3" plus tt_channel and
     * tt_version; without the plugin only channel_sdk_type is set.
     */
    private HashMap<String, String> params(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel_sdk_type", String.valueOf(type));
        if (ttChannel != null && ttChannel.isSupported()) {
            params.put("tt_channel", ttChannel.getChannel());
            params.put("tt_version", ttChannel.getVersion());
        }
        return params;
    }
}
