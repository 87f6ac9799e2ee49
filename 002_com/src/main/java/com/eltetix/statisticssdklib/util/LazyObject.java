package com.eltetix.statisticssdklib.util;

import androidx.annotation.NonNull;

public abstract class LazyObject<T> {
    private T mCachedObject;

    @NonNull
    protected abstract T newInstance();

    public T getInstance() {
        if (mCachedObject == null) {
            mCachedObject = newInstance();
        }

        return mCachedObject;
    }
}
