/*
 * JobDispatcher that hands every task to the single Worker.SerialExecutor owned by this instance,
 * so all tasks added here pass through that one executor.
 */
package com.eltetix.statisticssdklib.dispatcher;

import androidx.annotation.NonNull;

import com.eltetix.statisticssdklib.JobDispatcher;
import com.eltetix.statisticssdklib.util.Worker;

public class SerialJobDispatcher implements JobDispatcher {
    private Worker.SerialExecutor mSerialExecutor = new Worker.SerialExecutor();

    @Override
    public void addTask(@NonNull Runnable runnable) {
        mSerialExecutor.execute(runnable);
    }
}
