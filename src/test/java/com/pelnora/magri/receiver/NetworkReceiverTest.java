/*
 * Tests that connectivity broadcasts make the app call the server at most once a day for the
 * stored farmer, counted by the test API server. Each test stores a profile, switches the
 * simulated network and broadcasts CONNECTIVITY_ACTION, then reads the server's call count. That
 * read itself counts as one more call.
 */
package com.pelnora.magri.receiver;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.github.pwittchen.prefser.library.Prefser;
import com.google.gson.JsonParser;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import host.Device;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {
    private Prefser prefser;

    @Before
    public void setUp() {
        Device.setUp();
        prefser = new Prefser(RuntimeEnvironment.getApplication());
    }

    private void storeFarmer(int id) {
        Farmer farmer = new Farmer();
        farmer.setId(id);
        prefser.put(AppConfig.PREF_PROFILE, farmer);
    }

    /** The network changes to the given type (null: none) and the system tells the app. */
    private static void networkChanges(Integer type) {
        Device.useNetwork(type);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.settle();
    }

    /** The server's count of the farmer's over-HTTP calls, this call included. */
    private static int serverCalls(int farmerId) throws Exception {
        // The base URL comes from the magri.api.url system property and must end with a slash,
        // because the path is appended directly. The header tells the server whose calls to count.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("magri.api.url") + "msisdn/overHttp").openConnection();
        connection.setRequestProperty("X-API-FARMER-ID", String.valueOf(farmerId));
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("data").get("calls").getAsInt();
        }
    }

    @Test
    public void callsTheServerAtMostOnceADay() throws Exception {
        storeFarmer(1101);
        networkChanges(ConnectivityManager.TYPE_WIFI);
        networkChanges(ConnectivityManager.TYPE_MOBILE);
        // The last call was on another day
        prefser.put(AppConfig.PREF_OLD_DATE, "01/01/2000");
        networkChanges(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi gives one call, and the same-day switch to mobile gives none. The back-dated Wi-Fi
        // switch gives one more, and this read is the third.
        assertEquals(3, serverCalls(1101));
    }

    @Test
    public void noCallWithoutAProfileIdOrANetwork() throws Exception {
        networkChanges(ConnectivityManager.TYPE_WIFI);
        // With no profile stored no call is made and the last-call date is never written, so the
        // default empty string comes back.
        assertEquals("", prefser.get(AppConfig.PREF_OLD_DATE, String.class, ""));

        storeFarmer(1102);
        networkChanges(null);
        networkChanges(ConnectivityManager.TYPE_MOBILE);
        // Losing the network makes no call and regaining it makes one, so this read is the second.
        assertEquals(2, serverCalls(1102));
    }
}
