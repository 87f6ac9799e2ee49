/*
 * Callback that receives the tag of a job whose upload succeeded.
 */
package com.eltetix.statisticssdklib.scheduler.task;

import androidx.annotation.NonNull;

public interface UploadListener {
    void onUploadSuccess(@NonNull String tag);
}
