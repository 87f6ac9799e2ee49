/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
 * only the members the app calls, written from its callers.
 */
package com.ximalaya.ting.android.opensdk.model.ranks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankList {

    @SerializedName("rank_list")
    private List<Rank> rankList;

    public List<Rank> getRankList() {
        return rankList;
    }
}
