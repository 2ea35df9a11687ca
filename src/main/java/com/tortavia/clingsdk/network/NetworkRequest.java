/*
 * Immutable description of one SDK cloud request. The name selects a path from a fixed table, and
 * the path decides both the HTTP method and whether the parameters go into the url or the form
 * body. The same encode routine serves both cases.
 */
package com.tortavia.clingsdk.network;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个 SDK 云端请求。url 由请求名查出的路径拼在 ClingNetWorkService.mServerBaseUrl 之后；
 * 以 "?" 结尾的路径用 GET 带查询参数，其余用 POST 表单。
 */
public class NetworkRequest {
    /**
     * Maps a request name to its path. A trailing "?" marks a GET, and its query string is
     * appended directly after the "?".
     */
    private static final Map<String, String> PATHS = new HashMap<>();

    static {
        PATHS.put("bindDevice", "user/quick/bind");
        PATHS.put("unbindDevice", "user/device/remove");
        PATHS.put("editUserProfile", "user/profile/edit");
        PATHS.put("getUserProfile", "user/profile/get");
        PATHS.put("getLostDevices", "lost/data?");
        PATHS.put("foundDevice", "lost/found?");
        PATHS.put("confirmPills", "pill/confirm?");
        PATHS.put("firmwareInfo", "firmware/latest?");
    }

    public final String name;
    public final String url;
    public final boolean get;
    public final Map<String, Object> params;
    public final NetworkCallback callback;

    public NetworkRequest(String name, Map<String, Object> params, NetworkCallback callback) {
        this.name = name;
        this.params = params;
        this.callback = callback;
        String path = PATHS.get(name);
        get = path.endsWith("?");
        // For a GET, params {lost_id=5} give base + "lost/found?lost_id=5"; empty params leave the
        // url ending in "?". POST urls carry no query.
        this.url = ClingNetWorkService.mServerBaseUrl + path + (get ? encode(params) : "");
    }

    /**
     * Builds a query string with Uri.Builder, which percent-encodes keys and values. Null values
     * are skipped, and other values become their String.valueOf text. ClingNetWorkService also
     * uses this string as the POST form body.
     */
    static String encode(Map<String, Object> params) {
        Uri.Builder b = new Uri.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    b.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        String query = b.build().getEncodedQuery();
        // A builder with no parameters yields null here; it is mapped to "" so callers can
        // concatenate the result without a null check.
        return query == null ? "" : query;
    }
}
