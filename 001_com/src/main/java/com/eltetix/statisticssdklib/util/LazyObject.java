/*
 * Creates its object on the first getInstance call through the subclass's newInstance and returns
 * that same cached object on later calls.
 */
package com.eltetix.statisticssdklib.util;

import androidx.annotation.NonNull;

/**
 * 单例延迟加载类
 * @param <T> 对象类型
 */
public abstract class LazyObject<T> {
    private T mCachedObject;

    public T getInstance(){
        // The @NonNull contract keeps this check true only once; a null result would make the next
        // call create again.
        if (mCachedObject == null) {
            mCachedObject = newInstance();
        }
        return mCachedObject;
    }

    /**
     * 创建对象
     * @return 对象
     */
    @NonNull
    public abstract T newInstance();
}
