/*
 * Maps android-job tags to upload job instances. A statistic kind's normal tag and retry tag both
 * produce the same job class; BuyUploadJob, for one, reads the tag back to tell whether it is a
 * retry run.
 */
package stat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class StatisticJobCreator implements JobCreator {
    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        switch (tag) {
            case "BUY_STATISTIC_TASK":
            case "BUY_STATISTIC_TASK_RETRY":
                return new BuyUploadJob();
            case "COMMERCE_STATISTIC_TASK":
            case "COMMERCE_STATISTIC_TASK_RETRY":
                return new CommerceUploadJob();
            case "PROPERTY_STATISTIC_TASK":
            case "PROPERTY_STATISTIC_TASK_RETRY":
                return new PropertyUploadJob();
            case "LIVE_STATISTIC_TASK":
            case "LIVE_STATISTIC_TASK_RETRY":
                return new LiveUploadJob();
            case "PERIODIC_STATISTIC_TASK":
            case "PERIODIC_STATISTIC_TASK_RETRY":
                return new ActionUploadJob();
            // Unknown tags return null, which JobCreator treats as a tag this creator does not
            // handle.
            default:
                return null;
        }
    }
}
