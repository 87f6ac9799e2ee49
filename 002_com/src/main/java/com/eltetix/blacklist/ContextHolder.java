/*
 * Keeps one process-wide Context: init stores a given one, and getContext falls back to the
 * current Application, looked up by reflection, while none is stored.
 */
package com.eltetix.blacklist;

import android.annotation.SuppressLint;
import android.content.Context;

public class ContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * BlackListSdk.init 在 startUpload 之前就会用到 Context，此时取当前进程的 Application
     */
    @SuppressLint("PrivateApi")
    public static Context getContext() {
        // The lookup runs only while the field is null; if reflection fails the method returns
        // null and tries again on the next call.
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sContext;
    }
}
