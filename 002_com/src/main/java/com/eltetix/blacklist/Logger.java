package com.eltetix.blacklist;

import android.util.Log;

import androidx.annotation.NonNull;

public class Logger {

    private static final String TAG_PREFIX = "black_";

    private static boolean sEnable = true;

    public static boolean isEnable() {
        return sEnable;
    }


    public static void setLogEnable(boolean enable) {
        sEnable = enable;
    }


    /**
     * log verbose
     *
     * @param tag tag
     * @param msg msg
     */
    public static void v(@NonNull String tag, String msg) {
        if (sEnable) {
            Log.v(TAG_PREFIX + tag, msg);
        }
    }

    /**
     * log debug
     *
     * @param tag tag
     * @param msg msg
     */
    public static void d(@NonNull String tag, String msg) {
        if (sEnable) {
            Log.d(TAG_PREFIX + tag, msg);
        }
    }

    /**
     * log info
     *
     * @param tag tag
     * @param msg msg
     */
    public static void i(@NonNull String tag, String msg) {
        if (sEnable) {
            Log.i(TAG_PREFIX + tag, msg);
        }
    }

    /**
     * log warn
     *
     * @param tag tag
     * @param msg msg
     */
    public static void w(@NonNull String tag, String msg) {
        if (sEnable) {
            Log.w(TAG_PREFIX + tag, msg);
        }
    }

    /**
     * log error
     *
     * @param tag tag
     * @param msg msg
     */
    public static void e(@NonNull String tag, String msg) {
        Log.e(TAG_PREFIX + tag, msg);
    }

    /**
     * log warn with throwable
     *
     * @param tag tag
     * @param msg msg
     * @param t   t
     */
    public static void w(String tag, String msg, RuntimeException t) {
        if (sEnable) {
            Log.w(TAG_PREFIX + tag, msg, t);
        }
    }
}
