/*
 * Stand-in for Stetho's com.facebook.stetho.common.LogUtil (Stetho is not bundled here): only the member the app
 * calls, d(String), logging through android.util.Log under Stetho's tag.
 */
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "stetho";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
