package com.facebook.ads;

import android.util.Log;

/**
 * The project's own logger for the account-sync provider (not the Audience Network SDK class).
 */
public class Logger {

    private static final String TAG = "MobiAccountSync";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
