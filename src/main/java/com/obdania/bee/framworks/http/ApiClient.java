/*
 * Builds Retrofit ApiService instances that send every request through AddCookiesInterceptor. They
 * parse JSON with Gson, accept RxJava2 return types and deliver Call callbacks on the main thread.
 * getApiService caches one shared instance and rebuilds it when the bee.server property changes.
 * getDownloadService builds a new instance per download, whose network interceptor wraps each
 * response body in ProgressResponseBody so that reading the body reports bytes to the given
 * callback.
 */
package com.obdania.bee.framworks.http;

import com.obdania.bee.framworks.http.download.RetrofitCallback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端。服务器地址是设置项：系统属性 bee.server（以 "/" 结尾），未设置时为占位主机；
 * H5 地址同理用 bee.h5。每次取服务时读取设置，设置改变后重建。
 */
public class ApiClient {

    private static final String DEFAULT_SERVER = "https://api.example/";
    private static final String DEFAULT_H5 = "https://h5.example/bee-html5/";

    /**
     * Static finals are computed once at class initialization, so a later change to bee.h5 does
     * not reach these two URLs; only getH5Service reads the current value.
     */
    public static final String REPORT_URL = getH5Service() + "report/";
    public static final String HEALTH_NEWS_LIST = getH5Service() + "news/newsList.html";

    private static ApiService sApiService;
    private static String sBaseUrl;

    private static String getServer() {
        return System.getProperty("bee.server", DEFAULT_SERVER);
    }

    public static String getH5Service() {
        return System.getProperty("bee.h5", DEFAULT_H5);
    }

    /**
     * Synchronized so that two threads cannot both find the cache stale and build separate
     * instances, and so that sApiService and sBaseUrl change together.
     */
    public static synchronized ApiService getApiService() {
        // The property is read on every call. For example, if bee.server changes, the next call
        // finds baseUrl different from sBaseUrl and builds a new client and service, while earlier
        // callers keep the instance they already hold.
        String baseUrl = getServer();
        if (sApiService == null || !baseUrl.equals(sBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AddCookiesInterceptor())
                    .build();
            sApiService = create(baseUrl, client);
            sBaseUrl = baseUrl;
        }
        return sApiService;
    }

    /**
     * 下载用的服务，响应体读取时把进度报给 callback.onLoading(total, progress)
     */
    public static ApiService getDownloadService(final RetrofitCallback<?> callback) {
        // A fresh client is built per call because the interceptor captures this callback; a
        // cached instance would report to an earlier download's callback.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AddCookiesInterceptor())
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // As a network interceptor it wraps the body as it comes from the server.
                        // onLoading then runs on whatever thread reads the body, not through
                        // MAIN_THREAD.
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), callback))
                                .build();
                    }
                })
                .build();
        return create(getServer(), client);
    }

    private static ApiService create(String baseUrl, OkHttpClient client) {
        // Retrofit rejects a base URL whose path does not end in "/", so the server setting must
        // keep its trailing slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Call.enqueue 的回调在主线程执行，同 Android 上的 Retrofit（在 JVM 上 Retrofit 默认在 OkHttp 线程回调）
     */
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Each task gets a new Handler on the main Looper, and tasks run in the order they
            // were posted.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final RetrofitCallback<?> mCallback;
        /**
         * Built on the first source() call and then reused, so the byte counter keeps counting
         * across repeated source() calls.
         */
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body, RetrofitCallback<?> callback) {
            mBody = body;
            mCallback = callback;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            // OkHttp reports -1 when the length is unknown, so onLoading may receive -1 as total.
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    long mRead = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // A read of -1 marks the end of the stream and is not reported. Example: a
                        // 1000-byte body read as 400 then 600 bytes calls onLoading(1000, 400),
                        // then onLoading(1000, 1000).
                        if (read != -1) {
                            mRead += read;
                            mCallback.onLoading(contentLength(), mRead);
                        }
                        return read;
                    }
                });
            }
            return mSource;
        }
    }
}
