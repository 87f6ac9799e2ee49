/*
 * Models one user action as optional string fields, where the constructor fixes the action and
 * chained setters fill the rest, and writes them into a JSON object under short keys when
 * fillJsonObject is called. The base class writes its fields first, then the type marker and the
 * action fields are added on top of them.
 */
package com.eltetix.statisticssdklib.beans;

import android.content.Context;

import com.brinelin.framework.IJsonMapping;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行为统计d实体
 * 用于统计一系列的行为
 */
public class ProtocolActionEntity extends AbsStatisticsEntity implements Serializable {
    /**
     * All eight fields are public and may be null; only mAction is set at construction, and the
     * rest stay null until their setter is called.
     */
    public String mAction;
    public String mEntry;
    public String mMark;
    public String mLocation;
    public String mTab;
    public String mResult;
    public String mModule;
    public String mData;

    public ProtocolActionEntity(String action) {
        mAction = action;
    }

    /**
     * Each setter stores its value and returns this so calls can be chained, e.g. new
     * ProtocolActionEntity(a).setEntry(e).setTab(t).
     */
    public ProtocolActionEntity setEntry(String entry) {
        mEntry = entry;
        return this;
    }

    public ProtocolActionEntity setMark(String mark) {
        mMark = mark;
        return this;
    }

    public ProtocolActionEntity setLocation(String location) {
        mLocation = location;
        return this;
    }

    public ProtocolActionEntity setTab(String tab) {
        mTab = tab;
        return this;
    }

    public ProtocolActionEntity setResult(String result) {
        mResult = result;
        return this;
    }

    public ProtocolActionEntity setModule(String module) {
        mModule = module;
        return this;
    }

    public ProtocolActionEntity setData(String data) {
        mData = data;
        return this;
    }

    public String getAction() {
        return mAction;
    }

    public String getEntry() {
        return mEntry;
    }

    public String getMark() {
        return mMark;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getTab() {
        return mTab;
    }

    public String getResult() {
        return mResult;
    }

    public String getModule() {
        return mModule;
    }

    public String getData() {
        return mData;
    }

    @Override
    public void fillJsonObject(Context context, JSONObject jsonObject) throws JSONException {
        // The parent writes its keys first, so a key put below with the same name replaces the
        // parent's value; under org.json rules putting a null value removes that key, so unset
        // fields do not appear in the output.
        super.fillJsonObject(context, jsonObject);
        //type
        jsonObject.put("h", IJsonMapping.API_ACTION);
        //动作
        jsonObject.put("k", mAction);

        //入口
        jsonObject.put("l", mEntry);
        //标记
        jsonObject.put("m", mMark);
        //位置
        jsonObject.put("n", mLocation);
        //标签页
        jsonObject.put("o", mTab);
        //结果
        jsonObject.put("p", mResult);
        //模块
        jsonObject.put("q", mModule);
        //数据
        jsonObject.put("18", mData);
    }

    @Override
    public String toString() {
        // Lists every field for logging; a null field prints as the text null inside the quotes,
        // e.g. mEntry='null'.
        return "ProtocolActionEntity{" +
                "mAction='" + mAction + '\'' +
                ", mEntry='" + mEntry + '\'' +
                ", mMark='" + mMark + '\'' +
                ", mLocation='" + mLocation + '\'' +
                ", mTab='" + mTab + '\'' +
                ", mResult='" + mResult + '\'' +
                ", mModule='" + mModule + '\'' +
                ", mData='" + mData + '\'' +
                '}';
    }
}
