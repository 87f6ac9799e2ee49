/*
 * Supplies request values: a random three-digit number, an upper-case country code and the app's
 * version code. The country comes from the SIM, or from the default locale when phone-state
 * permission is missing.
 */
package com.mellelor.config_base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.Random;

public class Util {

    private static Random random = new Random(System.currentTimeMillis());

    public static String getNotice() {
        // nextInt(900) is 0 to 899, so the result is always 100 to 999.
        return String.valueOf(random.nextInt(900) + 100);
    }

    public static String getCountry(Context context) {
        int permission = 0;
        // Below Android M the check is skipped and permission stays 0, which equals
        // PERMISSION_GRANTED, so the SIM path is taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        }

        if (permission == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSimCountryIso().toUpperCase();
        } else {
            return Locale.getDefault().getCountry().toUpperCase();
        }
    }

    public static long getVersionCode(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0L;
        }

        long versionCode=0;

        // From Android P the long version code is read; older releases only have the int field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = pInfo.getLongVersionCode();
        } else {
            versionCode = pInfo.versionCode;
        }

        return versionCode;
    }
}
