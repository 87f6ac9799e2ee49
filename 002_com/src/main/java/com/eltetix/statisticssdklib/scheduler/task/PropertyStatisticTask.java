/*
 * Uploads stored property statistic records in one batch on a background dispatcher and records
 * the outcome on each record. A run started with the retry tag only picks records whose failed
 * type is 1, while a normal run also picks types 0 and 2. A successful upload deletes the batch
 * and notifies the listener; an HTTP error or a non-network exception marks the records type 2,
 * and a network-type exception marks them type 1, in both cases counting one more failure.
 */
package com.eltetix.statisticssdklib.scheduler.task;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.common.db.StatisticDatabase;
import stat.PropertyRecord;
import com.common.db.dao.PropertyDao;
import com.evernote.android.job.JobRequest;
import com.eltetix.statisticssdklib.Logger;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolPropertyEntity;
import com.eltetix.statisticssdklib.util.ExceptionUtils;
import com.eltetix.statisticssdklib.util.TimeUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

public class PropertyStatisticTask extends BaseStatisticTask {
    public static final String TAG = "PROPERTY_STATISTIC_TASK";
    public static final String TAG_RETRY = "PROPERTY_STATISTIC_TASK_RETRY";

    public static final String LOG_FILE = "property_upload_timeline.txt";


    @NonNull
    @Override
    protected void runJob(@NonNull final Params params, final UploadListener listener) {
        // The job's tag decides the run mode; scheduleRetry is what produces a run with TAG_RETRY.
        final boolean isRetry = TAG_RETRY.equals(params.getTag());
        Logger.log_file(LOG_FILE, String.format("RunJob Property retry %b" , isRetry), true);
        // The database read and the blocking upload run inside a task handed to the dispatcher for
        // property entities, so runJob itself returns before they happen.
        StatisticsSdk.getInstance().getJobDispatcher(ProtocolPropertyEntity.class).addTask(new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                Logger.log_file(LOG_FILE, String.format("Upload property task trigger %s  ,retry %b \n\n" , TimeUtils .timeToStr(new Date() .getTime()), isRetry), true);
                PropertyDao propertyDao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).property();
                Set<Integer> failedType = new HashSet<>();
                failedType.add(1);

                if (!isRetry) {
                    failedType.add(0);
                    failedType.add(2);
                }

                // Reads records through the DAO with the value 300 and the chosen failed types; an
                // empty list leaves result at SUCCESS and skips both the upload and the listener.
                List<PropertyRecord> property = propertyDao.getProperty(300, failedType);
                Logger.log_file(LOG_FILE, String.format("Property count ( %d ) ,type connect error %b \n\n" , property.size(),isRetry), true);
                Result result = Result.SUCCESS;
                if (!property.isEmpty()) {
                    try {
                        Response response = StatisticsSdk.getInstance().getStatisticsUploader().uploadProperty(property).execute();
                        if (response.isSuccessful()) {
                            Logger.log_file(LOG_FILE, "Property upload result success\n\n", true);
                            propertyDao.delete(property.toArray(new PropertyRecord[property.size()]));
                        } else {
                            Logger.log_file(LOG_FILE, String.format("Property upload response error  %d \n\n" , response.code()), true);
                            result = Result.RESCHEDULE;
                        }
                        response.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log_file(LOG_FILE, String.format("Property upload failed  %s \n\n" , e.getMessage()), true);
                        // Any IOException counts as a network failure here, so only other
                        // exceptions lead to RESCHEDULE.
                        if (ExceptionUtils.isNetworkUnavailable(e)) {
                            result = Result.FAILURE;
                        } else {
                            result = Result.RESCHEDULE;
                        }
                    }
                }
                // The whole batch shares one outcome: RESCHEDULE tags records type 2 so only
                // normal runs pick them up again, while FAILURE tags them type 1 so retry runs
                // pick them up as well.
                if (result != Result.SUCCESS) {
                    PropertyRecord[] items = property.toArray(new PropertyRecord[property.size()]);
                    if (result == Result.RESCHEDULE) {
                        for (PropertyRecord item : items) {
                            item.setFailedType(2);
                            item.setFailedCount(item.getFailedCount() + 1);
                        }
                    } else {
                        for (PropertyRecord item : items) {
                            item.setFailedType(1);
                            item.setFailedCount(item.getFailedCount() + 1);
                        }
                    }

                    propertyDao.update(items);

                } else {
                    if (!property.isEmpty()) {
                        listener.onUploadSuccess(params.getTag());
                    }
                }
            }
        });
    }

    @Override
    protected void onReschedule(int newJobId) {
        super.onReschedule(newJobId);
    }


    /**
     * setUpdateCurrent(true) replaces a pending request with the same tag instead of queuing a
     * second one, and startNow asks for immediate execution.
     */
    public static void scheduleJobNow() {
        new JobRequest.Builder(TAG).setUpdateCurrent(true).startNow().build().schedule();
    }

    public static void scheduleRetry() {
        new JobRequest.Builder(TAG_RETRY).setUpdateCurrent(true).startNow().build().schedule();
    }


}
