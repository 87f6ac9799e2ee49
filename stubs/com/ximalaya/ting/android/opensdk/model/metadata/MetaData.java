/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
 * only the members the app calls, written from its callers.
 */
package com.ximalaya.ting.android.opensdk.model.metadata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetaData {

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("attributes")
    private List<Attributes> attributes;

    public String getDisplayName() {
        return displayName;
    }

    public List<Attributes> getAttributes() {
        return attributes;
    }
}
