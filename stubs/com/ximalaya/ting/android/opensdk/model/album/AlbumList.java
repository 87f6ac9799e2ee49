/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
 * only the members the app calls, written from its callers.
 */
package com.ximalaya.ting.android.opensdk.model.album;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlbumList {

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
