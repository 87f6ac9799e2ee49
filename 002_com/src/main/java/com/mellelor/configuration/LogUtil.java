/*
 * Logs messages at error level under one tag while the shared isEnable flag is set.
 */
package com.mellelor.configuration;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "ConfigurationSdk";
    public static boolean isEnable = false;

    public static void log(Object o) {
        if (isEnable) {
            Log.e(TAG, o + "");
        }
    }
}
