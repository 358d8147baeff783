package com.torlavio.aim.helper;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log with the app's tag.
 */
public class LoggerHelper {

    private static final String TAG = "AIM";

    public static void warning(String message) {
        // String.valueOf logs a null message as the text "null" rather than passing null to Log.
        Log.w(TAG, String.valueOf(message));
    }

    public static void wtf(String message) {
        Log.wtf(TAG, String.valueOf(message));
    }
}
