package com.evernote.android.job;

import android.content.Context;

/** Tests: android-job keeps one JobManager across Robolectric tests; this drops the previous test's one. */
public final class JobManagerReset {

    public static JobManager recreate(Context context) {
        try {
            JobManager.instance().destroy();
        } catch (IllegalStateException notCreated) {
            // nothing to drop
        }
        return JobManager.create(context);
    }

    private JobManagerReset() {
    }
}
