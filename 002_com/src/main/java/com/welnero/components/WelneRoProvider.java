package com.welnero.components;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Keeps the local ab user in its preferences and hands it out as a one-row WelneRoSdkCursor. The manifest declares
 * it under the authority buildQueryUri builds: packageName + ".welnero".
 */
public class WelneRoProvider extends ContentProvider {

    private static final String TAG = "WelneRoProvider";
    private static final String SP_NAME = "welnero_ab";
    private static final String KEY_AB_USER = "KEY_SP_AB_LOCAL_USER";
    private static final String PARAM_DEBUG = "debug";

    /**
     * The test window: two groups (A and B) from 2026-12-01 00:00 UTC for 365 days, so it ends at local midnight
     * of 2027-12-01. Outside it every user gets -2.
     */
    private static final int AB_COUNT = 2;
    private static final long BEGIN_DATE = 1796083200000L;
    private static final long AB_DURATION_DAYS = 365;

    private static boolean sDebug;
    /**
     * Set by WelneRoSdk.setABUnPersist(): every query then draws a new group and stores none.
     */
    private static boolean sIgnoreSaveAB;

    public static Uri buildQueryUri(String packageName, int debugFlag) {
        return Uri.parse("content://" + packageName + ".welnero/ab?" + PARAM_DEBUG + "=" + debugFlag);
    }

    public static void log(Object msg) {
        if (sDebug || WelneRoSdk.isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void ignoreSaveAB() {
        sIgnoreSaveAB = true;
    }

    public int getAbCount() {
        return AB_COUNT;
    }

    public long getBeginDate() {
        return BEGIN_DATE;
    }

    public long getAbDuration() {
        return AB_DURATION_DAYS;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        sDebug = "1".equals(uri.getQueryParameter(PARAM_DEBUG));
        SharedPreferences sp = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sIgnoreSaveAB) {
            WelneRoSdkCursor cursor = new WelneRoSdkCursor(sp);
            cursor.put(KEY_AB_USER, WelneRoGenerator.generateABUser(this));
            return cursor;
        }
        // The group is drawn once and kept for every later query.
        if (!sp.contains(KEY_AB_USER)) {
            sp.edit().putInt(KEY_AB_USER, WelneRoGenerator.generateABUser(this)).apply();
        }
        return new WelneRoSdkCursor(sp);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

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
