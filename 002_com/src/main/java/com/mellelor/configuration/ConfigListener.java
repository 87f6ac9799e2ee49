/*
 * Callback for query results; onFail's return value caps network retries.
 */
package com.mellelor.configuration;

public interface ConfigListener {

    void onSuccess(String response);
    int onFail(Throwable throwable);
}
