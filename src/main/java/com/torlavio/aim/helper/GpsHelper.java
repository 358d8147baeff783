package com.torlavio.aim.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the last known position once, when built; callers make a new one for a fresh position.
 * Without location permission or an enabled provider it simply reports no location.
 */
public class GpsHelper {

    private final Activity activity;
    private boolean canGetLocation;
    /**
     * Both are 0.0 until a fix is found; check canGetLocation, since 0,0 is itself a valid
     * coordinate.
     */
    private double latitude;
    private double longitude;

    public GpsHelper(Context context, Activity activity) {
        this.activity = activity;
        // A null context leaves canGetLocation false and both coordinates 0.
        LocationManager manager = context == null ? null
                : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // GPS first, then the network provider.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                Location location = manager.getLastKnownLocation(provider);
                // A provider with no stored fix falls through to the next one.
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    canGetLocation = true;
                    // The first provider with a fix wins; the network provider is then not asked.
                    return;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                LoggerHelper.warning("Location unavailable from " + provider + ": " + e.getMessage());
            }
        }
    }

    /**
     * True when an enabled provider gave a position.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to turn on location in the system settings.
     */
    public void showSettingsAlert() {
        // No dialog for a missing or finishing activity, where showing one would fail.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Location settings")
                .setMessage("GPS or network location is not enabled. Open the settings to enable it?")
                .setPositiveButton("Settings", (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }
}
