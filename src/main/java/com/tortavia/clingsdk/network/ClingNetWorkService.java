/*
 * HTTP client for the SDK cloud. addRequest and download queue their work on one background
 * thread, so requests run one at a time in the order they were submitted. The private request
 * method opens the connection and returns the body bytes. Every callback is posted back to the
 * main looper. Response bodies are decoded as UTF-8 text and also parsed into a map with Gson.
 */
package com.tortavia.clingsdk.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortavia.clingsdk.model.ClingBleAlarmConnectionModel;
import com.tortavia.clingsdk.network.download.AlmanacDownloadCallback;
import com.tortavia.clingsdk.score.Log2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 云端（固件、绑定登记等）的 HTTP 客户端。地址取系统属性 cling.server，测试时指向本机的服务替身。
 * 请求在后台线程执行，回调回到主线程。
 */
public class ClingNetWorkService {
    private static final String TAG = "ClingNetWorkService";
    /**
     * Read once when the class loads. NetworkRequest builds its urls from this value at
     * construction time, so changing it later affects only requests created afterwards.
     */
    public static String mServerBaseUrl = System.getProperty("cling.server", "https://cloud.band.example/api/");

    /**
     * A single worker thread serializes requests and downloads, so a slow download delays every
     * request queued after it.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only checks that a base url is set; no connection is made.
     */
    public boolean Init() {
        return mServerBaseUrl != null;
    }

    public void addRequest(final NetworkRequest request) {
        mExecutor.execute(() -> {
            try {
                // GET requests already carry their parameters in the url, so only POST requests
                // get a form body. Passing null as progress means no progress callbacks are made.
                final String body = new String(request(request.url, request.get ? null
                        : NetworkRequest.encode(request.params), null), "UTF-8");
                final HashMap<String, Object> map = parseMap(body);
                // Both callbacks run in one posted task: onResponse with the raw text first, then
                // onResponseMap. The map is null when the body is empty or cannot be parsed as a
                // JSON object.
                mMainHandler.post(() -> {
                    request.callback.onResponse(request, body);
                    request.callback.onResponseMap(request, map);
                });
            } catch (final Exception e) {
                Log2.warn(TAG, "%s failed: %s", request.url, e);
                mMainHandler.post(() -> request.callback.onNetworkFailed(request, e));
            }
        });
    }

    /**
     * 下载文件（相对路径拼在云端地址之后），进度为百分比，失败时回调 onSucceeded(null)。
     */
    public void download(final String url, final AlmanacDownloadCallback cb) {
        mExecutor.execute(() -> {
            byte[] data = null;
            try {
                // Relative paths are appended to the base url; anything starting with "http" is
                // used as it is.
                data = request(url.startsWith("http") ? url : mServerBaseUrl + url, null, cb);
            } catch (Exception e) {
                Log2.warn(TAG, "download %s failed: %s", url, e);
            }
            // Copied into a final local because the lambda below cannot capture the reassigned
            // data variable. On failure it stays null, and that null is how the callback learns of
            // the error.
            final byte[] result = data;
            mMainHandler.post(() -> cb.onSucceeded(result));
        });
    }

    public void startDownloadAlmanac(AlmanacDownloadCallback cb) {
        download("ephemeris.bin", cb);
    }

    /**
     * 以下是 SDK 自己的云端上传；本应用的分钟数据由 app 上传到自己的服务器，这里不再上传。
     */
    public void doMinuteDatasUpload() {
    }

    public void doSportsDatasBubbleUpload() {
    }

    public void uploadDirtyBleConnectionList() {
    }

    public void uploadAlarmConnectionStatus(ClingBleAlarmConnectionModel record, NetworkCallback cb) {
    }

    private byte[] request(String url, String form, final AlmanacDownloadCallback progress) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connect timeout is 10 s and the read timeout is 20 s. Exceeding either limit
            // throws and ends the request as a failure.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // A null form means a plain GET. A non-null form, even an empty one, makes the request
            // a POST with a URL-encoded UTF-8 body.
            if (form != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            // Only 200 counts as success; every other code, including other 2xx codes, throws.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length, and in that case no
            // progress is reported.
            long total = conn.getContentLength();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bytes.write(buf, 0, n);
                    if (progress != null && total > 0) {
                        // Percent received so far: 4096 of 8192 bytes gives 50. The 100L keeps the
                        // product in long arithmetic. One task is posted to the main thread for
                        // each chunk read.
                        final long percent = bytes.size() * 100L / total;
                        mMainHandler.post(() -> progress.onProgress(percent));
                    }
                }
            }
            return bytes.toByteArray();
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            conn.disconnect();
        }
    }

    private static HashMap<String, Object> parseMap(String body) {
        try {
            // Gson turns JSON numbers into Double inside this map, so readers must treat numeric
            // values as Number.
            return new Gson().fromJson(body, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
