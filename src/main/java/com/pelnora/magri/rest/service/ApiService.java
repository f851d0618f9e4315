/*
 * Declares the server endpoints as Retrofit calls relative to RestClient's base URL. Every method
 * returns the raw ResponseBody, so callers parse the JSON themselves. Path parameters are inserted
 * into the URL and Query parameters are appended. Farmer bodies are written by the client's Gson
 * converter with underscore field names.
 */
package com.pelnora.magri.rest.service;

import com.pelnora.magri.model.Farmer;
import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit's create builds the implementation at runtime. The paths have no leading slash, so they
 * resolve under the base URL's path. For example, getGuide(3, 5, 1) requests
 * guide?category_id=3&crop_id=5&page=1, and getWeatherData(1.5, 2.5, 0) requests
 * weather/1.5/2.5/0.
 */
public interface ApiService {

    // FAVOURITE LIST
    @GET("farmer/favourite")
    abstract Call<ResponseBody> getFavouriteData();

    /**
     * For guide_id 7 this posts to farmer/favourite/7/store with no body.
     */
    @POST("farmer/favourite/{guide_id}/store")
    abstract Call<ResponseBody> sendFavourite(@Path("guide_id") int guide_id);

    /**
     * Same path shape as sendFavourite, with only the final segment changed to destroy.
     */
    @POST("farmer/favourite/{guide_id}/destroy")
    abstract Call<ResponseBody> deleteFavourite(@Path("guide_id") int guide_id);

    // WEATHER DATA
    @GET("weather/{latitude}/{longitude}/{day}")
    abstract Call<ResponseBody> getWeatherData(@Path("latitude") Double latitude, @Path("longitude") Double longitude, @Path("day") int day);

    // FARMER PROFILE
    @POST("farmer/profile/store")
    abstract Call<ResponseBody> registerFarmer(@Body Farmer farmerRequest);

    // FARMER PROFILE UPDATE
    @POST("farmer/profile/edit")
    abstract Call<ResponseBody> updateRegisteredFarmer(@Body Farmer farmerRequest);

    // NEAREST VILLAGE INFO
    @GET("village/{latitude}/{longitude}")
    abstract Call<ResponseBody> getNearestVillage(@Path("latitude") Double latitude, @Path("longitude") Double longitude);

    // Guide Category
    @GET("category")
    abstract Call<ResponseBody> getCategory();

    // Guide Data
    @GET("guide")
    abstract Call<ResponseBody> getGuide(@Query("category_id") int categoryId, @Query("crop_id") int cropId, @Query("page") int page);

    // Guide Detail Data
    @GET("guide/{guide_id}")
    abstract Call<ResponseBody> getGuideDetails(@Path("guide_id") int guide_id);

    // Crop List
    @GET("crop")
    abstract Call<ResponseBody> getCrop(@Query("status") int status);

    // Farmer Alert
    @GET("alert")
    abstract Call<ResponseBody> getAlertData();

    // Get All Alerts
    @GET("alert/all")
    abstract Call<ResponseBody> getAlertList();

    // Tip of the Day
    @GET("tip")
    abstract Call<ResponseBody> getTip();

    // MSISDN from 3G
    @GET("msisdn/3g")
    abstract Call<ResponseBody> getMSISDNFrom3G();

    // MSISDN from Wifi
    @GET("msisdn/wifi/{imsi}")
    abstract Call<ResponseBody> getMSISDNFromWifi(@Path("imsi") String imsi);

    // Initiate
    @GET("initiate")
    abstract Call<ResponseBody> sendInitiate();

    // Register Over HTTP
    @GET("msisdn/overHttp")
    abstract Call<ResponseBody> sendOverHttp();

    // Get Region List
    @GET("region")
    abstract Call<ResponseBody> getRegion();

}
