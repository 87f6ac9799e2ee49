/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
 * only the members the app calls, written from its callers.
 */
package com.ximalaya.ting.android.opensdk.model.ranks;

import com.google.gson.annotations.SerializedName;

public class Rank {

    @SerializedName("rank_key")
    private String rankKey;

    @SerializedName("rank_list_id")
    private long rankListId;

    public String getRankKey() {
        return rankKey;
    }

    public long getRankListId() {
        return rankListId;
    }
}
