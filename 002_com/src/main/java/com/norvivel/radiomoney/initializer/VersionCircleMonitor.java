/*
 * Detects first runs and version upgrades by keeping version codes, times and a daily launch count
 * in a private SharedPreferences file, and reports them to a replaceable listener. checkActive and
 * checkLaunch each compare the last stored version code with the current build's. If none is
 * stored, it is a first activation or launch; if the stored code is lower, there is one upgrade
 * callback per version step. Results sit in static fields, so isFirstActive, isFirstLaunch and
 * getLaunchToday only mean something after the matching check has run in this process.
 */
package com.norvivel.radiomoney.initializer;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltetix.common.utils.TimeUtil;
import com.norvivel.radiomoney.BuildConfig;

public class VersionCircleMonitor {
    private static final String TAG = "VersionCircleMonitor";

    private static boolean sFirstActive;
    private static boolean sFirstLaunch;

    private static long sInstallTime;
    private static int sInstallVersion;
    /**
     * Three states: 0 means not computed yet, 1 means an upgrade user and -1 means a new user.
     */
    private static int sUpgradeUser;
    private static int sLaunchToday;

    private static final String SP_LAST_ACTIVE_VERSION = "version_mgr_key_last_active_version";
    private static final String SP_FIRST_ACTIVE_VERSION = "version_mgr_key_first_active_version";
    private static final String SP_FIRST_ACTIVE_TIME = "version_mgr_key_first_active_time";
    private static final String SP_LAST_LAUNCH_VERSION = "version_mgr_key_last_launch_version";
    private static final String SP_FIRST_LAUNCH_VERSION = "version_mgr_key_first_launch_version";
    private static final String SP_FIRST_LAUNCH_TIME = "version_mgr_key_first_launch_time";
    private static final String SP_LAUNCH_COUNT_TODAY = "version_mgr_key_launch_count_today";
    private static final String SP_LAUNCH_LAST_TIME = "version_mgr_key_launch_last_time";

    /**
     * Starts as the no-op base listener, and the setter swaps null for a new one, so callbacks
     * never hit a null listener.
     */
    private static VersionCircleListener sListener = new VersionCircleListener();

    public static void setVersionUpdateListener(VersionCircleListener listener) {
        if (listener == null) {
            sListener = new VersionCircleListener();
        } else {
            sListener = listener;
        }
    }

    private static SharedPreferences getVersionPreferences(Context c) {
        return c.getSharedPreferences("version_launch", Context.MODE_PRIVATE);
    }

    public static long getInstallTime(Context c) {
        // Falls back to the current time when checkActive has stored nothing, and that value is
        // then cached for the whole process. Run checkActive first to get the real first
        // activation time.
        if (sInstallTime == 0) {
            sInstallTime = getVersionPreferences(c).getLong(SP_FIRST_ACTIVE_TIME, System.currentTimeMillis());
        }
        return sInstallTime;
    }

    public static int getInstallVersion(Context context) {
        // Defaults to 1 when no first version is stored.
        if (sInstallVersion == 0) {
            sInstallVersion = getVersionPreferences(context).getInt(SP_FIRST_ACTIVE_VERSION, 1);
        }
        return sInstallVersion;
    }

    /**
     * 是否是有过上个版本的升级用户
     */
    public static boolean isUpgradeUser(Context context) {
        if (sUpgradeUser == 0) {
            // With no stored first version the default equals the current code, so the user is
            // judged new.
            int installVersion = getVersionPreferences(context).getInt(SP_FIRST_ACTIVE_VERSION, BuildConfig.VERSION_CODE);
            sUpgradeUser = installVersion == BuildConfig.VERSION_CODE ? -1 : 1; // 当前版本与该用户的首次激活版本相同，则该用户为新用户，否则为升级用户
        }
        return sUpgradeUser == 1;
    }

    /**
     * 是否是首次使用
     */
    public static boolean isFirstActive() {
        return sFirstActive;
    }

