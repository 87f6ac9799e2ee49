/*
 * Content provider that logs when it is created and answers every other request with nothing.
 * Queries and inserts return null, the MIME type is an empty string, and deletes and updates
 * report zero affected rows.
 */
package com.facebook.ads.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.ads.Logger;

public class MobiAccountSyncProvider extends ContentProvider {

    private static final String TAG = "MobiAccountSyncProvider";

    @Override
    public boolean onCreate() {
        Logger.log("SyncProvider#onCreate");
        // Returning true tells the platform the provider loaded successfully.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
