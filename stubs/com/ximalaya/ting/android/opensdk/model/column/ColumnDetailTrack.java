/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
 * only the members the app calls, written from its callers.
 */
package com.ximalaya.ting.android.opensdk.model.column;

import com.google.gson.annotations.SerializedName;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public class ColumnDetailTrack extends ColumnDetail {

    @SerializedName("column_items")
    private List<Track> columnItems;

    public List<Track> getColumnItems() {
        return columnItems;
    }
}
