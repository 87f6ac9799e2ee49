/*
 * Lazily creates one Handler bound to the main looper and returns that same instance afterwards.
 */
package com.eltetix.common.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerFactory {

    private static Handler sMain;

    /**
     * Handler on the main looper.
     */
    public static synchronized Handler main() {
        // synchronized keeps two threads from creating separate handlers.
        if (sMain == null) {
            sMain = new Handler(Looper.getMainLooper());
        }
        return sMain;
    }
}
