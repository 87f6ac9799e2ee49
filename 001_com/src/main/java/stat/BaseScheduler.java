/*
 * Base for the statistic schedulers. schedule moves each entity onto the dispatcher's executor,
 * where the subclass's insertEntity stores it off the caller's thread.
 */
package stat;

import androidx.annotation.WorkerThread;

import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;

public abstract class BaseScheduler<T extends AbsStatisticsEntity> implements StatisticsJobScheduler<T> {
    public JobDispatcher dispatcher;

    public BaseScheduler(JobDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @WorkerThread
    public abstract void insertEntity(T entity);

    @Override
    public JobDispatcher getDispatcher() {
        return dispatcher;
    }


    /**
     * The dispatcher must be a SerialJobDispatcher; any other JobDispatcher makes the cast throw
     * ClassCastException.
     */
    @Override
    public void schedule(T entity) {
        ((SerialJobDispatcher) dispatcher).executor.execute(new Runnable() {
            @Override
            public void run() {
                insertEntity(entity);
            }
        });
    }

}
