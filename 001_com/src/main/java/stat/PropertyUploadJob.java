/*
 * Uploads stored property records as one batch, then either drops them or marks them failed so
 * another run can resend them. The job tag tells a retry from a regular run. runUpload queues all
 * the work on the property dispatcher's executor and returns without waiting. After a failed
 * upload each record gets state 1 (no network, eligible for retries) or state 2 (other errors,
 * regular runs only). Its failure count rises by one.
 */
package stat;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.brinelin.framework.IJsonMapping;
import com.common.db.StatisticDatabase;
import com.common.db.dao.PropertyDao;
import com.evernote.android.job.Job;
import com.eltetix.statisticssdklib.JobDispatcher;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolPropertyEntity;
import com.eltetix.statisticssdklib.util.ExceptionUtils;
import com.eltetix.statisticssdklib.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

public class PropertyUploadJob extends BaseStatisticJob {

  public PropertyUploadJob() {
  }

  @NonNull
  @Override
  public void runUpload(@NonNull  Job.Params params, JobCallback callback) {
    // Only PROPERTY_STATISTIC_TASK_RETRY counts as a retry; other tags select states 0, 1 and 2.
    final boolean isRetry = "PROPERTY_STATISTIC_TASK_RETRY".equals(params.getTag());
    SdkLog.writeLogFile("property_upload_timeline.txt", String.format("RunJob Property retry %b", isRetry), true);
    // The cast to SerialJobDispatcher throws ClassCastException if the dispatcher for
    // ProtocolPropertyEntity is of another type.
    JobDispatcher jobDispatcher = StatisticsSdk.getInstance().getJobDispatcher(ProtocolPropertyEntity.class);
    ((SerialJobDispatcher) jobDispatcher).executor.execute(new Runnable() {
      @SuppressLint("DefaultLocale")
      @Override
      public void run() {
        // Kept as SUCCESS when nothing is selected, so no records are updated and the callback is
        // not called.
        Result result = Result.SUCCESS;
        SdkLog.writeLogFile("property_upload_timeline.txt", String.format("Upload property task trigger %s  ,retry %b \n\n",
            TimeUtils.timeToStr(new Date().getTime()), isRetry), true);
        PropertyDao propertyDao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).property();
        // a retry only takes records whose last upload failed for lack of network (state 1)
        Set<Integer> failedCode = new HashSet<>();
        failedCode.add(1);
        if (!isRetry) {
          failedCode.add(0);
          failedCode.add(2);
        }
        // Gets the records in the accepted failure states, passing 300 (30*10); a retry passes
        // only {1}.
        List<PropertyRecord> property = propertyDao.getProperty(30*10, failedCode);
        SdkLog.writeLogFile("property_upload_timeline.txt", String.format("Property count ( %d ) ,type connect error %b \n\n", property.size(), isRetry), true);
        if (!property.isEmpty()) {
          try {
            StatisticsUploader uploader = StatisticsSdk.getInstance().getStatisticsUploader();
            List data = new ArrayList<>(property.size());
            for (PropertyRecord record : property) {
              data.add(record.data);
            }

            // 5 is the payload type of property records
            Response response = uploader.send(uploader.buildPayload(IJsonMapping.API_PROPERTY, data)).execute();
            // Non-2xx codes set RESCHEDULE, so the records are kept and marked state 2.
            if (response.isSuccessful()) {
              SdkLog.writeLogFile("property_upload_timeline.txt", "Property upload result success\n\n", true);
              // Deleting after the successful response means no record is lost if the send fails.
              propertyDao.delete(property.toArray(new PropertyRecord[property.size()]));
            } else {
              SdkLog.writeLogFile("property_upload_timeline.txt", String.format("Property upload response error  %d \n\n", response.code()), true);
              result = Result.RESCHEDULE;
            }
            response.close();
          } catch (Exception e) {
            e.printStackTrace();
            SdkLog.writeLogFile("property_upload_timeline.txt", String.format("Property upload failed  %s \n\n", e.getMessage()), true);
            // A network-unavailable exception gives FAILURE and state 1; any other exception gives
            // RESCHEDULE and state 2.
            if (ExceptionUtils.isNetworkUnavailable(e)) {
              result = Result.FAILURE;
            } else {
              result = Result.RESCHEDULE;
            }
          }
        }
        // Example: 300 records and an HTTP 503 give RESCHEDULE, so each record gets failedType 2
        // and failedCount + 1 and waits for the next regular run.
        if (result != Result.SUCCESS) {
          PropertyRecord[] failedProperties = property.toArray(new PropertyRecord[property.size()]);
          if (result == Result.RESCHEDULE) {
            for (PropertyRecord record : failedProperties) {
              record.failedType = 2;
              ++record.failedCount;
            }
          } else {
            for (PropertyRecord record : failedProperties) {
              record.failedType = 1;
              ++record.failedCount;
            }
          }
          // Persists failedType and failedCount, which were only changed in memory.
          propertyDao.update(failedProperties);
        } else if (!property.isEmpty()){
          ((BaseStatisticJob) callback).onUploadSuccess(params.getTag());
        }
      }
    });
  }

  /**
   * Defers to BaseStatisticJob with the new job id and adds nothing.
   */
  @Override
  public void onReschedule(int newJobId) {
    super.onReschedule(newJobId);
  }
}
