/*
 * Uploads stored buy records to the server as one batch per run. runJob only queues a Runnable on
 * the SDK dispatcher for ProtocolBuyEntity. That Runnable reads records whose failed type is in
 * the chosen set and sends them. It deletes them on a 2xx reply, or else marks each one with a
 * failed type and a raised failed count. scheduleJobNow and scheduleRetry start the normal run and
 * the retry run.
 */
package com.eltetix.statisticssdklib.scheduler.task;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.common.db.StatisticDatabase;
import stat.BuyRecord;
import com.common.db.dao.BuyDao;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.eltetix.statisticssdklib.Logger;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolBuyEntity;
import com.eltetix.statisticssdklib.util.ExceptionUtils;
import com.eltetix.statisticssdklib.util.TimeUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

public class BuyStatisticTask extends BaseStatisticTask {
    public static final String LOG_FILE = "buy_upload_timeline.txt";
    public static final String TAG = "BUY_STATISTIC_TASK";
    /**
     * A job scheduled with TAG_RETRY runs in retry mode, and any other tag gives a normal run.
     */
    public static final String TAG_RETRY = "BUY_STATISTIC_TASK_RETRY";

    @NonNull
    @Override
    protected void runJob(@NonNull Params params,UploadListener uploadListener) {
        final boolean isRetry = TAG_RETRY.equals(params.getTag());

        Logger.log_file(LOG_FILE, String.format("RunJob Buy retry %b", isRetry), true);

        // The upload runs later on the dispatcher, so the Result built inside only picks how
        // records are marked; onRunJob has already returned SUCCESS.
        StatisticsSdk.getInstance().getJobDispatcher(ProtocolBuyEntity.class).addTask(new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                Job.Result result = Result.SUCCESS;
                Logger.log_file(LOG_FILE, String.format("Upload buy task trigger %s ,retry %b\n\n", TimeUtils.timeToStr(new Date().getTime()), isRetry), true);

                final BuyDao dao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).buys();

                // a retry only picks items whose last upload failed with failed type 1
                Set<Integer> failedType = new HashSet<>();
                failedType.add(1);

                // A normal run adds types 0 and 2, so it also sends records this code has never
                // marked and records from non-network failures.
                if (!isRetry) {
                    failedType.add(0);
                    failedType.add(2);
                }

                final List<BuyRecord> buyItems = dao.getBuys(300, failedType);

                Logger.log_file(LOG_FILE, String.format("Upload buy count ( %d ),type connect error %b\n\n", buyItems.size(), isRetry), true);

                if (!buyItems.isEmpty()) {
                    try {
                        final Response response = StatisticsSdk.getInstance().getStatisticsUploader().uploadBuys(buyItems).execute();
                        if (response.isSuccessful()) {
                            Logger.log_file(LOG_FILE, "buy upload result success", true);
                            // Deletes just the records that were sent, so rows stored after the
                            // read wait for the next run.
                            dao.delete(buyItems.toArray(new BuyRecord[buyItems.size()]));
                        } else {
                            Logger.log_file(LOG_FILE, String.format("buy upload response error  %d \n\n", response.code()), true);
                            result = Result.RESCHEDULE;
                        }
                        response.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log_file(LOG_FILE, String.format("buy upload failed  %s \n\n", e.getMessage()), true);
                        // Type 1 (network unavailable) is the type a retry run reads; type 2 waits
                        // for a normal run.
                        if (ExceptionUtils.isNetworkUnavailable(e)) {
                            result = Result.FAILURE;
                        } else {
                            result = Result.RESCHEDULE;
                        }
                    }
                }

                // Example: a record with failed count 2 whose batch gets a 500 reply is saved as
                // type 2, count 3; with no network it becomes type 1, count 3. An empty batch
                // keeps SUCCESS and skips both branches.
                if (result != Result.SUCCESS) {
                    BuyRecord[] failedItems = buyItems.toArray(new BuyRecord[buyItems.size()]);
                    if (result == Result.RESCHEDULE) {
                        for (BuyRecord item : failedItems) {
                            item.setFailedType(2);
                            item.setFailedCount(item.getFailedCount() + 1);
                        }
                    } else {
                        for (BuyRecord item : failedItems) {
                            item.setFailedType(1);
                            item.setFailedCount(item.getFailedCount() + 1);
                        }
                    }
                    dao.update(failedItems);
                } else if(!buyItems.isEmpty()){
                    // Reached only after a non-empty batch was accepted; the tag passed is the one
                    // this run was scheduled with.
                    uploadListener.onUploadSuccess(params.getTag());
                }
            }
        });
    }

    /**
     * Runs as soon as possible; setUpdateCurrent(true) replaces a pending request with the same
     * tag instead of adding a second one.
     */
    public static void scheduleJobNow() {
        new JobRequest.Builder(BuyStatisticTask.TAG)
                .setUpdateCurrent(true)
                .startNow()
                .build()
                .schedule();
    }

    public static void scheduleRetry() {
        new JobRequest.Builder(BuyStatisticTask.TAG_RETRY)
                .setUpdateCurrent(true)
                .startNow()
                .build()
                .schedule();
    }
}
