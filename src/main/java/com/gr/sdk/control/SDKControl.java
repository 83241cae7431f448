/*
 * Forwards game events to the advertising plugin and reports registrations and payments to the
 * server, keeping a local table of pay orders. init reads the channel type, starts the plugin when
 * the type is nonzero and drops orders already marked reported (state 2). register and pay send
 * reports through EnterService with request codes 800003 and 800001. onResponse hands those
 * replies, and the delayed virtual re-checks under 800002, to the result handlers. These notify
 * the plugin, clear finished orders and upload behaviour records with action ids 49 to 52, each
 * carrying the shared type field.
 */
package com.gr.sdk.control;

import android.util.Log;

import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrSDKBehavior;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.bean.GrUserPayParams;
import com.solsavio.sdk.bean.ReportBean;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.net.json.JsonUtility;
import com.solsavio.sdk.net.reflection.ReflectionUtils;
import com.solsavio.sdk.plugin.SolsavioAdvertising;
import com.solsavio.sdk.utils.DatabaseAdapter;
import com.solsavio.sdk.utils.HandlerUtil;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.SPUtil;
import com.gr.sdk.service.EnterService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：游戏相关渠道sdk统一管理类
 */
public class SDKControl implements HttpCallBack {

    private static SDKControl mInstance;

    /**
     * Set only in init when type is nonzero; otherwise it stays null, and JSONObject.put with a
     * null value leaves the media_sdk_version key out of every behaviour record.
     */
    private String media_sdk_version;

    /**
     * Channel SDK type from SOLSAVIO_INIT_SDK_TYPE. With 0, init does not start the advertising
     * plugin. The value is sent with every behaviour event.
     */
    private int type = 0;

    /**
     * Built when the singleton is first created, so GrSDK must already hold the application at
     * that point.
     */
    private DatabaseAdapter adapter = new DatabaseAdapter(GrSDK.getInstance().getApplication());

    public static SDKControl getInstance() {
        if (mInstance == null) {
            mInstance = new SDKControl();
        }
        return mInstance;
    }

    public void init() {

        GrSDKParams sdkParams = GrSDK.getInstance().getSDKParams();
        if (sdkParams != null) {
            type = sdkParams.getInt("SOLSAVIO_INIT_SDK_TYPE");
            Log.i("GAO_RE", "init on : " + type);
            if (type != 0) {
                SolsavioAdvertising.getInstance().init(sdkParams);
                media_sdk_version = SolsavioAdvertising.getInstance().version();
            }


        }

        // Orders in state 2 were already reported, as set in payReportResult, so startup removes
        // them from the table.
        ArrayList<GrUserPayParams> list = adapter.findAll();
        for (GrUserPayParams g : list) {
            if (g.getState() == 2) {
                adapter.remove(g.getPayParams().getOrderID());
            }
        }

    }

    public void register(String userName, String passWord) {
        // One shared-preferences flag per user name, stored under the prefix followed by the name.
        SPUtil.share("SOLSAVIO_REGISTER_UP" + userName, true);
        // Code 800003 routes the reply through onResponse to registerReportResult.
        EnterService.getInstance().getRegisterReport(type, userName, passWord, 800003, this);
    }


    public void submitMediaData(String key, JSONObject json) {
        Log.i("GAO_RE", "submit media data : " + type);
        // Each media event goes to the plugin and is also uploaded as behaviour action 52.
        SolsavioAdvertising.getInstance().submitMediaData(key, json);
        mediaEvent(key, json.toString());
    }


    public void onResume() {
        Log.i("GAO_RE", "onResume on : " + type);
        // Lifecycle calls reach the plugin even when type is 0; type is only logged here.
        SolsavioAdvertising.getInstance().onResume();
    }

    public void onPause() {
        Log.i("GAO_RE", "onPause on : " + type);
        SolsavioAdvertising.getInstance().onPause();
    }

    public void onDestory() {
        Log.i("GAO_RE", "onDestory on : " + type);
        SolsavioAdvertising.getInstance().onDestory();
    }

    public void pay(GrPayParams payBean, String goodType) {
        Log.i("GAO_RE", "pay on : " + type);
        // Code 800001 routes the reply to payReportResult.
        EnterService.getInstance().getPayReport(type, payBean, goodType, 800001, this);
    }

