package com.eltetix.common.utils;

/**
 * Same network checks as the statistics SDK's NetUtils (isNetWorkAvailable(Context)).
 */
public class NetUtils extends com.eltetix.statisticssdklib.util.NetUtils {
}
