/*
 * Entry point of a statistics upload SDK. init stores the application context, upload URL and
 * process names, then builds the singleton. Its constructor registers a LazyObject per entity
 * class that builds that type's scheduler with its own DAO, creates the uploader, and adds the job
 * creator. In the main process it also schedules the periodic action upload and registers a
 * receiver that turns connectivity changes and the SDK's change broadcasts into android-job
 * requests. Callers pass entities to uploadStatistics, which routes each one by its class, and
 * call broadcastAction after data changes to trigger an upload.
 */
package com.eltetix.statisticssdklib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.db.StatisticDatabase;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;
import com.eltetix.statisticssdklib.beans.ProtocolBuyEntity;
import com.eltetix.statisticssdklib.beans.ProtocolCommerceEntity;
import com.eltetix.statisticssdklib.beans.ProtocolLiveEntity;
import com.eltetix.statisticssdklib.beans.ProtocolPropertyEntity;
import com.eltetix.statisticssdklib.util.LazyObject;
import com.eltetix.statisticssdklib.util.NetUtils;
import com.eltetix.statisticssdklib.util.ProcessUtils;

import java.util.UUID;

import com.eltetix.statisticssdklib.scheduler.ActionScheduler;
import stat.ActionUploadJob;
import com.eltetix.statisticssdklib.scheduler.BuyScheduler;
import com.eltetix.statisticssdklib.scheduler.CommerceScheduler;
import com.eltetix.statisticssdklib.scheduler.LiveScheduler;
import com.eltetix.statisticssdklib.scheduler.PropertyScheduler;
import stat.SdkLog;
import com.eltetix.statisticssdklib.dispatcher.SerialJobDispatcher;
import com.eltetix.statisticssdklib.scheduler.StatisticJobCreator;

public class StatisticsSdk {
    /**
     * Name of the SharedPreferences file that holds INSTALL_ID and IS_NEW_USER.
     */
    public static final String STATISTIC = "statistic";
    public static final String INSTALL_ID = "install_id";
    public static final String IS_NEW_USER = "is_new_user";
    /**
     * Action strings sent by broadcastAction and flush and matched by connectivityReceiver; the
     * same filter also listens for connectivity changes.
     */
    public static final String ACTION_BUY_CHANGE = "action_buy_change";
    public static final String ACTION_COMMERCE_CHANGE = "action_commerce_change";
    public static final String ACTION_LIVE_CHANGE = "action_live_change";
    public static final String ACTION_PROPERTY_CHANGE = "action_property_change";
    public static final String ACTION_ACTION_FORCE = "action_action_force";

    public static volatile StatisticsSdk instance;

    /**
     * Set by init from the current pid and compared with mainProcessName in registerComponents, so
     * the receiver and periodic job exist only in the main process.
     */
    public static String processName;
    public static String mainProcessName;

    /**
     * Null until init runs; checkInitialized treats null as "not initialized".
     */
    public static Context appContext;
    public static String uploadUrl;

    @NonNull
    public StatisticsUploader statisticsUploader;

    /**
     * Each change action schedules one immediate job under a fixed tag. setUpdateCurrent(true)
     * cancels any pending job with that tag, so a burst of broadcasts collapses into a single run.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent gives a null action, which matches no branch.
            String action = intent != null ? intent.getAction() : null;
            SdkLog.logVerbose(action);
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Only a connectivity change that leaves a network available triggers the retry
                // jobs; losing the network does nothing.
                if (NetUtils.isNetWorkAvailable(context)) {
                    scheduleJob();
                }
            } else if (ACTION_BUY_CHANGE.equals(action)) {
                new JobRequest.Builder("BUY_STATISTIC_TASK")
                        .setUpdateCurrent(true)
                        .startNow()
                        .build()
                        .schedule();
            } else if (ACTION_LIVE_CHANGE.equals(action)) {
                new JobRequest.Builder("LIVE_STATISTIC_TASK")
                        .setUpdateCurrent(true)
                        .startNow()
                        .build()
                        .schedule();
            } else if (ACTION_ACTION_FORCE.equals(action)) {
                // flush sends this action; it reschedules the action upload job with true, where
                // registerComponents passes false.
                ActionUploadJob.schedulePeriodicJob(true);
            } else if (ACTION_COMMERCE_CHANGE.equals(action)) {
                new JobRequest.Builder("COMMERCE_STATISTIC_TASK")
                        .setUpdateCurrent(true)
                        .startNow()
                        .build()
                        .schedule();
            } else if (ACTION_PROPERTY_CHANGE.equals(action)) {
                new JobRequest.Builder("PROPERTY_STATISTIC_TASK")
                        .setUpdateCurrent(true)
                        .startNow()
                        .build()
                        .schedule();
            }
        }
    };

    /**
     * checkInitialized runs first, so a missing init throws before the database, the uploader or
     * JobManager is touched. registerEntityFactories needs appContext to open the database.
     */
    public StatisticsSdk() {
        checkInitialized();
        registerEntityFactories();
        // Receives the context and URL current when the singleton is built, and it is built only
        // once.
        statisticsUploader = new StatisticsUploader(appContext, uploadUrl);
        registerComponents();
    }

