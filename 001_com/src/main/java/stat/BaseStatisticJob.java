/*
 * Base for the upload jobs that StatisticJobCreator builds. onRunJob hands the work to runUpload
 * and reports success to the job library. Subclasses call onUploadSuccess after a batch is
 * delivered, and it posts an EventBus event that names the statistic kind.
 */
package stat;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.eltetix.statisticssdklib.StatisticUploadSucEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseStatisticJob extends Job implements JobCallback {
    @NonNull
    @Override
    public Result onRunJob(@NonNull Params params) {
        runUpload(params, this);
        return Result.SUCCESS;
    }

    public abstract void runUpload(Params params, JobCallback callback);

    public void onUploadSuccess(@NonNull String tag) {
        SdkLog.logDebug(String.format("Task[%s]  upload success  \n\n", tag));

        // A normal tag and its retry tag map to the same id. Tags not listed here, such as
        // PROPERTY_STATISTIC_TASK, post UNSPECIFIED.
        int id = StatisticUploadSucEvent.STATISTIC_ID.UNSPECIFIED;
        switch (tag) {
            case "COMMERCE_STATISTIC_TASK":
            case "COMMERCE_STATISTIC_TASK_RETRY":
                id = StatisticUploadSucEvent.STATISTIC_ID.AD;
                break;
            case "PERIODIC_STATISTIC_TASK":
            case "PERIODIC_STATISTIC_TASK_RETRY":
                id = StatisticUploadSucEvent.STATISTIC_ID.ACTION;
                break;
            case "BUY_STATISTIC_TASK":
            case "BUY_STATISTIC_TASK_RETRY":
                id = StatisticUploadSucEvent.STATISTIC_ID.BUY;
                break;
            case "LIVE_STATISTIC_TASK":
            case "LIVE_STATISTIC_TASK_RETRY":
                id = StatisticUploadSucEvent.STATISTIC_ID.LIVE;
                break;
        }
        EventBus.getDefault().post(new StatisticUploadSucEvent(id));
    }
}
