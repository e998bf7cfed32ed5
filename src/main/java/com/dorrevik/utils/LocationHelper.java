/*
 * Gets one position for an activity and reports it through OnLocationListener. requestLocation
 * checks the fine-location permission and whether GPS or network location is on, and otherwise
 * hands off to the permission dialog or the location settings screen; the activity must forward
 * onRequestPermissionsResult and onActivityResult so the flow resumes. findLocation uses the
 * newest last-known fix from the enabled providers, or requests fresh updates with a timeout.
 * Either path ends in report, which names the place and calls onLocationFound, or in
 * onLocationError.
 */
package com.dorrevik.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * Finds the device's position for a screen: asks for the location permission (request 1011) and
 * for location to be switched on (request 1010) when needed, takes the last known or one fresh
 * fix, names it with the Geocoder and tells the listener.
 */
public class LocationHelper implements LocationListener {
    public static final int PERMISSION_REQUEST = 1011;
    public static final int SETTINGS_REQUEST = 1010;
    /**
     * 30000 ms, that is 30 seconds, before a pending fresh fix is given up.
     */
    public static final long FIX_TIMEOUT_MILLIS = 30000;

    public interface OnLocationListener {
        void onLocationFound(boolean found, boolean permissionGranted, String name, Location location);

        void onLocationError(String message);
    }

    public Activity activity;
    public OnLocationListener listener;
    public LocationManager locationManager;
    /**
     * True only while fresh updates are requested, so an update arriving after release is not
     * reported.
     */
    public boolean waitingForFix = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper after FIX_TIMEOUT_MILLIS unless release removed it first.
     */
    public final Runnable fixTimeout = () -> {
        release();
        listener.onLocationError("Unable to find your location, please try again.");
    };

    public LocationHelper(Activity activity, OnLocationListener listener) {
        this.activity = activity;
        this.listener = listener;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocation() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST);
            return;
        }
        // Returning here leaves the flow to onActivityResult once the settings screen closes.
        if (!isLocationOn()) {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), SETTINGS_REQUEST);
            return;
        }
        findLocation();
    }

    public boolean isLocationOn() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @SuppressLint("MissingPermission")
    public void findLocation() {
        Location best = null;
        // Only enabled providers are asked, and the fix with the latest time wins, however old it
        // is.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime()))
                best = last;
        }
        if (best != null) {
            report(best);
            return;
        }
        // GPS is preferred; network is used when GPS is disabled.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        waitingForFix = true;
        locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
        // The timeout and the update listener are both undone by release, whichever fires first.
        handler.postDelayed(fixTimeout, FIX_TIMEOUT_MILLIS);
    }

    /** The place's locality, else its coordinates. */
    public void report(Location location) {
        // Coordinates to four decimals in Locale.US, e.g. 12.3456, 45.6789, are the fallback name.
        String name = String.format(Locale.US, "%.4f, %.4f", location.getLatitude(), location.getLongitude());
        // A Geocoder failure is reported and the coordinate name is kept, so onLocationFound still
        // runs.
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(activity, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null)
                    name = addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        listener.onLocationFound(true, true, name, location);
    }

    public void onActivityResult(int requestCode, int resultCode) {
        // Request 1000 is handled the same as SETTINGS_REQUEST.
        if (requestCode != SETTINGS_REQUEST && requestCode != 1000)
            return;
        if (isLocationOn())
            findLocation();
        else
            listener.onLocationError("Location is turned off.");
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST)
            return;
        // A grant restarts requestLocation, which now goes on to the location-on check.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            requestLocation();
        else
            listener.onLocationError("Location permission denied.");
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates arriving after release or the timeout are ignored.
        if (!waitingForFix)
            return;
        // Releasing first stops further updates, so only this fix is reported.
        release();
        report(location);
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

    /** Stops a pending fix request. */
    public void release() {
        waitingForFix = false;
        handler.removeCallbacks(fixTimeout);
        locationManager.removeUpdates(this);
    }
}
