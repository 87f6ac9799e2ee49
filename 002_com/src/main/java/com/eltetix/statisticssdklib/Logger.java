/*
 * Static debug logging gated by the sLog flag. When the flag is false, every method returns before
 * doing anything. When it is true, messages go to logcat under one tag, and log_file also writes
 * the message to a named file in the app's external cache directory.
 */
package com.eltetix.statisticssdklib;

import android.content.Context;
import android.util.Log;

import com.eltetix.statisticssdklib.util.FileIOUtils;

import java.io.File;
import java.io.IOException;

public class Logger {
    private static final String TAG = "StatisticsSdk";
    /**
     * Global switch read by every method here; StatisticsUploader also reads it once per instance
     * to pick its HTTP logging level. It defaults to false.
     */
    public static boolean sLog;

    public static void log(Object message) {
        if (!sLog) {
            return;
        }
        Log.d(TAG, message + "");
    }

    public static void log_v(Object message) {
        if (!sLog) {
            return;
        }
        Log.v(TAG, message + "");
    }

    public static void log_error(Object message) {
        if (!sLog) {
            return;
        }
        // Errors are written at verbose level, the same as log_v.
        Log.v(TAG, message + "");
    }

    public static void log_file(String fileName, String message, boolean append) {
        if (!sLog) {
            return;
        }
        Log.i(TAG, message);
        // No file is written while the SDK has no context, but the logcat line above is still
        // emitted.
        Context context = StatisticsSdk.getContext();
        if (context != null) {
            File file = new File(context.getExternalCacheDir(), fileName);
            if (!file.exists()) {
                try {
                    // A createNewFile failure is only printed, and the write below is still
                    // attempted.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileIOUtils.writeFileFromString(file, message, append);
        }
    }
}
