/*
 * Asks the system ConnectivityManager for the active network and reduces it either to a connected
 * flag or to one of the class's own type codes.
 */
package com.pelnora.magri.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * These codes belong to this class, not to ConnectivityManager's type values, so callers
     * compare results against these constants.
     */
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 1 for Wi-Fi, 2 for mobile data, 0 when there is no active network.
     */
    public static int getConnectivityStatus(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return TYPE_MOBILE;
            }
        }
        // Any other active network type also falls through to TYPE_NOT_CONNECTED.
        return TYPE_NOT_CONNECTED;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when the device has no default network, which both callers treat as not
        // connected.
        return connectivityManager.getActiveNetworkInfo();
    }
}
