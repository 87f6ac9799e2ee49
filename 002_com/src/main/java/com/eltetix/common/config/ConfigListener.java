/*
 * Fetch result callbacks; onFailed returns the attempt count, or -1 for no retry.
 */
package com.eltetix.common.config;

public interface ConfigListener {
    void onSuccess(int code, String response);

    int onFailed(int code, Exception exception);

    void onNetworkChange();
}
