/*
 * Contract for per-entity-type statistic schedulers, plus a static registry that maps each entity
 * class to a lazily obtained scheduler. Callers register a LazyObject for a class once and later
 * look it up with getScheduler, which returns the instance cast to a scheduler of the base entity
 * type.
 */
package com.eltetix.statisticssdklib;

import androidx.annotation.NonNull;

import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;
import com.eltetix.statisticssdklib.util.LazyObject;

import java.util.HashMap;

public interface StatisticJobScheduler<T extends AbsStatisticsEntity> {
    JobDispatcher getDispatcher();

    void addStatistic(T statistic);

    class Factory {
        /**
         * Keyed by exact class; registering the same class again replaces the earlier entry.
         */
        static HashMap<Class<? extends AbsStatisticsEntity>, LazyObject<? extends StatisticJobScheduler<? extends AbsStatisticsEntity>>> mJobSchedulerHashMap = new HashMap<>();

        public static <T extends AbsStatisticsEntity> void register(@NonNull Class<T> type, @NonNull LazyObject<? extends StatisticJobScheduler<T>> jobSchedulerLazyObject) {
            mJobSchedulerHashMap.put(type, jobSchedulerLazyObject);
        }

        @NonNull
        public static <T extends AbsStatisticsEntity> StatisticJobScheduler<AbsStatisticsEntity> getScheduler(Class<T> type) {
            // Lookup uses the exact class, so a subclass of a registered type finds no entry; for
            // an unregistered type lazyObject is null and the next line throws
            // NullPointerException rather than the IllegalStateException below.
            LazyObject<? extends StatisticJobScheduler<? extends AbsStatisticsEntity>> lazyObject = mJobSchedulerHashMap.get(type);
            StatisticJobScheduler<? extends AbsStatisticsEntity> statisticJobScheduler = lazyObject.getInstance();
            if (statisticJobScheduler != null) {
                // Unchecked cast: the caller must pass entities of the registered type, otherwise
                // the subclass's typed newTask fails with ClassCastException when the task runs.
                return (StatisticJobScheduler<AbsStatisticsEntity>) statisticJobScheduler;
            } else {
                throw new IllegalStateException("Cannot find statistic job scheduler for " + type.getName());
            }
        }
    }
}
