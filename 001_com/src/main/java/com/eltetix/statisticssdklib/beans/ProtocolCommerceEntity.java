/*
 * Collects commerce event details through chained setters on a default-constructed object and
 * writes them under short JSON keys after the base class fields. It puts no h key itself.
 */
package com.eltetix.statisticssdklib.beans;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolCommerceEntity extends AbsStatisticsEntity implements Serializable {
    /**
     * module and groupId are primitives, so they default to 0 and are always written; the string
     * fields default to null, and org.json drops a key whose value is null.
     */
    public int module;
    public long groupId;
    public String adId;
    public String operation;
    public String result;
    public String mark;

    public ProtocolCommerceEntity setModule(int module) {
        this.module = module;
        return this;
    }

    public ProtocolCommerceEntity setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    public ProtocolCommerceEntity setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public ProtocolCommerceEntity setOperation(String operation) {
        this.operation = operation;
        return this;
    }

    public ProtocolCommerceEntity setResult(String result) {
        this.result = result;
        return this;
    }

    public ProtocolCommerceEntity setMark(String mark) {
        this.mark = mark;
        return this;
    }

    @Override
    public void fillJsonObject(Context context, JSONObject jsonObject) throws JSONException {
        // The operation goes under key k and the result under p, the same keys the action entity
        // uses for its action and result.
        super.fillJsonObject(context, jsonObject);
        // 模块
        jsonObject.put("q", module);
        // 组id
        jsonObject.put("14", groupId);
        // 广告id
        jsonObject.put("y", adId);
        // 操作
        jsonObject.put("k", operation);
        // 结果
        jsonObject.put("p", result);
        // 备注
        jsonObject.put("m", mark);
    }
}
