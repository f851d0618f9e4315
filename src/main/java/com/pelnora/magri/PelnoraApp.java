/*
 * Runs as the Android application object. onCreate stores the instance in a static field for
 * getInstance and starts Parse unless another run in this process already has. The other methods
 * are helpers reached through that instance: device id and version lookups, the fine-location
 * check and request, Myanmar-digit dates and numbers, and unit conversions. getInstance returns
 * null until onCreate has run.
 */
package com.pelnora.magri;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.parse.Parse;

public class PelnoraApp extends Application {
    // Request code that the screens' onRequestPermissionsResult handle
    public static final int REQUEST_LOCATION = 1;
    // Parse only keeps the installation id on the device, so placeholder keys do
    private static final String PARSE_APPLICATION_ID = "local-application-id";
    private static final String PARSE_CLIENT_KEY = "local-client-key";

    // Gregorian month names in Myanmar, January to December
    private static final String[] MM_MONTHS = {
            "\u1007\u1014\u103a\u1014\u101d\u102b\u101b\u102e",
            "\u1016\u1031\u1016\u1031\u102c\u103a\u101d\u102b\u101b\u102e",
            "\u1019\u1010\u103a",
            "\u1027\u1015\u103c\u102e",
            "\u1019\u1031",
            "\u1007\u103d\u1014\u103a",
            "\u1007\u1030\u101c\u102d\u102f\u1004\u103a",
            "\u1029\u1002\u102f\u1010\u103a",
            "\u1005\u1000\u103a\u1010\u1004\u103a\u1018\u102c",
            "\u1021\u1031\u102c\u1000\u103a\u1010\u102d\u102f\u1018\u102c",
            "\u1014\u102d\u102f\u101d\u1004\u103a\u1018\u102c",
            "\u1012\u102e\u1007\u1004\u103a\u1018\u102c"
    };

    private static PelnoraApp instance;
    // Parse can be set up once per process; a second Application (one per test under
    // Robolectric) must not do it again
    private static boolean parseInitialized;

    public static PelnoraApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The flag is static, so it outlives any one instance; it is set only after initialize
        // returns, so a call that throws leaves it false and the next onCreate tries again.
        if (!parseInitialized) {
            Parse.initialize(this, PARSE_APPLICATION_ID, PARSE_CLIENT_KEY);
            parseInitialized = true;
        }
    }

    /**
     * The device id of the phone, sent to the server as the IMEI.
     */
    public String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public String getAppVersion() {
        try {
            // On NameNotFoundException the trace is printed and an empty string is returned, so
            // that failure never gives callers null.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when the location permission is granted.
     */
    public boolean checkPermission(Activity activity) {
        // The activity serves as the Context for the check; the answer reflects the grant at this
        // moment and can change once the user responds to requestPermission.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the location permission; the answer comes to the activity's
     * onRequestPermissionsResult with request code 1.
     */
    public void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
    }

    /**
     * Turns a "dd/MM/yyyy" date into "day month year" with Myanmar digits and the Myanmar month
     * name, e.g. "05/01/2016" into the Myanmar form of "5 January 2016". Other text only gets its
     * digits changed.
     */
    public String changeMMDate(String date) {
        // String.split drops trailing empty strings, so "05/01/" gives two parts and takes the
        // digits-only branch, and an empty string gives one part and comes back empty.
        String[] parts = date.split("/");
        if (parts.length != 3) {
            return changeMMDecimal(date);
        }
        // Parsing and printing back drops leading zeros, so "05" becomes "5"; a non-numeric day
        // throws NumberFormatException.
        String day = String.valueOf(Integer.parseInt(parts[0].trim()));
        // Month "01" gives index 0, the first name; a month outside 1 to 12 indexes past the array
        // and throws ArrayIndexOutOfBoundsException.
        String month = MM_MONTHS[Integer.parseInt(parts[1].trim()) - 1];
        return changeMMDecimal(day) + " " + month + " " + changeMMDecimal(parts[2].trim());
    }

    /**
     * Replaces the digits 0-9 with Myanmar digits (U+1040..U+1049); other characters stay.
     */
    public String changeMMDecimal(String number) {
        StringBuilder builder = new StringBuilder(number.length());
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9') {
                // Adds the digit's value to the Myanmar zero, e.g. '7' is 7 above '0' and becomes
                // U+1047.
                c = (char) ('\u1040' + (c - '0'));
            }
            builder.append(c);
        }
        return builder.toString();
    }

    public Float calculateToFahrenheit(Float celsius) {
        // Unboxes the argument, so null throws NullPointerException; 25 gives 25*9=225, /5=45,
        // +32=77.
        return celsius * 9 / 5 + 32;
    }

    /**
     * Kilometres to miles, to two decimals.
     */
    public Float calculateToMile(Float kilometer) {
        // 10 km gives 6.21371, times 100 is 621.371, rounded to 621 and divided back to 6.21;
        // Math.round on a float returns an int, so very large inputs saturate at
        // Integer.MAX_VALUE.
        return Math.round(kilometer * 0.621371f * 100) / 100f;
    }

    /**
     * Millimetres to inches, to two decimals.
     */
    public Float calculateToInch(Float millimeter) {
        // 100 mm gives 3.937..., times 100 is 393.7, rounded to 394, so 3.94; rounding saturates
        // the same way as in calculateToMile.
        return Math.round(millimeter / 25.4f * 100) / 100f;
    }
}
