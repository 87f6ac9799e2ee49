/*
 * Base for the upload jobs: onRunJob passes the params and the job itself, as UploadListener, to a
 * subclass's runJob and reports SUCCESS to the job library at once. onUploadSuccess posts a
 * StatisticUploadSucEvent carrying the id that StatisticIdFactory maps from the tag.
 */
package com.eltetix.statisticssdklib.scheduler.task;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.eltetix.statisticssdklib.Logger;
import com.eltetix.statisticssdklib.StatisticUploadSucEvent;
import com.eltetix.statisticssdklib.scheduler.StatisticIdFactory;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseStatisticTask extends Job implements UploadListener {

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        runJob(params,this);
        return Result.SUCCESS;
    }

    @Override
    public void onUploadSuccess(@NonNull String tag) {
        Logger.log(String.format("Task[%s]  upload success  \n\n", tag));
        EventBus.getDefault().post(new StatisticUploadSucEvent(StatisticIdFactory.getId(tag)));
    }

    protected abstract void runJob(Params params,UploadListener uploadListener);

}
