/*
 * Schedules a one-off job that reports a next-day retention event about 24 hours after the first
 * scheduling call. Progress lives in shared preferences: the saved target time, a flag set when
 * the job starts and a flag set once the event is sent. scheduleExactJob can run on every launch;
 * it stops once the event is sent and otherwise re-queues the job.
 */
package com.norvivel.radiomoney.statistic.track;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvivel.radiomoney.application.RadioApplication;
import com.norvivel.radiomoney.statistic.AppFlyerEvent;
import com.norvivel.radiomoney.utils.LogUtils;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.eltetix.common.utils.SpUtils;

import java.util.Map;

public class TrackerJob extends Job {

    public static final String TAG = "track_log_job_tag";

    public static void scheduleExactJob() { // 24h

        // save target time
        boolean isSaveJobTargetTime = SpUtils.obtain().getBoolean("is_save_job_target_time", false);
        // The target time is written only on the very first call, so the 24 hours count from then
        // and not from the latest launch.
        if (isSaveJobTargetTime == false) {
            saveScheduleJobTime();
            SpUtils.obtain().save("is_save_job_target_time", true);
        }

        final boolean scheduled = isScheduled();

        // 检查一下，if has uploaded, return
        boolean hasUploaded = isEventSent();
        if (hasUploaded) {
            LogUtils.e("TrackerJob", "已经上传过不再上传 ");
            return;
        }

        // The 2000 ms base delay applies in every case. A run that started but never recorded the
        // sent flag is retried after just this delay.
        long delay = 2000;

        if (scheduled) {
            LogUtils.e("TrackerJob", "执行过该定时任务，但是没上传成功 ");
        } else {

            long currentTime = System.currentTimeMillis();
            long targetTime = getScheduleJobTime();
            if (targetTime == -1) {
                LogUtils.e("TrackerJob", "执行出错 定时时间失效");
                return;
            }
            if (currentTime > targetTime) {
                // 立即执行
                LogUtils.e("TrackerJob", "超过要上传的时间，立即执行 ");
            } else {
                // Example: a target saved at T + 86,400,000 ms and a launch at T + 3,600,000 ms
                // give a delay of 2000 + 82,800,000 = 82,802,000 ms.
                delay += targetTime - currentTime;
            }
        }
        // setUpdateCurrent replaces any pending request with the same tag, so repeated launches
        // keep a single queued job.
        new JobRequest.Builder(TAG)
                .setExact(delay)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    public static void saveScheduleJobTime() {
        // save
        long scheduleTime = System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS;
        SpUtils.obtain().save("sub_job_target_time", scheduleTime);
    }

    private static boolean isScheduled() {
        return SpUtils.obtain().getBoolean("sub_job_sechedule", false);
    }

    private static void setScheduled(boolean isScheduled) {
        SpUtils.obtain().save("sub_job_sechedule", isScheduled);
    }

    private static void setEventSent(boolean isSent) {
        SpUtils.obtain().save("sub_job_event", isSent);
    }

    private static boolean isEventSent() {
        return SpUtils.obtain().getBoolean("sub_job_event", false);
    }

    /**
     * Returns -1 when no target was ever saved, or after reset.
     */
    public static long getScheduleJobTime() {
        return SpUtils.obtain().getLong("sub_job_target_time", -1L);
    }


    private static void uploadData(Context context, String key, @Nullable Map<String, Object> data) {
        AppFlyerEvent.trackEvent(key, data);
    }


    /**
     * Returns all three values to their defaults but leaves is_save_job_target_time set. A later
     * scheduleExactJob therefore sees a target of -1 and returns without saving a new one.
     */
    public static void reset() {
        if (getScheduleJobTime() != -1) {
            SpUtils.obtain().save("sub_job_target_time", -1L);
        }
        boolean eventSent = isEventSent();
        if (eventSent) {
            setEventSent(false);
        }
        boolean scheduled = isScheduled();
        if (scheduled) {
            setScheduled(false);
        }
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        LogUtils.e("TrackerJob", "执行TrackerJob任务,开始24小时次日留存打点");
        // Marked scheduled before upload, so a later launch retries right away if it never reaches
        // setEventSent.
        setScheduled(true);
        // track AF
        uploadData(RadioApplication.getInstance(), "af_next_day_retain", null);
        setEventSent(true);
        return Result.SUCCESS;
    }
}
