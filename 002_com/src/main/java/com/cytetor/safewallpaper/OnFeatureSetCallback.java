package com.cytetor.safewallpaper;

/**
 * Result callbacks for one setFeature flow, keyed by feature ID.
 */
public interface OnFeatureSetCallback {
    /**
     * @param featureID 当前跳过的 功能ID
     */
    void onSuccess(int featureID);

    /**
     * @param featureID 当前失败的 功能ID
     */
    void onFailed(int featureID);

    /**
     * @param featureID 需要拦截的功能ID
     * @return 返回 true, 拦截当前的setFeature 流程
     */
    boolean onIntercept(int featureID);
}
