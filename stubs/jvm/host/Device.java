/*
 * Stand-in for the Android phone that hosts the app (Robolectric is the host here): the device's
 * part of a run, and nothing of the app's own.
 */
package host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.rest.RestClientHttp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone that hosts the app under Robolectric, and for its owner's part: it starts
 * the server replacement, gives the device its IMEI and a GPS fix from settings (system properties
 * magri.imei, magri.latitude, magri.longitude), grants the runtime permissions, runs the main
 * looper until the screen settles and starts the activities that the app asks for.
 */
public final class Device {
    public static final String IMEI = System.getProperty("magri.imei", "356938035643809");
    public static final double LATITUDE = Double.parseDouble(System.getProperty("magri.latitude", "16.8409"));
    public static final double LONGITUDE = Double.parseDouble(System.getProperty("magri.longitude", "96.1735"));

    private Device() {
    }

    /** Readies the device: server replacement (answering), IMEI, permissions and a GPS fix. */
    public static Application setUp() {
        ApiServer.startOnce();
        ApiServer.setDown(false);
        // A new process of the app: its REST clients keep the context they were made with
        forget(RestClient.class);
        forget(RestClientHttp.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Only a last known location is set, and nothing is sent to location listeners, unlike a
        // phone's GPS, which keeps delivering new fixes.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return app;
    }

    private static void forget(Class<?> singleton) {
        try {
            Field instance = singleton.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Connects the device to Wi-Fi or mobile data (ConnectivityManager.TYPE_*), or to none with null. */
    public static void useNetwork(Integer type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until no request is under way and nothing new arrived for a while. */
    public static void settle() {
        // A real main looper runs without end; here it is run by hand, and the wait gives up after
        // 15 seconds even while a request is still under way.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && ApiServer.busy() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Starts the activity that the given one asked for, as the system would, or gives null. */
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Unlike Android, which resolves an intent with no component through intent filters, this
        // starts nothing for it and gives null.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity next = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the middle of the view (a row of the list, or a view in a row) with a touch sent
     * through the list, as a finger would, then settles.
     */
    public static void tap(ViewGroup list, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The texts of the shown TextViews on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
