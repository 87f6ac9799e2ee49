/*
 * JobCreator for the Android-Job library that builds the upload task for a statistic category from
 * its tag. Each category has a base tag and a _RETRY tag that both produce the same task class, so
 * a retry runs the same code under a separate tag. These tag strings must match the ones used when
 * scheduling jobs and the ones in StatisticIdFactory.
 */
package com.eltetix.statisticssdklib.scheduler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.eltetix.statisticssdklib.scheduler.task.BuyStatisticTask;
import com.eltetix.statisticssdklib.scheduler.task.CommerceStatisticsTask;
import com.eltetix.statisticssdklib.scheduler.task.LiveStatisticTask;
import com.eltetix.statisticssdklib.scheduler.task.PeriodicStatisticTask;
import com.eltetix.statisticssdklib.scheduler.task.PropertyStatisticTask;

public class StatisticJobCreator implements JobCreator {

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        switch (tag) {
            case "PERIODIC_STATISTIC_TASK":
            case "PERIODIC_STATISTIC_TASK_RETRY":
                return new PeriodicStatisticTask();
            case "LIVE_STATISTIC_TASK":
            case "LIVE_STATISTIC_TASK_RETRY":
                return new LiveStatisticTask();
            case "BUY_STATISTIC_TASK":
            case "BUY_STATISTIC_TASK_RETRY":
                return new BuyStatisticTask();
            case "COMMERCE_STATISTIC_TASK":
            case "COMMERCE_STATISTIC_TASK_RETRY":
                return new CommerceStatisticsTask();
            case "PROPERTY_STATISTIC_TASK":
            case "PROPERTY_STATISTIC_TASK_RETRY":
                return new PropertyStatisticTask();
            // An unknown tag returns null, so this creator supplies no job for it.
            default:
                return null;
        }
    }
}
