package com.bellato.cinemarkapp.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Keeps the device's latest location, used to sort the theaters by distance. Without the location
 * permission or a fix, getCurrentLocation() is null and the callers fall back to a fixed point.
 */
public class GPSTracker implements LocationListener {

    private static final long MIN_TIME_MS = 60_000;
    private static final float MIN_DISTANCE_M = 100;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private Location mLocation;

    public GPSTracker(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Listens for location updates from the enabled providers and keeps the last known fix. */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (mLocationManager == null || !hasPermission()) return mLocation;
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (mLocationManager.isProviderEnabled(provider)) {
                mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
            }
        }
        return getLocationNow();
    }

    /** Reads the last known fix of the enabled providers at once, the GPS one first. */
    @SuppressLint("MissingPermission")
    public Location getLocationNow() {
        if (mLocationManager == null || !hasPermission()) return mLocation;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (mLocationManager.isProviderEnabled(provider)) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    mLocation = last;
                    break;
                }
            }
        }
        return mLocation;
    }

    /** Stops the location updates; called when the screen goes away. */
    public void dismiss() {
        if (mLocationManager != null) mLocationManager.removeUpdates(this);
    }

    public Location getCurrentLocation() {
        return mLocation;
    }

    public double getLatitude() {
        return mLocation != null ? mLocation.getLatitude() : 0;
    }

    public double getLongitude() {
        return mLocation != null ? mLocation.getLongitude() : 0;
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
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
