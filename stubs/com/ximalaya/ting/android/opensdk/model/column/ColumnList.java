/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
 * only the members the app calls, written from its callers.
 */
package com.ximalaya.ting.android.opensdk.model.column;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColumnList {

    @SerializedName("columns")
    private List<Column> columns;

    public List<Column> getColumns() {
        return columns;
    }
}
