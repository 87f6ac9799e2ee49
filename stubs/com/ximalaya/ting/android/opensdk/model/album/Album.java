/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
 * only the members the app calls, written from its callers.
 */
package com.ximalaya.ting.android.opensdk.model.album;

import com.google.gson.annotations.SerializedName;

public class Album {

    @SerializedName("id")
    private long id;

    @SerializedName("album_title")
    private String albumTitle;

    public long getId() {
        return id;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }
}
