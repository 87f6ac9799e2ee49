/*
 * Dispatcher contract that accepts runnables to run, extending the dispatcher contract from the
 * stat package.
 */
package com.eltetix.statisticssdklib;

import androidx.annotation.NonNull;

public interface JobDispatcher extends stat.JobDispatcher {
    void addTask(@NonNull Runnable runnable);
}
