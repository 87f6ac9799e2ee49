package com.norvivel.radiomoney.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One album the user browsed; XiMalayaModel.albumBrowseRecords posts a list of these, serialised by Gson,
 * as the browse_records parameter.
 */
public class AlbumBrowseRecord {

    @SerializedName("album_id")
    private long albumId;

    /** When the album was browsed, in milliseconds since the epoch. */
    @SerializedName("browsed_at")
    private long browsedAt;

    public AlbumBrowseRecord(long albumId, long browsedAt) {
        this.albumId = albumId;
        this.browsedAt = browsedAt;
    }
}
