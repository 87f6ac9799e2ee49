/*
 * Looks up a process name by reading the first line of the kernel's /proc/<pid>/cmdline file.
 */
package com.eltetix.statisticssdklib.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils {

    /**
     * 获取当前进程名
     * @param pid 进程pid
     * @return 进程名
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // Any failure, such as a missing pid or an unreadable file, is printed and null is
            // returned; an empty file also yields null because readLine returns null.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The finally block closes the reader on both the return path and the failure path.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

}
