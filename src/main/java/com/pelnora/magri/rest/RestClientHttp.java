/*
 * A second, independent singleton that builds an ApiService the same way as RestClient, with the
 * same base URL, Gson setup and interceptors, but logs full bodies. Its instance, OkHttp client
 * and cache are separate from RestClient's, so the two can use different cache directories.
 * NetworkReceiver uses this one for the over-HTTP call.
 */
package com.pelnora.magri.rest;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnora.magri.rest.service.ApiService;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.io.File;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RestClientHttp {
    private static RestClientHttp mInstance;
    public ApiService mService;
    private OkHttpClient okClient;
    // Set cache size ~ 10 MB
    private long SIZE_OF_CACHE = 10 * 1024 * 1024; // 10 MB
    // Define json deserializer and registering type Adapter to business model
    private static Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setExclusionStrategies()
            .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
            .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
            .create();

    public RestClientHttp(Context context, String cacheKey) {

        // Enable logging for JSON
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY adds the full request and response bodies to what HEADERS logs.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Create Http Client
        okClient = new OkHttpClient();
        // Add dynamic headers for farmer id, IMEI and connection type
        okClient.interceptors().add(new HeaderInterceptor(context));
        // Create cache directory
        Cache cache = new Cache(new File(context.getCacheDir(), cacheKey), SIZE_OF_CACHE);
        okClient.setCache(cache);
        // Network interceptor for response caching
        okClient.networkInterceptors().add(new CachingInterceptor(context));
        // Add logging interceptor
        okClient.interceptors().add(logging);
        // Initialize ApiService
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RestClient.BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        mService = retrofit.create(ApiService.class);
    }

    public static RestClientHttp getInstance(Context context, String cacheKey) {
        //The client making the request must always pass in the application context, not an activity, to avoid memory leaks.
        if (mInstance == null) {
            // Only the first call's context and cacheKey are used; the static field keeps that
            // context for the lifetime of the process.
            mInstance = new RestClientHttp(context, cacheKey);
        }
        return mInstance;
    }

    public ApiService getmService() {
        return mService;
    }

}
