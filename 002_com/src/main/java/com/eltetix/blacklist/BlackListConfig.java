/*
 * Persists two values in the app-private "black_sdk" SharedPreferences: a flag set once the
 * user-info upload succeeds, and the last user type returned by the blacklist query. Writes use
 * apply, so they are asynchronous.
 */
package com.eltetix.blacklist;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class BlackListConfig {

    static final String HAS_UPLOADED = "has_uploaded";
    static final String USER_TYPE = "user_type";

    static SharedPreferences getSp(@NonNull Context context) {
        return context.getSharedPreferences("black_sdk", Context.MODE_PRIVATE);
    }


    static boolean hasUploaded(@NonNull Context context) {
        return getSp(context).getBoolean(HAS_UPLOADED, false);
    }


    static void saveUploadSuccess(@NonNull Context context) {
        getSp(context).edit().putBoolean(HAS_UPLOADED, true).apply();
    }


    /**
     * Returns 0, equal to BlackListSdk.USER_UNDEFINE, until a type has been saved.
     */
    static int getUserType(@NonNull Context context) {
        return getSp(context).getInt(USER_TYPE, 0);
    }


    static void saveUserType(@NonNull Context context, int type) {
        getSp(context).edit().putInt(USER_TYPE, type).apply();
    }
}
