/*
 * Uploads queued purchase statistics in batches. runUpload only queues a task on the buy
 * dispatcher's executor. That task reads BuyRecord rows by failure type and sends their JSON
 * through StatisticsUploader. It deletes the rows on HTTP success; otherwise it marks every row in
 * the batch with a failure type and a higher failure count.
 */
package stat;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.brinelin.framework.IJsonMapping;
import com.common.db.StatisticDatabase;
import com.common.db.dao.BuyDao;
import com.evernote.android.job.Job;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolBuyEntity;
import com.eltetix.statisticssdklib.util.ExceptionUtils;
import com.eltetix.statisticssdklib.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import okhttp3.Response;

public class BuyUploadJob extends BaseStatisticJob {

    @NonNull
    @Override
    public void runUpload(@NonNull Params params, JobCallback callback) {
        // A retry run is recognised by its tag alone; any other tag counts as a normal run.
        final boolean isRetry = "BUY_STATISTIC_TASK_RETRY".equals(params.getTag());

        SdkLog.writeLogFile("buy_upload_timeline.txt", String.format("RunJob Buy retry %b", isRetry), true);

        // The dispatcher must be a SerialJobDispatcher for the cast below. The upload runs later
        // on its executor, after runUpload has already returned.
        JobDispatcher dispatcher = StatisticsSdk.getInstance().getJobDispatcher(ProtocolBuyEntity.class);

        ((SerialJobDispatcher) dispatcher).executor.execute(new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                // Stays SUCCESS when no rows are found, so an empty run neither marks rows nor
                // calls onUploadSuccess.
                Job.Result result = Job.Result.SUCCESS;

                SdkLog.writeLogFile("buy_upload_timeline.txt", String.format("Upload buy task trigger %s ,retry %b\n\n", TimeUtils.timeToStr(new Date().getTime()), isRetry), true);
                BuyDao dao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).buys();
                HashSet<Integer> types = new HashSet<>();
                types.add(1);
                // A retry run takes only type 1 rows, those that failed for lack of network. A
                // normal run also takes new rows (type 0) and rows that failed any other way (type
                // 2).
                if (!isRetry) {
                    types.add(0);
                    types.add(2);
                }
                List<BuyRecord> buys = dao.getBuys(300, types);

                SdkLog.writeLogFile("buy_upload_timeline.txt", String.format("Upload buy count ( %d ),type connect error %b\n\n", buys.size(), isRetry), true);
                if (!buys.isEmpty()) {
                    try {
                        // uploading
                        StatisticsUploader uploader = StatisticsSdk.getInstance().getStatisticsUploader();
                        List<String> payloadBuys = new ArrayList<>(buys.size());
                        for (BuyRecord buy : buys) {
                            payloadBuys.add(buy.data);
                        }

                        // Each row's data must be JSON object text, because buildPayload parses
                        // every entry back into a JSONObject.
                        Response response = uploader.send(uploader.buildPayload(IJsonMapping.API_BUY, payloadBuys)).execute();

                        if (response.isSuccessful()) {
                            SdkLog.writeLogFile("buy_upload_timeline.txt", "buy upload result success", true);
                            // Rows are deleted only on a 2xx response, so any other outcome leaves
                            // them in the table for a later run.
                            dao.delete(buys.toArray(new BuyRecord[buys.size()]));

                        } else {
                            SdkLog.writeLogFile("buy_upload_timeline.txt", String.format("buy upload response error  %d \n\n", response.code()), true);
                            result = Job.Result.RESCHEDULE;
                        }
                        response.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        SdkLog.writeLogFile("buy_upload_timeline.txt", String.format("buy upload failed  %s \n\n", e.getMessage()), true);
                        // A network-unavailable exception becomes FAILURE (type 1). Any other
                        // exception becomes RESCHEDULE (type 2), as an error status does.
                        if (ExceptionUtils.isNetworkUnavailable(e)) {
                            result = Job.Result.FAILURE;
                        } else {
                            result = Job.Result.RESCHEDULE;
                        }
                    }
                }

                // mark failed items and bump their failure count
                if (result != Job.Result.SUCCESS) {
                    // Every row in the batch gets the same mark. Example: a row at type 0, count 0
                    // that meets HTTP 500 becomes type 2, count 1; if the next run then finds no
                    // network, it becomes type 1, count 2.
                    BuyRecord[] failedBuys = buys.toArray(new BuyRecord[buys.size()]);
                    if (result == Job.Result.RESCHEDULE) {
                        for (BuyRecord fb : failedBuys) {
                            fb.failedType = 2;
                            fb.failedCount++;
                        }
                    } else {
                        for (BuyRecord fb : failedBuys) {
                            fb.failedType = 1;
                            fb.failedCount++;
                        }
                    }
                    dao.update(failedBuys);
                } else {
                    if (!buys.isEmpty()) {
                        ((BaseStatisticJob) callback).onUploadSuccess(params.getTag());
                    }
                }

            }
        });

    }
}
