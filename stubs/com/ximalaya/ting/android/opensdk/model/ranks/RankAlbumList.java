/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
 * only the members the app calls, written from its callers.
 */
package com.ximalaya.ting.android.opensdk.model.ranks;

import com.google.gson.annotations.SerializedName;

import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public class RankAlbumList {

    @SerializedName("albums")
    private List<Album> albums;

    @SerializedName("total_count")
    private int totalCount;

    public List<Album> getAlbums() {
        return albums;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
