/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
 * only the members the app calls, written from its callers.
 */
package com.ximalaya.ting.android.opensdk.model.metadata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetaDataList {

    @SerializedName("metadata")
    private List<MetaData> metaDatas;

    public List<MetaData> getMetaDatas() {
        return metaDatas;
    }
}
