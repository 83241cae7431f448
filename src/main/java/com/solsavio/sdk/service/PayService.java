/*
 * Lazily created singleton that posts an order id to /sdk/order_state through BaseApi and reduces
 * the reply to its msg member before passing it on under the same request code.
 */
package com.solsavio.sdk.service;

import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.interfaces.HttpCallBack;

import org.json.JSONObject;

import java.util.HashMap;

public class PayService {

    private static PayService mInstance;

    public static PayService getInstance() {
        if (mInstance == null) {
            mInstance = new PayService();
        }
        return mInstance;
    }

    /**
     * Asks for an order's pay state; the reply's message reaches the callback.
     */
    public void getOrderPayState(int what, String orderId, final HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        BaseApi.getInstance().post("/sdk/order_state", params, what, new HttpCallBack() {
            @Override
            public void onResponse(int what, Object obj) {
                try {
                    // optString gives an empty string when msg is absent. A reply that is null or
                    // not a JSON object throws here and goes to onFailure with the exception's
                    // message instead.
                    callBack.onResponse(what, new JSONObject((String) obj).optString("msg"));
                } catch (Exception e) {
                    callBack.onFailure(what, e.getMessage());
                }
            }

            @Override
            public void onFailure(int what, String errorMsg) {
                // Transport failures pass through unchanged, with the same request code.
                callBack.onFailure(what, errorMsg);
            }
        });
    }
}
