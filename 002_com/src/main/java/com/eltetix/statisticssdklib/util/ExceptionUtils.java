/*
 * Classifies a throwable as a network failure.
 */
package com.eltetix.statisticssdklib.util;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ExceptionUtils {
    public static boolean isNetworkUnavailable(@NonNull Throwable throwable) {
        // The first three types are all IOException subclasses, so the result is true for any
        // IOException and false otherwise.
        return throwable instanceof SocketException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException
                || throwable instanceof IOException;
    }
}
