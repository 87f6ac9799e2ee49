/*
 * Thin facade over the Umeng helper: init sets up analytics only when the flag is true, and report
 * forwards a throwable using the application instance as context.
 */
package com.norvivel.radiomoney.sdk;

import android.app.Application;

import com.norvivel.radiomoney.application.RadioApplication;

public class CrashReport {

    public static void init(Application application, final boolean openUmSdk) {
        if (openUmSdk) {
            UMSdkHelper.initUMSdk(application);
        }
    }


    public static void report(Throwable throwable) {
        UMSdkHelper.reportError(RadioApplication.getInstance(), throwable);
    }


}
