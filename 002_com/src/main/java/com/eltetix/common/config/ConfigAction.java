/*
 * Holder pairing an action name and module ids with the listener that receives fetch results;
 * ConfigFetchManager reads it once in its constructor through the package-private getters.
 */
package com.eltetix.common.config;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * Configure file fetcher by action and module ids
 */
public class ConfigAction {

    @NonNull
    private String mAction;

    @NonNull
    private int[] mModuleIds;

    @NonNull
    private ConfigListener mConfigListener;

    public ConfigAction(@NonNull String action, @NonNull int[] moduleIds
            , @NonNull ConfigListener configListener) {
        mAction = action;
        // The array is stored as given, so later changes by the caller show through getModuleIds.
        mModuleIds = moduleIds;
        mConfigListener = configListener;
    }

    @NonNull
    String getAction() {
        return mAction;
    }

    @NonNull
    int[] getModuleIds() {
        return mModuleIds;
    }

    @NonNull
    ConfigListener getConfigListener() {
        return mConfigListener;
    }

    @Override
    public String toString() {
        // Leaves out the listener.
        return "ConfigAction{" +
                "action='" + mAction + '\'' +
                ", moduleIds=" + Arrays.toString(mModuleIds) +
                '}';
    }
}
