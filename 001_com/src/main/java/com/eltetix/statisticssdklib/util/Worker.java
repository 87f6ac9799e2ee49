/*
 * Provides shared background executors: one bounded thread pool, the same pool exposed as the DB
 * executor, and a serial executor that feeds tasks to that pool one at a time. All three run their
 * tasks on the pool's threads, named WorkerTask #1, #2 and so on.
 */
package com.eltetix.statisticssdklib.util;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步线程执行器，提供两种执行器：
 * 1.线程池，并行处理
 * 2.串行执行器，串行处理
 */
public class Worker {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core size lies between 2 and 4: 8 CPUs give max(2, min(7, 4)) = 4, and 2 CPUs give max(2,
     * min(1, 4)) = 2; the maximum is 2*CPU+1, e.g. 17 for 8 CPUs.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "WorkerTask #" + mCount.getAndIncrement());
        }
    };

    /**
     * ThreadPoolExecutor adds threads beyond the core only after these 128 slots fill, and its
     * default handler throws RejectedExecutionException once both the queue and the maximum pool
     * are full.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);

    // 静态线程池，指线程池参数不变化，在初始化的时候创建
    public static final Executor THREAD_POOL_EXECUTOR = createStaticThreadPoolExecutor();
    private static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    private static final Executor DB = THREAD_POOL_EXECUTOR;

    /**
     * 创建静态线程池
     */
    private static ThreadPoolExecutor createStaticThreadPoolExecutor() {
        // Runs during static initialization of THREAD_POOL_EXECUTOR, so sThreadFactory and
        // sPoolWorkQueue must stay declared above it or they would still be null here.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
        // Lets even core threads exit after 30 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Dedicated executor for database operation tasks
     */
    public static Executor DB() {
        return DB;
    }

    /**
     * Dedicated executor for serial operation tasks
     */
    public static Executor SERIAL() {
        return SERIAL_EXECUTOR;
    }

    /**
     * 串行执行器，任务依次提交到线程池执行
     */
    public static class SerialExecutor implements Executor {
        /**
         * mTasks holds wrapped tasks waiting their turn; mActive is the task handed to the pool,
         * and null means nothing is running.
         */
        public final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();
        public Runnable mActive;

        @Override
        public synchronized void execute(final Runnable runnable) {
            // Each task is wrapped so that its finally starts the next one even if it throws,
            // keeping the chain going.
            mTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });

            // Only an idle executor starts the chain here; otherwise the running task's finally
            // picks up the new one.
            if (mActive == null) {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            // Runs under the same lock as execute; when the queue is empty mActive becomes null,
            // so the next execute restarts the chain.
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }
    }
}
