/*
 * Sends stored action records to the statistics server in one batch, then deletes them or marks
 * them failed for a later run. schedulePeriodicJob queues the job. runUpload reads the tag and
 * passes the work to the action dispatcher's executor, so it returns before the upload ends. The
 * failure state written back decides which later runs select a record.
 */
package stat;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.brinelin.framework.IJsonMapping;
import com.common.db.StatisticDatabase;
import com.common.db.dao.ActionsDao;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.eltetix.statisticssdklib.JobDispatcher;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;
import com.eltetix.statisticssdklib.util.ExceptionUtils;
import com.eltetix.statisticssdklib.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

public class ActionUploadJob extends BaseStatisticJob {
    public static void schedulePeriodicJob(boolean forceUpdate){
        SdkLog.logDebug("scheduleJob() called with: forceUpdate = [" + forceUpdate + "]");
        // Because of setUpdateCurrent(true), each call replaces a pending request with this tag
        // instead of adding one, and it asks for an exact run about 2000 ms later.
        new JobRequest.Builder("PERIODIC_STATISTIC_TASK")
                .setUpdateCurrent(true)
                .setExact(2000L)
                .build()
                .schedule();
    }

  public ActionUploadJob() {
  }

  @SuppressLint("DefaultLocale")
  @NonNull
  @Override
  public void runUpload(@NonNull Job.Params params, JobCallback callback) {
    // Only the tag PERIODIC_STATISTIC_TASK_RETRY counts as a retry; every other tag runs the full
    // selection.
    final boolean isRetry = "PERIODIC_STATISTIC_TASK_RETRY".equals(params.getTag());
    SdkLog.writeLogFile("period_upload_timeline.txt", String.format("RunJob Periodic retry %b", isRetry), true);
    // The cast requires the dispatcher registered for ProtocolActionEntity to be a
    // SerialJobDispatcher, or it throws ClassCastException before anything is queued.
    JobDispatcher jobDispatcher = StatisticsSdk.getInstance().getJobDispatcher(ProtocolActionEntity.class);
    ((SerialJobDispatcher) jobDispatcher).executor.execute(new Runnable() {
      @Override
      public void run() {
        // Stays SUCCESS unless an upload is tried and fails, so an empty selection ends with
        // nothing written back and no callback.
        Result result = Result.SUCCESS;
        SdkLog.writeLogFile("period_upload_timeline.txt", String.format("Upload action task trigger %s ,retry %b\n\n",
            TimeUtils.timeToStr(new Date().getTime()), isRetry), true);
        ActionsDao actionsDao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).actions();
        // a retry only takes records whose last upload failed for lack of network (state 1)
        Set<Integer> failedCode = new HashSet<>();
        failedCode.add(1);
        if (!isRetry) {
          failedCode.add(0);
          failedCode.add(2);
        }
        // Example: a regular run passes states {0, 1, 2}, a retry only {1}, each with 300 (30*10).
        List<ActionRecord> actions = actionsDao.getActions(30*10, failedCode);
        SdkLog.writeLogFile("period_upload_timeline.txt",
            String.format("Actions count ( %d )  ,type connect error %b\n\n", actions.size(), isRetry), true);
        if (!actions.isEmpty()) {
          try {
            StatisticsUploader uploader = StatisticsSdk.getInstance().getStatisticsUploader();
            List data = new ArrayList<>(actions.size());
            for (ActionRecord record : actions) {
              data.add(record.data);
            }

            // 3 is the payload type of action records
            Response response = uploader.send(uploader.buildPayload(IJsonMapping.API_ACTION, data)).execute();
            if (response.isSuccessful()) {
              SdkLog.writeLogFile("period_upload_timeline.txt",
                  String.format("Actions upload result success  ( %d )\n\n", actions.size()), true);
              // Records are deleted only after a successful response, so anything that stops the
              // job earlier leaves them stored to be sent again.
              actionsDao.delete(actions.toArray(new ActionRecord[actions.size()]));
            } else {
              SdkLog.writeLogFile("period_upload_timeline.txt", String.format("Actions upload response error  %d \n\n", response.code()), true);
              result = Result.RESCHEDULE;
            }
            response.close();
          } catch (Exception e) {
            e.printStackTrace();
            SdkLog.writeLogFile("period_upload_timeline.txt", String.format("Actions upload failed  %s \n\n", e.getMessage()), true);
            // Network unavailability gives FAILURE, which marks state 1 and makes the records
            // eligible for the retry tag; any other exception gives RESCHEDULE.
            if (ExceptionUtils.isNetworkUnavailable(e)) {
              result = Result.FAILURE;
            } else {
              result = Result.RESCHEDULE;
            }
          }
        }

        // Example: 120 records and an HTTP 500 give RESCHEDULE, so all 120 get failedType 2 and
        // failedCount + 1; retry runs skip them and the next regular run takes them again.
        if (result != Result.SUCCESS) {
          ActionRecord[] actionsArray = actions.toArray(new ActionRecord[actions.size()]);
          if (result == Result.RESCHEDULE) {
            for (ActionRecord record : actionsArray) {
              record.failedType = 2;
              ++record.failedCount;
            }
          } else {
            for (ActionRecord record : actionsArray) {
              record.failedType = 1;
              ++record.failedCount;
            }
          }
          // The new failedType and failedCount exist only on the in-memory objects until this
          // update stores them.
          actionsDao.update(actionsArray);
        } else if (!actions.isEmpty()){
          ((BaseStatisticJob) callback).onUploadSuccess(params.getTag());
        }
      }
    });
  }
}
