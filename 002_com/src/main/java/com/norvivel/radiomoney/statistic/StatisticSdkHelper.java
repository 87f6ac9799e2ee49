/*
 * Wraps the statistics SDK. init must run first, because every other method reaches the SDK
 * through StatisticsSdk.getInstance(). onMainProcessCreate then registers the tracker job factory
 * and starts the scheduled jobs, and the upload methods send property and action records.
 */
package com.norvivel.radiomoney.statistic;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvivel.radiomoney.statistic.track.TrackerJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.eltetix.scheduler.ConfigScheduler;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;
import com.eltetix.statisticssdklib.beans.ProtocolPropertyEntity;

public class StatisticSdkHelper {


    /**
     * Static once-only guard; later init calls are ignored, even when they pass another context.
     */
    private static boolean sInit = false;

    /**
     * Passes the application context, so the SDK holds no activity-scoped context.
     */
    public static void init(Context context) {
        if (!sInit) {
            sInit = true;
            // 初始化
            StatisticsSdk.init(
                    context.getApplicationContext(),
                    "http://stats.example/ss/cgi",
                    context.getPackageName());
            StatisticsSdk.getInstance().log(false);
        }
    }

    /**
     * The creator is registered before scheduling, so the job manager can build a TrackerJob when
     * the scheduled request runs.
     */
    public static void onMainProcessCreate() {
        // 注册JobCreator
        JobManager.instance().addJobCreator(new JobCreator() {
            @Nullable
            @Override
            public Job create(@NonNull String tag) {
                // Only TrackerJob.TAG produces a job, a fresh TrackerJob each time; every other
                // tag returns null.
                switch (tag) {
                    case TrackerJob.TAG:
                        return new TrackerJob();
                    default:
                        return null;
                }
            }
        });

        // 安排Job
        TrackerJob.scheduleExactJob();
        ConfigScheduler.startSchedule();
        Log.i("com.norvivel.radiomoney", "ID:" + StatisticsSdk.getInstance().getAppInstallID());
    }

    public static void uploadProperty(String key, String value) {
        ProtocolPropertyEntity statEntity = new ProtocolPropertyEntity(key, value);
        StatisticsSdk.getInstance().uploadStatistics(statEntity);
    }

    /**
     * Uploads the action record first, then calls broadcastAction with a fixed action name.
     */
    public static void statisticActionRealTime(ProtocolActionEntity entity) {
        StatisticsSdk.getInstance().uploadStatistics(entity);
        StatisticsSdk.getInstance().broadcastAction("action_action_force");
    }
}
