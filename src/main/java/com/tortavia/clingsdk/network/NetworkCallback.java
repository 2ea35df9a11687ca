/*
 * Callbacks for SDK cloud requests. ClingNetWorkService.addRequest calls onResponse and
 * onResponseMap on success, and onNetworkFailed with the exception on failure.
 */
package com.tortavia.clingsdk.network;

import org.apache.http.HttpResponse;

import java.util.HashMap;

/**
 * SDK 云端请求的回调，都在主线程调用。
 */
public interface NetworkCallback {
    void onNetworkFailed(NetworkRequest request, Object result);

    void onResponse(NetworkRequest request, String response);

    boolean onResponseMap(NetworkRequest request, HashMap<String, Object> map);

    boolean onHttpResponse(NetworkRequest request, HttpResponse response);

    void onProgress(NetworkRequest request, Object progress);
}
