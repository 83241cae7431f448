package com.solsavio.sdk.interfaces;

/**
 * Reply of a server request, delivered on the main thread under the request code it was sent
 * with.
 */
public interface HttpCallBack {
    void onResponse(int what, Object obj);

    void onFailure(int what, String errorMsg);
}
