/*
 * Moves stored live records to the statistics server in one batch. It deletes them when the server
 * accepts the batch and otherwise stores a failure state and count on each one. runUpload reads
 * the job tag and then queues all database and network work on the live dispatcher's executor,
 * returning before it runs. Records marked state 1 are picked by retry runs as well as regular
 * runs, while state 2 waits for a regular run.
 */
package stat;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.brinelin.framework.IJsonMapping;
import com.common.db.StatisticDatabase;
import com.common.db.dao.LiveDao;
import com.evernote.android.job.Job;
import com.eltetix.statisticssdklib.JobDispatcher;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolLiveEntity;
import com.eltetix.statisticssdklib.util.ExceptionUtils;
import com.eltetix.statisticssdklib.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

public class LiveUploadJob extends BaseStatisticJob {

  public LiveUploadJob() {
  }

  @NonNull
  @Override
  public void runUpload(@NonNull  Job.Params params, JobCallback callback) {
    // LIVE_STATISTIC_TASK_RETRY limits this run to records in state 1; any other tag is a regular
    // run.
    final boolean isRetry = "LIVE_STATISTIC_TASK_RETRY".equals(params.getTag());
    SdkLog.writeLogFile("live_upload_timeline.txt", String.format("RunJob Live retry %b", isRetry), true);
    // The executor field is reached through a cast, so a dispatcher of another type throws
    // ClassCastException.
    JobDispatcher jobDispatcher = StatisticsSdk.getInstance().getJobDispatcher(ProtocolLiveEntity.class);
    ((SerialJobDispatcher) jobDispatcher).executor.execute(new Runnable() {
      @SuppressLint("DefaultLocale")
      @Override
      public void run() {
        // Only a failed upload attempt changes this, so with no records selected the run ends as
        // SUCCESS with no callback.
        Result result =  Result.SUCCESS;
        SdkLog.writeLogFile("live_upload_timeline.txt", String.format("Upload live task trigger %s  ,retry %b \n\n",
            TimeUtils.timeToStr(new Date().getTime()), isRetry), true);
        LiveDao liveDao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).live();
        // a retry only takes records whose last upload failed for lack of network (state 1)
        Set<Integer> failedCode = new HashSet<>();
        failedCode.add(1);
        if (!isRetry) {
          failedCode.add(0);
          failedCode.add(2);
        }
        // 300 (30*10) is passed with the chosen states, {1} for a retry and {0, 1, 2} otherwise.
        List<LiveRecord> lives = liveDao.getLives(30*10, failedCode);
        SdkLog.writeLogFile("live_upload_timeline.txt", String.format("Live count ( %d ) ,type connect error %b \n\n", lives.size(), isRetry), true);
        if (!lives.isEmpty()) {
          try {
            StatisticsUploader uploader = StatisticsSdk.getInstance().getStatisticsUploader();
            List data = new ArrayList<>(lives.size());
            for (LiveRecord record : lives) {
              data.add(record.data);
            }

            // 1 is the payload type of live records
            Response response = uploader.send(uploader.buildPayload(IJsonMapping.API_LIVE, data)).execute();
            // Any status outside 200-299 leads to RESCHEDULE and state 2 for the whole batch.
            if (response.isSuccessful()) {
              SdkLog.writeLogFile("live_upload_timeline.txt", "Live upload result success\n\n", true);
              // The batch leaves the database only after the server accepted it.
              liveDao.delete(lives.toArray(new LiveRecord[lives.size()]));
            } else {
              SdkLog.writeLogFile("live_upload_timeline.txt", String.format("Live upload response error  %d \n\n", response.code()), true);
              result = Result.RESCHEDULE;
            }
            response.close();
          } catch (Exception e) {
            e.printStackTrace();
            SdkLog.writeLogFile("live_upload_timeline.txt", String.format("Live upload failed  %s \n\n", e.getMessage()), true);
            // FAILURE (state 1) only when ExceptionUtils reports no network; all other exceptions
            // give RESCHEDULE (state 2).
            if (ExceptionUtils.isNetworkUnavailable(e)) {
              result = Result.FAILURE;
            } else {
              result = Result.RESCHEDULE;
            }
          }
        }
        // Example: 10 records and a timeout that is not classed as network unavailable give
        // RESCHEDULE, so each gets failedType 2 and failedCount + 1.
        if (result != Result.SUCCESS) {
          LiveRecord[] failedLives = lives.toArray(new LiveRecord[lives.size()]);
          if (result == Result.RESCHEDULE) {
            for (LiveRecord record : failedLives) {
              record.failedType = 2;
              ++record.failedCount;
            }
          } else {
            for (LiveRecord record : failedLives) {
              record.failedType = 1;
              ++record.failedCount;
            }
          }
          // Stores the failure marks, which were only set on the loaded records.
          liveDao.update(failedLives);
        } else if (!lives.isEmpty()){
          ((BaseStatisticJob) callback).onUploadSuccess(params.getTag());
        }
      }
    });
  }

  /**
   * Only passes the new job id on to BaseStatisticJob.
   */
  @Override
  public void onReschedule(int newJobId) {
    super.onReschedule(newJobId);
  }
}
