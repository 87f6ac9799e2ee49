/*
 * Singleton that runs one config fetch per query call for a single module id and adapts the fetch
 * listener to the two-method ICfgListener.
 */
package com.eltetix.configurationlib;

import androidx.annotation.NonNull;

import com.eltetix.common.config.ConfigListener;
import com.eltetix.common.config.fetcher.ConfigFetcher;

/**
 * One-off queries of a config module; the listener is called on the main thread.
 */
public class ConfigurationSdk {

    private static final ConfigurationSdk sInstance = new ConfigurationSdk();

    public static ConfigurationSdk getInstance() {
        return sInstance;
    }

    private ConfigurationSdk() {
    }

    public void query(int id, @NonNull final ICfgListener listener) {
        // A new fetcher is made for each call and nothing is cached, so every query goes to the
        // network.
        new ConfigFetcher(new int[]{id}).fetch(new ConfigListener() {
            @Override
            public void onSuccess(int code, String response) {
                listener.onResponse(response);
            }

            @Override
            public int onFailed(int code, Exception exception) {
                listener.onFail(exception);
                // The value returned here is discarded by ConfigFetcher.
                return -1;
            }

            @Override
            public void onNetworkChange() {
            }
        });
    }
}
