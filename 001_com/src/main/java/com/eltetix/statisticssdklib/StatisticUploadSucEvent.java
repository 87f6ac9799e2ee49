package com.eltetix.statisticssdklib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Carries which statistic kind finished uploading, as one of the STATISTIC_ID values.
 */
public class StatisticUploadSucEvent {

  public final int id;

  public StatisticUploadSucEvent(int STATISTIC_ID) {
    this.id = STATISTIC_ID;
  }

  /**
   * Source-only annotation, so these constants leave no annotation in compiled code.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface STATISTIC_ID {
    int UNSPECIFIED = -1;
    int LIVE = 0;
    int BUY = 1;
    int AD = 2;
    int ACTION = 3;
  }
}
