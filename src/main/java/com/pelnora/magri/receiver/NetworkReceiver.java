/*
 * On each broadcast it checks connectivity and a saved profile, then sends the over-HTTP call
 * until one succeeds that day. The day is saved in preferences as a "dd/MM/yyyy" string only after
 * a successful response, so failures and non-success codes leave it unchanged and the next
 * broadcast tries again.
 */
package com.pelnora.magri.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.rest.RestClientHttp;
import com.pelnora.magri.utils.NetworkUtil;
import com.squareup.okhttp.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Network Broadcast Receiver that sends the over-HTTP call
 * when the network is connected, until it succeeds once that day
 */
public class NetworkReceiver extends BroadcastReceiver {

    private Farmer farmer;
    /**
     * Set in onReceive and read later from the asynchronous callback to save the date.
     */
    private Prefser prefser;

    @Override
    public void onReceive(Context context, Intent intent) {

        prefser = new Prefser(context);
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, null);

        if (NetworkUtil.isNetworkConnected(context)) {
            // A missing profile or an id of zero or less means nothing is sent.
            if (farmer != null && farmer.getId() > 0) {
                String date = getCurrentDate();
                // Defaults to an empty string, which no formatted date equals, so the first run
                // always sends.
                String oldDate = prefser.get(AppConfig.PREF_OLD_DATE, String.class, "");
                if (!date.equals(oldDate)) {
                    sendOverHttp(context);
                }
            }
        }

    }

    public String getCurrentDate() {

        // Locale.US keeps the digits fixed whatever the device locale, and plain string equality
        // means only the calendar day matters.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

    }


    public void sendOverHttp(final Context context) {
        // Uses the shared RestClientHttp singleton; the cache key given here only counts if this
        // call creates it.
        Call<ResponseBody> call = RestClientHttp.getInstance(context, "").getmService().sendOverHttp();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    // Only a success stores today's date; onFailure below does nothing.
                    prefser.put(AppConfig.PREF_OLD_DATE, getCurrentDate());
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
