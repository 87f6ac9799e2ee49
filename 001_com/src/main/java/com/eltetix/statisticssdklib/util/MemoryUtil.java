/*
 * Reads the device's memory figures through ActivityManager and converts bytes to whole megabytes.
 */
package com.eltetix.statisticssdklib.util;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtil {
    /**
     * 可用内存（MB）
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Integer division truncates: 3670016000 bytes / 1048576 gives 3500, and any remainder
        // below 1 MB is dropped.
        return mi.availMem / (1024 * 1024);
    }

    /**
     * 总内存（MB）
     */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Uses the same truncating conversion as getAvailMemory, applied to totalMem.
        return mi.totalMem / (1024 * 1024);
    }
}
