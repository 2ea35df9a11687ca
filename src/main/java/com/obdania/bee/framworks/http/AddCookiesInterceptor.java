/*
 * Adds a Cookie header of the form access_token=<current token> to each outgoing request, reading
 * the token from the app instance per request, then continues the OkHttp chain.
 */
package com.obdania.bee.framworks.http;

import com.obdania.bee.BGIApp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookiesInterceptor implements Interceptor {
    private static final String TAG = "okhttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        String cookies = "access_token="+ BGIApp.getInstance().getTokenString();
        builder.addHeader("Cookie",cookies);
        return chain.proceed(builder.build());
    }
}
