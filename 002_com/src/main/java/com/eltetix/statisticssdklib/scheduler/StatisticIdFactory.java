/*
 * Maps a job tag to the STATISTIC_ID of the category it uploads, treating each retry tag like its
 * base tag. Commerce tags map to AD. Any other tag, including the property tags that
 * StatisticJobCreator handles, yields UNSPECIFIED.
 */
package com.eltetix.statisticssdklib.scheduler;

import androidx.annotation.NonNull;

import com.eltetix.statisticssdklib.StatisticUploadSucEvent;

public class StatisticIdFactory {

    public static int getId(@NonNull String key) {
        switch (key) {
            case "PERIODIC_STATISTIC_TASK":
            case "PERIODIC_STATISTIC_TASK_RETRY":
                return StatisticUploadSucEvent.STATISTIC_ID.ACTION;
            case "LIVE_STATISTIC_TASK":
            case "LIVE_STATISTIC_TASK_RETRY":
                return StatisticUploadSucEvent.STATISTIC_ID.LIVE;
            case "BUY_STATISTIC_TASK":
            case "BUY_STATISTIC_TASK_RETRY":
                return StatisticUploadSucEvent.STATISTIC_ID.BUY;
            case "COMMERCE_STATISTIC_TASK":
            case "COMMERCE_STATISTIC_TASK_RETRY":
                return StatisticUploadSucEvent.STATISTIC_ID.AD;
            default:
                return StatisticUploadSucEvent.STATISTIC_ID.UNSPECIFIED;
        }
    }


}
