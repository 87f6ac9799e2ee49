/*
 * Declares a config store, named by the CONFIG annotation, that persists two values. One is a flag
 * for whether the last check failed and the other is a retry count; each is written by its APPLY
 * method and read by its GET method under a shared key.
 */
package com.norvivel.radiomoney.config;

import github.hellocsl.simpleconfig.annotation.APPLY;
import github.hellocsl.simpleconfig.annotation.CONFIG;
import github.hellocsl.simpleconfig.annotation.GET;

/**
 * 网络请求数据，配置基础数据
 */
@CONFIG(name = "config_fetch_mate_data")
public interface FetchConfigMetaData {
    String IS_LAST_CHECK_ERROR = "APP_IS_LAST_CHECK_ERROR";
    @APPLY(key = IS_LAST_CHECK_ERROR)
    void saveNetError(boolean isError);

    @GET(key = IS_LAST_CHECK_ERROR)
    boolean isNetError();


    String RETRY = "APP_RETRY_TIMES";

    @APPLY(key = RETRY)
    void saveRetryTimes(int times);

    @GET(key = RETRY)
    int getRetryTimes(int def);
}
