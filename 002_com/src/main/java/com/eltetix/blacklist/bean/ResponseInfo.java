/*
 * Server reply mapped by Gson, with the code, data, msg and updateTime keys all bound to String
 * fields and success judged only by the message text.
 */
package com.eltetix.blacklist.bean;

import com.google.gson.annotations.SerializedName;

public class ResponseInfo {
    @SerializedName("code")
    private String mCode;
    @SerializedName("data")
    private String mData;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("updateTime")
    private String mUpdateTime;

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public String getData() {
        return mData;
    }

    public void setData(String mData) {
        this.mData = mData;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    /**
     * True only when msg is exactly "成功"; the code field plays no part, and a null msg gives
     * false.
     */
    public boolean isSuccess() {
        return "成功".equals(mMsg);
    }
}
