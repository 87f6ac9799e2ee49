/*
 * Static helpers built on the Android package manager, process info and system services. Version
 * and process values are cached in static fields after the first successful read; a failed read is
 * printed and tried again on the next call. The launch helpers set FLAG_ACTIVITY_NEW_TASK so they
 * can start from a non-activity context, and several fall back to a second intent when the first
 * cannot start. The state checks combine keyguard, power and process-importance queries.
 */
package com.norvivel.radiomoney.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class AppUtils {

    private static final String CAMPAIGN_KEY = "ACTIVE_CAMPAIGN";

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * -1 means not yet read; only a positive targetSdkVersion is stored.
     */
    private static int sTargetSdkVersion = -1;

    private static int sVersionCode;

    private static String sVersionName;

    private static String sChannel;

    private static String sActiveCampaign;

    private static String sCurrentProcess;

    public static int getTargetSdkVersion(Context context) {
        if (sTargetSdkVersion > 0) {
            return sTargetSdkVersion;
        }
        int version = -1;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            version = applicationInfo.targetSdkVersion;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A failed lookup leaves the cache at -1, so this call returns -1 and the next call
        // queries again.
        if (version > 0) {
            sTargetSdkVersion = version;
        }
        return sTargetSdkVersion;
    }

    /**
     * Reads the UMENG_CHANNEL entry from the channel info returned by WalleChannelReader, again on
     * every call. A missing info block or missing key returns the fixed default channel name.
     */
    public static String getChannel(Context context) {
        ChannelInfo info = WalleChannelReader.getChannelInfo(context);
        if (info == null) return "TikTok";
        String channel = info.getExtraInfo().get(CHANNEL_KEY);
        if (channel == null) return "TikTok";
        return channel;
    }

    /**
     * Caches only a non-empty name. If the lookup fails, null is returned and the next call looks
     * it up again.
     */
    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            sVersionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sVersionName;
    }

    /**
     * Zero also means not cached, so a real versionCode of 0 is read again on every call.
     */
    public static int getVersionCode(Context context) {
        if (sVersionCode != 0) {
            return sVersionCode;
        }
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            sVersionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sVersionCode;
    }

    /**
     * The main process is named after the package, so a process declared with its own name, such
     * as the package plus a colon suffix, returns false.
     */
    public static boolean inMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(Process.myPid());
        return packageName.equals(processName);
    }

    /**
     * The first non-empty result is cached for the whole process and returned for every later
     * call, whatever pid is passed.
     */
    public static String getProcessName(int pid) {
        if (TextUtils.isEmpty(sCurrentProcess)) {
            BufferedReader reader = null;
            try {
                // cmdline separates arguments with NUL bytes, so readLine can return the name
                // followed by trailing NULs.
                reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                String processName = reader.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    // trim strips every character at or below space, which removes those trailing
                    // NULs.
                    processName = processName.trim();
                    sCurrentProcess = processName;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return sCurrentProcess;
    }

    /**
     * First tries the market URI, pinned to the store app's package. If no activity handles it,
     * the web details page opens instead; that fallback start is outside any try, so its exception
     * reaches the caller.
     */
    public static void gotoGPStoreOrBrowser(Context context) {
        Intent intent = new Intent();
        try {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(
                    Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);// 可以跳转到GooglePlay上
        } catch (ActivityNotFoundException anfe) { // 没有Google Play 就用浏览器打开
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);// 用系统自带的浏览器打开网页
        }
    }

    /**
     * A URL that no activity can handle throws ActivityNotFoundException to the caller; toBrowser
     * catches that case and returns false instead.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);// 用系统自带的浏览器打开网页
    }

    public static boolean isLockScreen(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        // A null KeyguardManager throws here and is caught, which gives false, the same result as
        // an unlocked screen.
        try {
            return keyguardManager.inKeyguardRestrictedInputMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens settings through a PendingIntent with request code 0. If that intent is cancelled, it
     * falls back to goToSetting with the application context.
     */
    public static void pendingToSetting(Context context) {
        Intent startIntent = new Intent(Settings.ACTION_SETTINGS);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context.getApplicationContext(), 0, startIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            goToSetting(context.getApplicationContext());
        }
    }

    /**
     * Any failure to start settings is swallowed, so the caller gets no signal.
     */
    public static void goToSetting(Context context) {
        try {
            Intent startIntent = new Intent(Settings.ACTION_SETTINGS);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
        } catch (Exception e) {
        }
    }

    /**
     * True only when this process's entry is IMPORTANCE_FOREGROUND, the keyguard is not
     * restricting input and the screen is on. A missing service, a missing process list or any
     * Throwable gives false.
     */
    public static boolean isAppRunningInForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

            if ((am == null) || (km == null))
                return false;

            List<RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();

            if (runningProcesses == null)
                return false;

            for (RunningAppProcessInfo processInfo : runningProcesses) {
                if (Process.myPid() == processInfo.pid) {
                    if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        if (!km.inKeyguardRestrictedInputMode()) {
                            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                            if (pm != null) {
                                if (pm.isScreenOn()) {
                                    return true; //Foreground
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * True when the keyguard is not restricting input and the device is interactive. isInteractive
     * is used from API 20 (KITKAT_WATCH) onward, and the deprecated isScreenOn below that.
     */
    @SuppressWarnings("deprecation")
    public static boolean isDeviceActive(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (km == null) {
            return false;
        }
        //设备在正常状态(解锁状态)下才判断app运行状态
        if (!km.inKeyguardRestrictedInputMode()) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ?
                        pm.isInteractive() : pm.isScreenOn();
            }
        }
        return false;
    }

    /**
     * 回到手机桌面
     * @return 是否已经跳转到手机桌面
     * */
    public static boolean goToLauncher(@NonNull Context context) {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(
                launcherIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // Keeps the first match unless a later match is marked isDefault; that match wins and
        // stops the loop. For example, [A, B default, C] picks B and [A, B] picks A.
        if (resolves != null && resolves.size() > 0) {
            ResolveInfo resolveInfo = null;
            for (ResolveInfo info : resolves) {
                if (resolveInfo == null) {
                    resolveInfo = info;
                } else {
                    if (info.isDefault) {
                        resolveInfo = info;
                        break;
                    }
                }
            }
            if (resolveInfo != null) {
                Intent startIntent = new Intent();
                ComponentName componentName = new ComponentName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                startIntent.setComponent(componentName);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(startIntent);
                    return true;
                } catch (Throwable e) {
                    // If the explicit component cannot start, the generic home intent is tried
                    // before giving up and returning false.
                    try {
                        context.startActivity(launcherIntent);
                        return true;
                    } catch (Throwable ex) {
                    }
                }
            }
        }
        return false;
    }

    /**
     * 打开网页
     * @param context
     * @param url
     */
    public static boolean toBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        boolean result = false;
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
