/*
 * Uploads stored action records. runJob queues a Runnable on the SDK dispatcher for
 * ProtocolActionEntity. The Runnable reads action records by failed type and sends them in one
 * request. It deletes them on a 2xx reply, and otherwise saves them with failed type 1 or 2 and a
 * raised failed count. Both static schedulers ask for an exact start 2000 ms later rather than
 * startNow.
 */
package com.eltetix.statisticssdklib.scheduler.task;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.common.db.StatisticDatabase;
import stat.ActionRecord;
import com.common.db.dao.ActionsDao;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.eltetix.statisticssdklib.Logger;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;
import com.eltetix.statisticssdklib.util.ExceptionUtils;
import com.eltetix.statisticssdklib.util.TimeUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

public class PeriodicStatisticTask extends BaseStatisticTask {

    public static final String LOG_FILE = "period_upload_timeline.txt";
    public static final String TAG = "PERIODIC_STATISTIC_TASK";
    /**
     * runJob treats a job with this tag as a retry, which reads only failed type 1 records.
     */
    public static final String TAG_RETRY = "PERIODIC_STATISTIC_TASK_RETRY";

    /**
     * 28800000 ms is 8 hours; nothing reads this value.
     */
    private static final long PERIODIC = 28800000L;

    @SuppressLint("DefaultLocale")
    @NonNull
    @Override
    protected void runJob(@NonNull Params params, UploadListener uploadListener) {

        final boolean isRetry = TAG_RETRY.equals(params.getTag());

        Logger.log_file(LOG_FILE, String.format("RunJob Periodic retry %b", isRetry), true);

        // By the time this Runnable runs, onRunJob has returned SUCCESS, so the Result inside
        // affects only how records are marked.
        StatisticsSdk.getInstance().getJobDispatcher(ProtocolActionEntity.class).addTask(new Runnable() {
            @Override
            public void run() {
                Job.Result result = Result.SUCCESS;
                Logger.log_file(LOG_FILE, String.format("Upload action task trigger %s ,retry %b\n\n", TimeUtils.timeToStr(new Date().getTime()), isRetry), true);

                final ActionsDao dao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).actions();

                // a retry only picks items whose last upload failed with failed type 1
                Set<Integer> failedType = new HashSet<>();
                failedType.add(1);

                // Non-retry runs widen the set to {0, 1, 2}, so records from any failure and
                // records never marked are all sent.
                if (!isRetry) {
                    failedType.add(0);
                    failedType.add(2);
                }

                final List<ActionRecord> actions = dao.getActions(300, failedType);

                Logger.log_file(LOG_FILE, String.format("Actions count ( %d )  ,type connect error %b\n\n", actions.size(), isRetry), true);

                if (!actions.isEmpty()) {
                    Response response = null;
                    try {
                        response = StatisticsSdk.getInstance().getStatisticsUploader().uploadActions(actions).execute();
                        if (response.isSuccessful()) {
                            Logger.log_file(LOG_FILE, String.format("Actions upload result success  ( %d )\n\n", actions.size()), true);
                            // Deletes the exact records sent, leaving newer ones for the next run.
                            dao.delete(actions.toArray(new ActionRecord[actions.size()]));
                        } else {
                            Logger.log_file(LOG_FILE, String.format("Actions upload response error  %d \n\n", response.code()), true);
                            // A non-2xx reply and a non-network exception both end as type 2,
                            // which only normal runs read.
                            result = Result.RESCHEDULE;
                        }
                        response.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log_file(LOG_FILE, String.format("Actions upload failed  %s \n\n", e.getMessage()), true);
                        // Network unavailable is the only case set to type 1, which the retry run
                        // reads.
                        if (ExceptionUtils.isNetworkUnavailable(e)) {
                            result = Result.FAILURE;
                        } else {
                            result = Result.RESCHEDULE;
                        }
                    }
                }

                // Example: with no network, 5 actions at failed count 1 are each saved as type 1
                // with count 2; a 500 reply would save them as type 2 with count 2.
                if (result != Result.SUCCESS) {
                    ActionRecord[] failedItems = actions.toArray(new ActionRecord[actions.size()]);
                    if (result == Result.RESCHEDULE) {
                        for (ActionRecord item : failedItems) {
                            item.setFailedType(2);
                            item.setFailedCount(item.getFailedCount() + 1);
                        }
                    } else {
                        for (ActionRecord item : failedItems) {
                            item.setFailedType(1);
                            item.setFailedCount(item.getFailedCount() + 1);
                        }
                    }
                    dao.update(failedItems);
                } else if(!actions.isEmpty()){
                    // Fires only for a non-empty accepted batch, with this run's tag.
                    uploadListener.onUploadSuccess(params.getTag());
                }
            }
        });
    }

    public static void scheduleStatisticJob(boolean isImmediately) {
        Logger.log("scheduleJob() called with: forceUpdate = [" + isImmediately + "]");

        // setExact(2000) asks for a run 2000 ms from now; setUpdateCurrent(true) replaces any
        // pending request with the same tag.
        new JobRequest.Builder(TAG)
                .setUpdateCurrent(true)
                .setExact(2000)
                .build()
                .schedule();
    }

    public static void scheduleRetry() {
        // Same timing as scheduleStatisticJob but under the retry tag.
        new JobRequest.Builder(PeriodicStatisticTask.TAG_RETRY)
                .setUpdateCurrent(true)
                .setExact(2000)
                .build()
                .schedule();
    }


}
