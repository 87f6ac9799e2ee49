/*
 * Uploads stored commerce records in one batch and then removes them or records why they failed.
 * runUpload decides from the job tag whether this is a retry. It then runs selection, upload and
 * the write-back on the commerce dispatcher's executor and returns at once. A network failure
 * stores state 1, picked up by retries. Any other failure stores state 2, left to regular runs.
 */
package stat;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.brinelin.framework.IJsonMapping;
import com.common.db.StatisticDatabase;
import com.common.db.dao.CommerceDao;
import com.evernote.android.job.Job;
import com.eltetix.statisticssdklib.JobDispatcher;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolCommerceEntity;
import com.eltetix.statisticssdklib.util.ExceptionUtils;
import com.eltetix.statisticssdklib.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

public class CommerceUploadJob extends BaseStatisticJob {

  public CommerceUploadJob() {
  }

  @NonNull
  @Override
  public void runUpload(@NonNull Job.Params params, JobCallback callback) {
    // COMMERCE_STATISTIC_TASK_RETRY is the only tag treated as a retry.
    final boolean isRetry = "COMMERCE_STATISTIC_TASK_RETRY".equals(params.getTag());
    SdkLog.writeLogFile("commerce_upload_timeline.txt", String.format("RunJob Commerce retry %b", isRetry), true);
    // Must be a SerialJobDispatcher, since its executor field is used directly; another type
    // throws ClassCastException here.
    JobDispatcher jobDispatcher = StatisticsSdk.getInstance().getJobDispatcher(ProtocolCommerceEntity.class);
    ((SerialJobDispatcher) jobDispatcher).executor.execute(new Runnable() {
      @SuppressLint("DefaultLocale")
      @Override
      public void run() {
        // Remains SUCCESS when no records are selected, which skips both the write-back and the
        // success callback.
        Job.Result result = Result.SUCCESS;
        SdkLog.writeLogFile("commerce_upload_timeline.txt", String.format("Upload commerce task trigger %s ,retry %b\n\n",
            TimeUtils.timeToStr(new Date().getTime()), isRetry), true);
        CommerceDao commerceDao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).commerces();
        // a retry only takes records whose last upload failed for lack of network (state 1)
        Set<Integer> failedCode = new HashSet<>();
        failedCode.add(1);
        if (!isRetry) {
          failedCode.add(0);
          failedCode.add(2);
        }
        // A retry asks the DAO only for state 1, a regular run for 0, 1 and 2, passing 300 (30 *
        // 10) either way.
        List<CommerceRecord> commerces = commerceDao.getCommerces(30 * 10, failedCode);
        SdkLog.writeLogFile("commerce_upload_timeline.txt", String.format("Upload commerce count ( %d ),type connect error %b\n\n", commerces.size(), isRetry), true);
        if (!commerces.isEmpty()) {
          try {
            StatisticsUploader uploader = StatisticsSdk.getInstance().getStatisticsUploader();
            List data = new ArrayList<>(commerces.size());
            for (CommerceRecord record : commerces) {
              data.add(record.data);
            }
            // 4 is the payload type of commerce records
            Response response = uploader.send(uploader.buildPayload(IJsonMapping.API_COMMERCE, data)).execute();
            // A status outside 200-299 sets RESCHEDULE, so the batch is marked state 2 rather than
            // deleted.
            if (response.isSuccessful()) {
              SdkLog.writeLogFile("commerce_upload_timeline.txt", "commerce upload result success", true);
              // Deleting only here keeps every record stored until the server has accepted the
              // batch.
              commerceDao.delete(commerces.toArray(new CommerceRecord[commerces.size()]));
            } else {
              SdkLog.writeLogFile("commerce_upload_timeline.txt", String.format("commerce upload response error  %d \n\n", response.code()), true);
              result = Result.RESCHEDULE;
            }
            response.close();
          } catch (Exception e) {
            e.printStackTrace();
            SdkLog.writeLogFile("commerce_upload_timeline.txt", String.format("commerce upload failed  %s \n\n", e.getMessage()), true);
            // Only a network-unavailable exception yields FAILURE; every other exception,
            // including one from the DAO after a successful send, yields RESCHEDULE.
            if (ExceptionUtils.isNetworkUnavailable(e)) {
              result = Result.FAILURE;
            } else {
              result = Result.RESCHEDULE;
            }
          }
        }
        // Example: 40 records and no network give FAILURE, so each gets failedType 1 and
        // failedCount + 1 and the next retry run selects them again.
        if (result != Result.SUCCESS) {
          CommerceRecord[] failedCommerces = commerces.toArray(new CommerceRecord[commerces.size()]);
          if (result == Result.RESCHEDULE) {
            for (CommerceRecord record : failedCommerces) {
              record.failedType = 2;
              ++record.failedCount;
            }
          } else {
            for (CommerceRecord record : failedCommerces) {
              record.failedType = 1;
              ++record.failedCount;
            }
          }
          // Needed because the failure marks were only set on the loaded objects.
          commerceDao.update(failedCommerces);
        } else if (!commerces.isEmpty()){
          ((BaseStatisticJob) callback).onUploadSuccess(params.getTag());
        }
      }
    });

  }
  /**
   * Adds nothing to BaseStatisticJob's handling of a new job id.
   */
  @Override
  public void onReschedule(int newJobId) {
    super.onReschedule(newJobId);
  }
}
