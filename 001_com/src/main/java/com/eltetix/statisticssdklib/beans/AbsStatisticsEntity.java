package com.eltetix.statisticssdklib.beans;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计实体基类，每种统计数据把自己的字段写进上传的 JSON
 */
public abstract class AbsStatisticsEntity {

    /**
     * Subclasses call this first and then put their own keys; the base writes no key.
     */
    public void fillJsonObject(Context context, JSONObject jsonObject) throws JSONException {
    }
}
