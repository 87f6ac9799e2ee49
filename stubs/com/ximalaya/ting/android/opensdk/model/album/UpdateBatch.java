/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
 * only the members the app calls, written from its callers.
 */
package com.ximalaya.ting.android.opensdk.model.album;

import com.google.gson.annotations.SerializedName;

public class UpdateBatch {

    @SerializedName("album_id")
    private long albumId;

    @SerializedName("updated_at")
    private long updatedAt;

    public long getAlbumId() {
        return albumId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }
}
