/*
 * Event value naming which statistic category finished uploading; the allowed ids are an IntDef
 * checked by lint at source level only.
 */
package com.eltetix.statisticssdklib;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatisticUploadSucEvent {

    @IntDef({STATISTIC_ID.ACTION, STATISTIC_ID.AD, STATISTIC_ID.BUY, STATISTIC_ID.LIVE, STATISTIC_ID.UNSPECIFIED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATISTIC_ID {
        int UNSPECIFIED = -1;
        int LIVE = 0;
        int BUY = 1;
        int AD = 2;
        int ACTION = 3;
    }

    /**
     * Meant to be one of the STATISTIC_ID constants; the constructor does not check the range.
     */
    public final int id;

    public StatisticUploadSucEvent(int id) {
        this.id = id;
    }
}
