package com.torlavio.aim.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Connection checks: forms post when Wi-Fi is connected and on, or mobile data is connected;
 * RequestManager sends only when some network is connected.
 */
public class NetworkHelper {

    private static NetworkInfo activeNetwork(Context context) {
        // Null checks on both steps: there may be no manager, and getActiveNetworkInfo is null
        // when no network is active.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * True when the active network, of any type, is connected.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is Wi-Fi and connected.
     */
    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network counts, so Wi-Fi that is on but not the active connection gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True when the Wi-Fi radio is switched on, connected or not.
     */
    public static boolean isWifiOn(Context context) {
        // Taken from the application context, so the manager does not hold on to the calling
        // activity.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    /**
     * True when the active network is mobile data and connected.
     */
    public static boolean isBroadbandOn(Context context) {
        // Despite "On", this needs mobile data to be the active connected network; it is false
        // while Wi-Fi is active.
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
