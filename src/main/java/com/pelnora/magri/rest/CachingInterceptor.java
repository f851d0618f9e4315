/*
 * OkHttp interceptor that lets the request go through the chain first, then rewrites the
 * Cache-Control header of the returned response. The value is chosen by whether NetworkUtil
 * reports a connection at that moment.
 */
package com.pelnora.magri.rest;

import android.content.Context;

import com.pelnora.magri.utils.NetworkUtil;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Network interceptor that lets OkHttp's cache keep the responses: asked again every time while
 * online (answers depend on the calling farmer and device), usable for up to four weeks offline.
 */
public class CachingInterceptor implements Interceptor {
    /**
     * Four weeks in seconds, which is the unit max-stale takes: 60 × 60 × 24 × 28 = 2,419,200.
     */
    private static final int MAX_STALE = 60 * 60 * 24 * 28; // four weeks
    private Context context;

    public CachingInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String cacheControl;
        if (NetworkUtil.isNetworkConnected(context)) {
            // max-age=0 makes the cached copy stale at once, so the next request made while online
            // goes to the server again.
            cacheControl = "public, max-age=0";
        } else {
            cacheControl = "public, only-if-cached, max-stale=" + MAX_STALE;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl)
                .build();
    }
}
