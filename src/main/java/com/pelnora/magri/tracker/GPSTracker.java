/*
 * Location source that registers itself with the system LocationManager as soon as it is built. It
 * keeps the most recent fix in one field, which both the constructor's last-known lookup and later
 * onLocationChanged callbacks write. Callers read canGetLocation and the coordinates, then must
 * call stopUsingGPS, because the manager keeps sending updates to this object until removeUpdates.
 */
package com.pelnora.magri.tracker;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Reads the device location from the GPS and network providers. The callers check the location
 * permission before they create one.
 */
public class GPSTracker implements LocationListener {
    // Least time (ms) and distance (m) between updates
    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private LocationManager locationManager;
    private Location location;
    private boolean canGetLocation;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The providers are checked only once, here. A provider turned on later is not registered,
        // because onProviderEnabled does nothing.
        getLocation();
    }

    /**
     * With either provider on, asks it for updates and takes its last known fix; the GPS fix wins
     * over the network one.
     */
    private void getLocation() {
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = isGPSEnabled || isNetworkEnabled;
        if (isNetworkEnabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            // getLastKnownLocation may return null, which leaves location null and makes the
            // getters return 0.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (isGPSEnabled) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            // The GPS fix replaces the network fix only when it exists, so a null GPS fix keeps
            // the network value.
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                location = gpsLocation;
            }
        }
    }

    /**
     * True when the GPS or the network provider is on.
     */
    public boolean canGetLocation() {
        // This only says that a provider is on, not that a fix has arrived.
        return canGetLocation;
    }

    /**
     * The latest latitude, or 0 while there is no fix.
     */
    public double getLatitude() {
        // A return of 0 cannot be told apart from a real fix at 0°, so this value alone does not
        // show whether a fix exists.
        return location != null ? location.getLatitude() : 0;
    }

    /**
     * The latest longitude, or 0 while there is no fix.
     */
    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    public void stopUsingGPS() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both providers deliver here, and whichever fires last wins, so a newer network fix can
        // replace a GPS fix.
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
