/*
 * Moves stored live records to the server. runJob hands a Runnable to the SDK dispatcher for
 * ProtocolLiveEntity. The Runnable reads records whose failed type is in a set chosen from the job
 * tag and uploads them in one call. It deletes them when the reply is 2xx, and otherwise saves
 * them back with a new failed type and a count one higher. scheduleJobNow and scheduleRetry start
 * the two kinds of run.
 */
package com.eltetix.statisticssdklib.scheduler.task;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.common.db.StatisticDatabase;
import stat.LiveRecord;
import com.common.db.dao.LiveDao;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.eltetix.statisticssdklib.Logger;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolLiveEntity;
import com.eltetix.statisticssdklib.util.ExceptionUtils;
import com.eltetix.statisticssdklib.util.TimeUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

public class LiveStatisticTask extends BaseStatisticTask {
    /**
     * File name that every log line of this job is written under through Logger.log_file.
     */
    public static final String LOG_FILE = "live_upload_timeline.txt";
    public static final String TAG = "LIVE_STATISTIC_TASK";
    public static final String TAG_RETRY = "LIVE_STATISTIC_TASK_RETRY";

    @Override
    @NonNull
    protected void runJob(@NonNull Params params, UploadListener uploadListener) {
        // Compared against TAG_RETRY, so a job scheduled under TAG runs the full normal read.
        final boolean isRetry = TAG_RETRY.equals(params.getTag());
        Logger.log_file(LOG_FILE, String.format("RunJob Live retry %b", isRetry), true);

        StatisticsSdk.getInstance().getJobDispatcher(ProtocolLiveEntity.class).addTask(new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                // Local only: it decides how the batch is marked, since onRunJob has already
                // returned SUCCESS before this runs.
                Job.Result result = Result.SUCCESS;
                Logger.log_file(LOG_FILE, String.format("Upload live task trigger %s  ,retry %b \n\n", TimeUtils.timeToStr(new Date().getTime()), isRetry), true);

                final LiveDao dao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).live();

                // a retry only picks items whose last upload failed with failed type 1
                Set<Integer> failedType = new HashSet<>();
                failedType.add(1);

                if (!isRetry) {
                    failedType.add(0);
                    failedType.add(2);
                }

                // The same list is uploaded and later deleted or updated, so those steps act on
                // exactly the records read here.
                final List<LiveRecord> liveItems = dao.getLives(300, failedType);
                Logger.log_file(LOG_FILE, String.format("Live count ( %d ) ,type connect error %b \n\n", liveItems.size(), isRetry), true);

                if (!liveItems.isEmpty()) {
                    Response response = null;
                    try {
                        response = StatisticsSdk.getInstance().getStatisticsUploader().uploadLives(liveItems).execute();
                        if (response.isSuccessful()) {
                            Logger.log_file(LOG_FILE, "Live upload result success\n\n", true);
                            dao.delete(liveItems.toArray(new LiveRecord[liveItems.size()]));
                        } else {
                            Logger.log_file(LOG_FILE, String.format("Live upload response error  %d \n\n", response.code()), true);
                            // A reply outside 2xx marks the batch type 2, so only a later normal
                            // run picks it up.
                            result = Result.RESCHEDULE;
                        }
                        response.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log_file(LOG_FILE, String.format("Live upload failed  %s \n\n", e.getMessage()), true);
                        // No network gives type 1, which both normal and retry runs read; other
                        // exceptions give type 2.
                        if (ExceptionUtils.isNetworkUnavailable(e)) {
                            result = Result.FAILURE;
                        } else {
                            result = Result.RESCHEDULE;
                        }
                    }
                }

                // Example: a live record at failed count 0 whose upload fails with no network is
                // saved as type 1, count 1, and a retry run would send it next. An empty list
                // never gets here.
                if (result != Result.SUCCESS) {
                    LiveRecord[] failedItems = liveItems.toArray(new LiveRecord[liveItems.size()]);
                    if (result == Result.RESCHEDULE) {
                        for (LiveRecord item : failedItems) {
                            item.setFailedType(2);
                            item.setFailedCount(item.getFailedCount() + 1);
                        }
                    } else {
                        for (LiveRecord item : failedItems) {
                            item.setFailedType(1);
                            item.setFailedCount(item.getFailedCount() + 1);
                        }
                    }
                    dao.update(failedItems);
                } else if(!liveItems.isEmpty()){
                    // Called only when a non-empty batch was accepted.
                    uploadListener.onUploadSuccess(params.getTag());
                }
            }
        });
    }

    @Override
    protected void onReschedule(int newJobId) {
        super.onReschedule(newJobId);
    }

    public static void scheduleJobNow() {
        new JobRequest.Builder(LiveStatisticTask.TAG)
                .setUpdateCurrent(true)
                .startNow()
                .build()
                .schedule();
    }

    public static void scheduleRetry() {
        // Starts a retry run at once, reading only type 1 records; setUpdateCurrent(true) replaces
        // a pending retry request.
        new JobRequest.Builder(LiveStatisticTask.TAG_RETRY)
                .setUpdateCurrent(true)
                .startNow()
                .build()
                .schedule();
    }
}