    /**
     * 是否是首次打开APP
     */
    public static boolean isFirstLaunch() {
        return sFirstLaunch;
    }


    public static int getLaunchToday(){
        return sLaunchToday;
    }



    public static void checkActive(Context context) {
        int lastVersion = getVersionPreferences(context).getInt(SP_LAST_ACTIVE_VERSION, 0);
        // A missing key reads as 0, which marks this as the first activation ever.
        if (lastVersion <= 0) {
            sFirstActive = true;
            getVersionPreferences(context).edit()
                    .putInt(SP_FIRST_ACTIVE_VERSION, BuildConfig.VERSION_CODE)
                    .putLong(SP_FIRST_ACTIVE_TIME, System.currentTimeMillis())
                    .apply();
            sListener.onFirstActive(context, BuildConfig.VERSION_CODE);
        } else {
            // Steps one version at a time. For example, with last 3 and current 5 it calls
            // onActiveUpgrade with 4 then 5, each with current 5. When the version is unchanged,
            // the loop does nothing.
            for (int i = lastVersion; i < BuildConfig.VERSION_CODE; i++) {
                sListener.onActiveUpgrade(context, i + 1, BuildConfig.VERSION_CODE);
            }
        }
        // Runs on both branches, so the next start compares against this build and upgrades are
        // not reported twice.
        getVersionPreferences(context).edit().putInt(SP_LAST_ACTIVE_VERSION, BuildConfig.VERSION_CODE).apply();
    }

    /**
     * Call before isFirstLaunch or getLaunchToday. Counts this launch in the daily count, which
     * starts again at 1 when the last launch was not today.
     */
    public static void checkLaunch(Context context) {
        // Read before the edit below overwrites it; sFirstLaunch depends on this old value.
        int lastVersion = getVersionPreferences(context).getInt(SP_LAST_LAUNCH_VERSION, 0);
        // A missing last-launch time reads as 0, which is not today, so the count restarts at 1.
        // For example, a stored count of 2 from earlier today gives 3.
        if (TimeUtil.isToday(getVersionPreferences(context).getLong(SP_LAUNCH_LAST_TIME, 0))) {
            sLaunchToday = getVersionPreferences(context).getInt(SP_LAUNCH_COUNT_TODAY, 0) + 1;
        } else {
            sLaunchToday = 1;
        }
        getVersionPreferences(context).edit()
                .putInt(SP_LAST_LAUNCH_VERSION, BuildConfig.VERSION_CODE)
                .putInt(SP_LAUNCH_COUNT_TODAY, sLaunchToday)
                .putLong(SP_LAUNCH_LAST_TIME, System.currentTimeMillis())
                .apply();

        // Judged from the version read before this launch was saved, so a second call in the same
        // process reports false.
        sFirstLaunch = lastVersion <= 0;
        if (sFirstLaunch) {
            getVersionPreferences(context).edit()
                    .putInt(SP_FIRST_LAUNCH_VERSION, BuildConfig.VERSION_CODE)
                    .putLong(SP_FIRST_LAUNCH_TIME, System.currentTimeMillis())
                    .apply();
            sListener.onFirstLaunch(context, BuildConfig.VERSION_CODE);
        } else {
            // For example, with last launch version 3 and current 5 it calls onLaunchUpgrade with
            // 4 then 5.
            for (int i = lastVersion; i < BuildConfig.VERSION_CODE; i++) {
                sListener.onLaunchUpgrade(context, i + 1);
            }
        }
    }

    /**
     * Every callback is empty, so subclasses override only the events they need.
     */
    public static class VersionCircleListener {
        public void onFirstLaunch(Context context, int installVersion) {
        }

        public void onFirstActive(Context context, int installVersion) {
        }

        public void onLaunchUpgrade(Context context, int newVersion) {
        }

        public void onActiveUpgrade(Context context, int newVersion, int currVersion) {
        }
    }
}
