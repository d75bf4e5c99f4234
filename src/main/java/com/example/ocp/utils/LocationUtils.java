/*
 * Keeps one application-wide instance that reads the device position from LocationManager, plus a
 * static helper that turns a position into address text. showLocation requests no updates: it only
 * compares fixes the system already holds, and its result can go straight to getAddress, which
 * answers "" rather than null on every failure.
 */
package com.example.ocp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's last known position and its address.
 */
public class LocationUtils {

    /**
     * Created by the first getInstance call; later calls ignore their context argument.
     */
    private static LocationUtils instance;

    private final Context context;

    private LocationUtils(Context context) {
        // Keeps the application context, so the singleton does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    /**
     * The newest last known fix of the enabled providers; null without location permission or
     * without any fix.
     */
    public Location showLocation() {
        // Either fine or coarse permission is enough; with neither, null is returned before
        // getLastKnownLocation could throw SecurityException.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked, and the newest fix wins by time regardless of
        // accuracy; e.g. a fix with time 5000 beats one with 3000.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * The address lines of the position joined, or "" when the geocoder finds none.
     */
    public static String getAddress(Context context, Location location) {
        if (location == null || !Geocoder.isPresent()) {
            return "";
        }
        try {
            // May block on a lookup; an IOException from the service and an
            // IllegalArgumentException for an out-of-range latitude or longitude both give "".
            List<Address> list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list == null || list.isEmpty()) {
                return "";
            }
            Address address = list.get(0);
            StringBuilder sb = new StringBuilder();
            // getMaxAddressLineIndex is -1 when there are no lines, so nothing is appended; lines
            // are joined with no separator.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                sb.append(address.getAddressLine(i));
            }
            return sb.toString();
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
