/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
 * only the members the app calls, written from its callers.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

/** Receives the result of one request, on the HTTP client's thread. */
public interface IDataCallBack<T> {
    void onSuccess(T t);

    void onError(int code, String message);
}
