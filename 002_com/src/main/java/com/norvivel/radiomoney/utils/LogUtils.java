/*
 * Thin gate over android.util.Log. Every method logs only while sLog is true, and the
 * single-argument methods use sTag.
 */
package com.norvivel.radiomoney.utils;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

public class LogUtils {

    /**
     * Defaults to false, so nothing is logged until some code sets it.
     */
    public static boolean sLog;

    public static String sTag = "Caller";

    public static void i(Object msg) {
        i(sTag, msg);
    }

    public static void d(Object msg) {
        d(sTag, msg);
    }

    public static void e(Object msg) {
        e(sTag, msg);
    }

    public static void i(String tag, Object msg) {
        if (sLog) {
            // Concatenating with an empty string turns any object into text and renders a null msg
            // as the text null.
            Log.i(tag, "" + msg);
        }
    }

    public static void d(String tag, Object msg) {
        if (sLog) {
            Log.d(tag, "" + msg);
        }
    }

    public static void e(String tag, Object msg) {
        if (sLog) {
            Log.e(tag, "" + msg);
        }
    }

    public static void e(@NotNull String tag, @NotNull String msg, @NotNull Throwable tr) {
        if (sLog) {
            Log.e(tag, "" + msg, tr);
        }
    }

    public static void i(@NotNull String tag, @NotNull String msg, @NotNull Throwable tr) {
        if (sLog) {
            Log.i(tag, "" + msg, tr);
        }
    }

    public static void v(String tag, Object msg) {
        if (sLog) {
            Log.v(tag, "" + msg);
        }
    }
}