    /**
     * Parses the pay report, notifies the plugin when code is 1, schedules a virtual re-check when
     * flagged, then marks the original order as state 2, deletes it and sweeps any other state-2
     * rows. Any exception skips all the later steps, so the order stays in the table.
     */
    private void payReportResult(String result) {
        try {
            ReportBean bean = (ReportBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(ReportBean.class), result);
            Log.i("GAO_RE", bean.getMsg());
            String orderId = bean.getOrder_id();
            String oriOrderId = bean.getOri_order_id();
            double price = bean.getPay_amount();

            if (bean.getCode() == 1) { //支付上报成功
                payReportEvent(bean);
            }
            if (bean.getIs_virtual_report() == 1) { //虚拟上报中
                // The field type is passed on, so the re-check reports under the same channel
                // type.
                checkVirtualPayReport(type, bean.getNext_request_time());
            }

            updateOrderState(oriOrderId, 2);

            adapter.remove(oriOrderId);
            ArrayList<GrUserPayParams> list = adapter.findAll();
            for (GrUserPayParams g : list) {
                if (g.getState() == 2) {
                    adapter.remove(g.getPayParams().getOrderID());
                }
            }

            // The behaviour record always says the payment succeeded, whatever code the server
            // returned.
            payEvent(orderId, price, true, result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The plugin hears about the registration only on code 1, but registerEvent is uploaded in
     * every case the parse succeeds.
     */
    private void registerReportResult(String result) {
        try {
            ReportBean bean = (ReportBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(ReportBean.class), result);
            Log.i("GAO_RE", bean.getMsg());
            String userName = bean.getUser_name();

            if (bean.getCode() == 1) { //注册上报成功
                SolsavioAdvertising.getInstance().register(userName);
            }

            registerEvent(userName, result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void payReportEvent(ReportBean bean) {
        String orderId = bean.getOrder_id();
        double price = bean.getPay_amount();

        // The plugin is told about a payment only with a non-null order id and a nonzero amount; a
        // pay_amount of 0.0 is skipped.
        if (orderId != null && price != 0) {
            SolsavioAdvertising.getInstance().pay(bean);
        }

    }


    /**
     * Returns a new list of the stored orders whose state is not 2; the table itself is not
     * changed.
     */
    public ArrayList<GrUserPayParams> getNoUploadOrder() {
        ArrayList<GrUserPayParams> list = adapter.findAll();

        ArrayList<GrUserPayParams> noUploadList = new ArrayList<>();

        for (GrUserPayParams g : list) {
            Log.i("GAO_RE", "getNoUploadOrder");
            if (g.getState() != 2) {
                noUploadList.add(g);
                Log.i("GAO_RE", "orderid ： " + g.getPayParams().getOrderID());
            }
        }
        return noUploadList;
    }


    // 支付事件通知
    public void payEvent(String order_id, double pay_amount, boolean is_pay_success, String ext) {
        try {
            JSONObject json = new JSONObject();
            json.put("channel_sdk_type", type);
            json.put("media_sdk_version", media_sdk_version);
            json.put("order_id", order_id);
            json.put("price", pay_amount);
            json.put("pay", is_pay_success);
            json.put("data", ext);

            Log.e("GAO_RE", "payEvent ext : " + json.toString());

            // Action ids used in this class: 49 activate, 50 register, 51 pay, 52 media event.
            BaseApi.getInstance().uploadSDKBehavior(new GrSDKBehavior().sdkActionId(51).setExt(json.toString()));

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    // 注册事件通知
    protected void registerEvent(String userName, String ext) {
        try {

            JSONObject json = new JSONObject();
            json.put("channel_sdk_type", type);
            json.put("media_sdk_version", media_sdk_version);
            json.put("register", userName);
            json.put("data", ext);

            Log.e("GAO_RE", "registerEvent ext : " + json.toString());
            BaseApi.getInstance().uploadSDKBehavior(new GrSDKBehavior().sdkActionId(50).setExt(json.toString()));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 激活事件通知
    public void activateEvent() {
        try {

            JSONObject json = new JSONObject();
            json.put("channel_sdk_type", type);
            json.put("media_sdk_version", media_sdk_version);

            Log.e("GAO_RE", "activateEvent ext : " + json.toString());
            BaseApi.getInstance().uploadSDKBehavior(new GrSDKBehavior().sdkActionId(49).setExt(json.toString()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    protected void mediaEvent(String event, String json) {
        try {

            JSONObject j = new JSONObject();
            j.put("channel_sdk_type", type);
            j.put("media_sdk_version", media_sdk_version);
            j.put("event", event);
            j.put("json", json);

            Log.e("GAO_RE", "submitMediaEvent ext : " + j.toString());
            BaseApi.getInstance().uploadSDKBehavior(new GrSDKBehavior().sdkActionId(52).setExt(j.toString()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void addCart(GrPayParams payBean) {
        Log.i("GAO_RE", "addCart on : " + type);
        SolsavioAdvertising.getInstance().addCart(payBean);
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("GAO_RE", "onRequestPermissionsResult on : " + type);
        SolsavioAdvertising.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResponse(int what, Object obj) {
        // Replies to the first pay report (800001) and to the delayed virtual re-checks (800002)
        // are handled the same way; both arrive as a JSON string.
        switch (what) {
            case 800003:
                registerReportResult((String) obj);
                break;
            case 800001:
            case 800002:
                String result = (String) obj;
                Log.i("GAO_RE", "what : " + what + ",result : " + result);
                payReportResult(result);
                break;
            default:
                break;
        }
    }

    /**
     * Failed reports are ignored: nothing is retried, and the order keeps its stored state.
     */
    @Override
    public void onFailure(int what, String errorMsg) {

    }

    // 延迟 next_request_time 毫秒后再次请求虚拟支付上报
    public void checkVirtualPayReport(final int type, long next_request_time) {
        // next_request_time is the postDelayed delay in milliseconds. The re-check reply comes
        // back as 800002 to payReportResult, which schedules another check while is_virtual_report
        // stays 1, so the checks chain until the server clears it.
        HandlerUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("do run checkPayEventReport t : " + System.currentTimeMillis() / 1000);
                EnterService.getInstance().getVirtualReport(type, 800002, SDKControl.this);
            }
        }, next_request_time);
    }

    /**
     * Thin pass-throughs to the order table, keyed by order id.
     */
    public GrUserPayParams findByOrderId(String orderid) {
        return adapter.findById(orderid);
    }

    public void removeOrderState(String orderid) {
        adapter.remove(orderid);
    }

    public void updateOrderState(String orderId, int state) {
        adapter.updateState(orderId, state);
    }

    public void updateOrderTime(String orderId, long nextTime) {
        adapter.updateTime(orderId, nextTime);
    }

}
