/*
 * Contract for per-entity-class schedulers, plus a static registry that maps each entity class to
 * a LazyObject yielding its scheduler.
 */
package stat;

import androidx.annotation.NonNull;

import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;
import com.eltetix.statisticssdklib.util.LazyObject;

import java.util.HashMap;

public interface StatisticsJobScheduler<T extends AbsStatisticsEntity> {
    public void schedule(T entity);

    public JobDispatcher getDispatcher();

    class SchedulerRegistry {
        public static HashMap<Class<? extends AbsStatisticsEntity>, LazyObject<? extends StatisticsJobScheduler<? extends AbsStatisticsEntity>>> schedulers = new HashMap<>();

        @NonNull
        public static <T extends AbsStatisticsEntity> StatisticsJobScheduler<AbsStatisticsEntity> getScheduler(Class<T> clazz) {
            StatisticsJobScheduler<AbsStatisticsEntity> scheduler = (StatisticsJobScheduler<AbsStatisticsEntity>) schedulers.get(clazz).getInstance();
            if (scheduler != null) {
                return scheduler;
            }
            throw new IllegalStateException("Cannot find statistic job scheduler for " + clazz.getName());
        }
    }
}
