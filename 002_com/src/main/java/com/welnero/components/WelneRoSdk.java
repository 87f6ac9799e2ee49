package com.welnero.components;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class WelneRoSdk {
    private static Uri sQueryUri;
    /**
     * -1 until init() reads a row holding the user column.
     */
    private static int sAbType = -1;
    private static boolean sDebug;

    /**
     * Reads the local ab user from the provider.
     */
    public static void init(final Context application, boolean debug) {
        // The uri is built only once; a later init with another debug flag keeps the first uri.
        if (sQueryUri == null)
            sQueryUri = WelneRoProvider.buildQueryUri(application.getPackageName(), debug ? 1 : 0);
        Cursor c = application.getContentResolver().query(sQueryUri, null, null, null, null);
        // No cursor leaves sAbType unchanged.
        if (c == null) return;
        int codePos = c.getColumnIndex("KEY_SP_AB_LOCAL_USER");

        // An empty cursor also leaves sAbType at its previous value.
        if (c.moveToFirst()) {
            sAbType = c.getInt(codePos);
            WelneRoProvider.log("sAbType: " + sAbType);
        }
        c.close();
    }

    /**
     * Get ab user id.
     */
    public static int getAbUser() {
        // Guards on the uri rather than the value, so init must have run even if it found no row.
        if (sQueryUri == null) {
            throw new RuntimeException("WelneRoSdk.init(Context, boolean) must be call first");
        }
        return sAbType;
    }

    /**
     * set debug.
     */
    public static void setDebug(boolean isDebug) {

        sDebug = isDebug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * If you do not want to keep each user experience, make sure you have called this method before WelneRoSdk.init(Context, boolean) method.
     */
    public static void setABUnPersist() {
        // Takes effect only if called before init(), which triggers the provider read.
        WelneRoProvider.ignoreSaveAB();

    }
}
