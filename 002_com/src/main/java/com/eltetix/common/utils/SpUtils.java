/*
 * Wraps one named SharedPreferences file with typed save and read calls. obtain builds a new
 * wrapper each time, and every operation fetches the preferences from the global context again, so
 * that context must be set before the first call.
 */
package com.eltetix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.norvivel.radiomoney.utils.GlobalUtil;

/**
 * SharedPreferences helper on the application context (GlobalUtil.context, set at app start).
 */
public class SpUtils {

    /**
     * The file used when obtain is called without a name.
     */
    private static final String DEFAULT_NAME = "common_sp";

    private final String mName;

    /**
     * Private, so instances come only from obtain.
     */
    private SpUtils(String name) {
        mName = name;
    }

    /** Looked up on each use, so an instance kept in a field follows the current context. */
    private SharedPreferences sp() {
        return GlobalUtil.context.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public static SpUtils obtain() {
        return obtain(DEFAULT_NAME);
    }

    public static SpUtils obtain(String name) {
        return new SpUtils(name);
    }

    public void save(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sp().edit().putBoolean(key, value).apply();
    }

    public void save(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void save(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    @Nullable
    public String getString(String key) {
        // An absent key gives null rather than a default.
        return sp().getString(key, null);
    }
}
