package com.eltetix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.norvivel.radiomoney.utils.GlobalUtil;

/**
 * SharedPreferences helper on the application context (GlobalUtil.context, set at app start).
 */
public class SpUtils {

    private static final String DEFAULT_NAME = "common_sp";

    private final SharedPreferences mSp;

    private SpUtils(String name) {
        mSp = GlobalUtil.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtils obtain() {
        return obtain(DEFAULT_NAME);
    }

    public static SpUtils obtain(String name) {
        return new SpUtils(name);
    }

    public void save(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void save(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public void save(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return mSp.getBoolean(key, def);
    }

    public long getLong(String key, long def) {
        return mSp.getLong(key, def);
    }

    @Nullable
    public String getString(String key) {
        return mSp.getString(key, null);
    }
}
