/*
 * Sends stored commerce records to the server in batches. runJob queues one Runnable on the SDK
 * dispatcher for ProtocolCommerceEntity and returns. The Runnable reads records by failed type,
 * uploads them and deletes them on a 2xx reply. Otherwise it rewrites them with failed type 1 or 2
 * and a failed count raised by one. The retry tag narrows the read to type 1 records.
 */
package com.eltetix.statisticssdklib.scheduler.task;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.common.db.StatisticDatabase;
import stat.CommerceRecord;
import com.common.db.dao.CommerceDao;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.eltetix.statisticssdklib.Logger;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolCommerceEntity;
import com.eltetix.statisticssdklib.util.ExceptionUtils;
import com.eltetix.statisticssdklib.util.TimeUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

public class CommerceStatisticsTask extends BaseStatisticTask {
    public static final String LOG_FILE = "commerce_upload_timeline.txt";
    public static final String TAG = "COMMERCE_STATISTIC_TASK";
    /**
     * Tag of the retry job; runJob compares the running tag with it to choose which record types
     * to read.
     */
    public static final String TAG_RETRY = "COMMERCE_STATISTIC_TASK_RETRY";

    @NonNull
    @Override
    protected void runJob(@NonNull Params params, UploadListener uploadListener) {
        final boolean isRetry = TAG_RETRY.equals(params.getTag());

        Logger.log_file(LOG_FILE, String.format("RunJob Commerce retry %b", isRetry), true);

        // Queued work runs after onRunJob has returned SUCCESS, so the Result below never reaches
        // the job library.
        StatisticsSdk.getInstance().getJobDispatcher(ProtocolCommerceEntity.class).addTask(new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                Job.Result result = Result.SUCCESS;
                Logger.log_file(LOG_FILE, String.format("Upload commerce task trigger %s ,retry %b\n\n", TimeUtils.timeToStr(new Date().getTime()), isRetry), true);

                final CommerceDao dao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).commerces();

                // a retry only picks items whose last upload failed with failed type 1
                Set<Integer> failedType = new HashSet<>();
                failedType.add(1);

                // For a normal run the set becomes {0, 1, 2}; for a retry it stays {1}.
                if (!isRetry) {
                    failedType.add(0);
                    failedType.add(2);
                }

                final List<CommerceRecord> commerceItems = dao.getCommerces(300, failedType);

                Logger.log_file(LOG_FILE, String.format("Upload commerce count ( %d ),type connect error %b\n\n", commerceItems.size(), isRetry), true);

                if (!commerceItems.isEmpty()) {
                    try {
                        // execute() blocks this dispatcher task until the reply arrives or an
                        // exception is thrown.
                        final Response response = StatisticsSdk.getInstance().getStatisticsUploader().uploadCommerces(commerceItems).execute();
                        if (response.isSuccessful()) {
                            Logger.log_file(LOG_FILE, "commerce upload result success", true);
                            dao.delete(commerceItems.toArray(new CommerceRecord[commerceItems.size()]));
                        } else {
                            Logger.log_file(LOG_FILE, String.format("commerce upload response error  %d \n\n", response.code()), true);
                            // Any reply outside 2xx is treated like a non-network exception and
                            // ends as failed type 2.
                            result = Result.RESCHEDULE;
                        }
                        response.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log_file(LOG_FILE, String.format("commerce upload failed  %s \n\n", e.getMessage()), true);
                        // Only a network-unavailable exception yields type 1, the type a retry run
                        // reads.
                        if (ExceptionUtils.isNetworkUnavailable(e)) {
                            result = Result.FAILURE;
                        } else {
                            result = Result.RESCHEDULE;
                        }
                    }
                }

                // Rewrites the whole batch: for instance, three records at counts 0, 0 and 4 after
                // a failed reply are saved as type 2 with counts 1, 1 and 5.
                if (result != Result.SUCCESS) {
                    CommerceRecord[] failedItems = commerceItems.toArray(new CommerceRecord[commerceItems.size()]);
                    if (result == Result.RESCHEDULE) {
                        for (CommerceRecord item : failedItems) {
                            item.setFailedType(2);
                            item.setFailedCount(item.getFailedCount() + 1);
                        }
                    } else {
                        for (CommerceRecord item : failedItems) {
                            item.setFailedType(1);
                            item.setFailedCount(item.getFailedCount() + 1);
                        }
                    }
                    dao.update(failedItems);
                } else if(!commerceItems.isEmpty()){
                    // Fired once per non-empty accepted batch; BaseStatisticTask turns the tag
                    // into an event.
                    uploadListener.onUploadSuccess(params.getTag());
                }
            }
        });
    }

    @Override
    protected void onReschedule(int newJobId) {
        super.onReschedule(newJobId);
    }

    /**
     * Starts a normal run at once; setUpdateCurrent(true) replaces a pending request with this
     * tag.
     */
    public static void scheduleJobNow() {
        new JobRequest.Builder(TAG)
                .setUpdateCurrent(true)
                .startNow()
                .build()
                .schedule();
    }

    public static void scheduleRetry() {
        new JobRequest.Builder(TAG_RETRY)
                .setUpdateCurrent(true)
                .startNow()
                .build()
                .schedule();
    }
}
