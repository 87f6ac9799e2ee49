package com.eltetix.statisticssdklib.util;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtil {
    /**
     * 获得系统可用内存信息
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryinfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryinfo);
        return memoryinfo.availMem / (1024 * 1024);
    }

    /**
     * 获得系统总内存
     *
     * @param context 可传入应用程序上下文。
     * @return 总内存大单位为M。
     */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryinfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryinfo);
        return memoryinfo.totalMem / (1024 * 1024);
    }
}
