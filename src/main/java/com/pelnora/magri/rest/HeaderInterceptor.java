/*
 * Adds JSON content headers plus the farmer id, the device IMEI and the connection type to every
 * request through an OkHttp client. Each call reloads the farmer profile from preferences, so a
 * profile saved later is picked up on the next request without rebuilding the client.
 */
package com.pelnora.magri.rest;

import android.content.Context;
import android.util.Log;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.PelnoraApp;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.utils.NetworkUtil;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor {
    private Context context;
    // Empty until a Wi-Fi or mobile data request: OkHttp refuses a null header value
    public String connectionType = "";
    private Farmer farmer;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Prefser prefser = new Prefser(context);
        // A default new Farmer is returned when no profile is saved, so farmer itself is not null
        // here.
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());

        Log.i("HeaderDebug", "" + PelnoraApp.getInstance().getIMEI());
        Log.i("HeaderDebug ii", "" + farmer.getId());

        Request request = chain.request();

        Request.Builder builder = request.newBuilder()
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json")
                .addHeader("X-API-FARMER-ID", farmer != null && farmer.getId() != null && farmer.getId() != 0 ? farmer.getId().toString() : "")
                .addHeader("X-API-IMEI", PelnoraApp.getInstance().getIMEI())
                .addHeader("X-API-CONN-TYPE", checkConnectionType());
        request = builder.build();
        // Hands the rebuilt request on; the original request object is not changed.
        return chain.proceed(request);
    }

    /**
     * Wi-Fi maps to "wifi" and mobile to "3g". Any other status, or no connection, returns the
     * previous value, because the field is never reset between calls.
     */
    private String checkConnectionType() {
        if (NetworkUtil.isNetworkConnected(context)) {
            int status = NetworkUtil.getConnectivityStatus(context);
            switch (status) {
                case NetworkUtil.TYPE_WIFI:
                    connectionType = "wifi";
                    break;
                case NetworkUtil.TYPE_MOBILE:
                    connectionType = "3g";
                    break;
                default:
                    break;
            }
        }
        return connectionType;
    }
}
