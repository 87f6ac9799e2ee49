package com.norvivel.radiomoney;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norvivel.radiomoney";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20000;
  public static final String VERSION_NAME = "1.0.1m";
  public static final long BUILD_TIME = 1626407482182L;
  public static final String CHANNEL_INFO = "TikTok";
  public static final boolean AD_RELEASE = true;
  public static final boolean LOG_ENABLE = false;
  public static final boolean LOG_DEBUG = false;
  public static final int PRODUCTION = 1;
}
