/*
 * Contract for applying a configuration string and for saving default configuration, both to be
 * called on the main thread.
 */
package com.eltetix.scheduler.config;

import androidx.annotation.MainThread;

public interface IConfigParser {
    @MainThread
    void saveDefault();

    @MainThread
    void parse(String config);
}
