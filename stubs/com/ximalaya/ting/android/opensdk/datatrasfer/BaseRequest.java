/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
 * only the members the app calls, written from its callers.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

public class BaseRequest {

    /** Turns the body of a successful answer into the result handed to IDataCallBack.onSuccess. */
    public interface IRequestCallBack<T> {
        T success(String result) throws Exception;
    }
}
