/*
 * Base scheduler that turns each addStatistic call into a task on its JobDispatcher, where the
 * subclass's newTask runs later off the caller's thread. Subclasses implement only newTask. The
 * entity reference is captured as given, so changes made to it before the task runs are seen by
 * newTask.
 */
package com.eltetix.statisticssdklib.scheduler;

import androidx.annotation.WorkerThread;

import com.eltetix.statisticssdklib.JobDispatcher;
import com.eltetix.statisticssdklib.StatisticJobScheduler;
import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;

public abstract class AbsStatisticJobScheduler<T extends AbsStatisticsEntity> implements StatisticJobScheduler<T> {

    private JobDispatcher mDispatcher;

    public AbsStatisticJobScheduler(JobDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public JobDispatcher getDispatcher() {
        return mDispatcher;
    }

    @Override
    public void addStatistic(final T entity) {
        mDispatcher.addTask(new Runnable() {
            @Override
            public void run() {
                newTask(entity);
            }
        });
    }

    /**
     * Invoked only from the task queued in addStatistic, never directly by callers.
     */
    @WorkerThread
    public abstract void newTask(T entity);
}