    /**
     * Double-checked locking on a volatile field, so other threads observe the instance only after
     * it is built.
     */
    public static StatisticsSdk getInstance() {
        if (instance == null) {
            synchronized (StatisticsSdk.class) {
                if (instance == null) {
                    instance = new StatisticsSdk();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * processName is resolved only once per process; later calls keep the first value but
     * overwrite the context, upload URL and main process name.
     */
    public static synchronized void init(Context context, String url, @NonNull String mainProcess) {
        if (TextUtils.isEmpty(processName)) {
            processName = ProcessUtils.getProcessName(android.os.Process.myPid());
        }
        // The application context is stored so the static field does not hold a shorter-lived
        // context passed by the caller.
        appContext = context.getApplicationContext();
        mainProcessName = mainProcess;
        uploadUrl = url;
        // On the first call this runs the constructor and its registrations; later calls find the
        // existing instance and register nothing again.
        getInstance();
    }

    /**
     * 统计上传 sdk 是否显示调试信息
     */
    public void log(boolean enabled) {
        SdkLog.debugEnabled = enabled;
        Logger.sLog = enabled;
    }

    @NonNull
    public StatisticsUploader getStatisticsUploader() {
        return statisticsUploader;
    }

    /**
     * 获取对应实体类型的任务调度器
     */
    @NonNull
    public <T extends AbsStatisticsEntity> JobDispatcher getJobDispatcher(@NonNull Class<T> klass) {
        // Looks up the scheduler registered for klass in registerEntityFactories.
        return StatisticJobScheduler.Factory.getScheduler(klass).getDispatcher();
    }

    /**
     * 统计数据变化以后调用这个函数可以触发上传任务
     */
    public void broadcastAction(String action) {
        SdkLog.logVerbose("broadcastAction() called with: action = [" + action + "]");
        Context context = appContext;
        // Before init appContext is null and the call does nothing. Only the main process
        // registers the receiver.
        if (context != null) {
            context.sendBroadcast(new Intent(action));
        }
    }

    /**
     * 立即上传还未发送的统计数据
     */
    public void flush() {
        SdkLog.logDebug("flush");
        Context context = appContext;
        if (context != null) {
            // Equivalent to broadcastAction(ACTION_ACTION_FORCE).
            context.sendBroadcast(new Intent(StatisticsSdk.ACTION_ACTION_FORCE));
        }
    }

    /**
     * 统计数据上传
     */
    public <T extends AbsStatisticsEntity> void uploadStatistics(@NonNull T entity) {
        // Routing uses entity.getClass(), the runtime class of the object passed.
        StatisticJobScheduler.Factory.getScheduler(entity.getClass()).addStatistic(entity);
    }

    /**
     * 获取按照安装生成 UUID，会持久化存储，是本次安装唯一识别号
     */
    public String getAppInstallID() {
        checkInitialized();
        SharedPreferences preferences =
                appContext.getSharedPreferences(STATISTIC, Context.MODE_PRIVATE);
        String uuid = preferences.getString(INSTALL_ID, null);
        // The first call generates a random UUID and stores it; later calls read that stored
        // value.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(INSTALL_ID, uuid);
            edit.apply();
        }
        return uuid;
    }

    /**
     * 第一次调用返回 true，其余时间返回 false
     */
    public boolean isNewUserOneOff() {
        checkInitialized();
        SharedPreferences preferences =
                appContext.getSharedPreferences(STATISTIC, Context.MODE_PRIVATE);
        // A missing key defaults to true, so the first call returns true and stores false; every
        // later call reads false.
        boolean isNewUser = preferences.getBoolean(IS_NEW_USER, true);
        if (isNewUser) {
            preferences.edit()
                    .putBoolean(IS_NEW_USER, false)
                    .apply();
        }
        return isNewUser;
    }

    /**
     * 注册各个数据的调度器，传入对应的 DAO 层
     */
    public final void registerEntityFactories() {
        // Each LazyObject captures this database and builds its scheduler with a new
        // SerialJobDispatcher and the DAO for its own table.
        StatisticDatabase database = StatisticDatabase.getInstance(appContext);
        StatisticJobScheduler.Factory.register(
                ProtocolLiveEntity.class, new LazyObject<LiveScheduler>() {
                    @NonNull
                    @Override
                    public LiveScheduler newInstance() {
                        return new LiveScheduler(new SerialJobDispatcher(), database.live());
                    }
                });
        StatisticJobScheduler.Factory.register(
                ProtocolBuyEntity.class, new LazyObject<BuyScheduler>() {
                    @NonNull
                    @Override
                    public BuyScheduler newInstance() {
                        return new BuyScheduler(new SerialJobDispatcher(), database.buys());
                    }
                });
        StatisticJobScheduler.Factory.register(
                ProtocolActionEntity.class, new LazyObject<ActionScheduler>() {
                    @NonNull
                    @Override
                    public ActionScheduler newInstance() {
                        return new ActionScheduler(
                                new SerialJobDispatcher(), database.actions());
                    }
                });
        StatisticJobScheduler.Factory.register(
                ProtocolCommerceEntity.class, new LazyObject<CommerceScheduler>() {
                    @NonNull
                    @Override
                    public CommerceScheduler newInstance() {
                        return new CommerceScheduler(
                                new SerialJobDispatcher(), database.commerces());
                    }
                });
        StatisticJobScheduler.Factory.register(
                ProtocolPropertyEntity.class, new LazyObject<PropertyScheduler>() {
                    @NonNull
                    @Override
                    public PropertyScheduler newInstance() {
                        return new PropertyScheduler(
                                new SerialJobDispatcher(), database.property());
                    }
                });
    }

    /**
     * 注册 JobCreator 和监听网络变化的 receiver
     */
    public final void registerComponents() {
        // The job creator is added in every process that builds the singleton; the periodic job
        // and receiver below are set up only in the main process.
        JobManager.create(appContext).addJobCreator(new StatisticJobCreator());
        // equals is called on mainProcessName, which init requires to be non-null; processName may
        // be null if the lookup found nothing, and then this test is false.
        if (mainProcessName.equals(processName)) {
            ActionUploadJob.schedulePeriodicJob(false);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(ACTION_BUY_CHANGE);
            filter.addAction(ACTION_LIVE_CHANGE);
            filter.addAction(ACTION_PROPERTY_CHANGE);
            filter.addAction(ACTION_ACTION_FORCE);
            filter.addAction(ACTION_COMMERCE_CHANGE);
            appContext.registerReceiver(connectivityReceiver, filter);
        }
    }

    public final void checkInitialized() {
        if (appContext == null) {
            throw new RuntimeException("StatisticsSdk#init(Context context) should be called first");
        }
    }

    /**
     * Runs when the network becomes available. It queues every upload type under a *_RETRY tag,
     * separate from the change-triggered tags, so a retry does not cancel a pending change job of
     * the same kind.
     */
    private void scheduleJob() {
        new JobRequest.Builder("LIVE_STATISTIC_TASK_RETRY")
                .setUpdateCurrent(true)
                .startNow()
                .build()
                .schedule();

        new JobRequest.Builder("BUY_STATISTIC_TASK_RETRY")
                .setUpdateCurrent(true)
                .startNow()
                .build()
                .schedule();

        // Unlike the others, which start now, this one is set to run exactly 2000 ms from now.
        new JobRequest.Builder("PERIODIC_STATISTIC_TASK_RETRY")
                .setUpdateCurrent(true)
                .setExact(2000L)
                .build()
                .schedule();

        new JobRequest.Builder("COMMERCE_STATISTIC_TASK_RETRY")
                .setUpdateCurrent(true)
                .startNow()
                .build()
                .schedule();

        new JobRequest.Builder("PROPERTY_STATISTIC_TASK_RETRY")
                .setUpdateCurrent(true)
                .startNow()
                .build()
                .schedule();
    }
}
