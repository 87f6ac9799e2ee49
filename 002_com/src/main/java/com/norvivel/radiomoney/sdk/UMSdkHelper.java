/*
 * Wraps the Umeng analytics SDK. initUMSdk configures and starts it, the onEvent overloads all end
 * in the map-taking method, and reportError passes errors straight to the SDK. Event calls take
 * the application singleton as context. It also reads the device id and MAC for test setup and
 * checks whether the current process is the channel process.
 */
package com.norvivel.radiomoney.sdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvivel.radiomoney.application.RadioApplication;
import com.norvivel.radiomoney.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

public class UMSdkHelper {

    private static final String TAG_UM_LOG = "UM_LOG";

    /**
     * 初始化统计
     */
    public static void initUMSdk(Application application) {

        UMConfigure.setLogEnabled(false);
        // The app key comes from CipherClient, and the channel name is fixed.
        UMConfigure.init(application, CipherClient.um_app(), "tencent",
                UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setEncryptEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static String[] getTestDeviceInfo(Context context) {
        // Holds the device id at index 0 and the MAC at index 1. With a null context, or if either
        // lookup throws, the remaining entries stay null.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                String device_id = DeviceConfig.getDeviceIdForGeneral(context);
                String mac = DeviceConfig.getMac(context);
                deviceInfo[0] = device_id;
                deviceInfo[1] = mac;
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    public static void onEvent(@NonNull String id) {
        onEvent(id, null);
    }

    public static void onEvent(@NonNull String id, @NonNull String key, @NonNull String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        onEvent(id, map);
    }

    public static void onEvent(@NonNull String id, @Nullable Map<String, String> map) {
        // A null or empty map takes the id-only SDK call, so onEvent(id) and an empty map record
        // the same event.
        if (map == null || map.isEmpty()) {
            MobclickAgent.onEvent(RadioApplication.getInstance(), id);
        } else {
            MobclickAgent.onEvent(RadioApplication.getInstance(), id, map);
        }
    }

    public static void reportError(Context context, Throwable e) {
        MobclickAgent.reportError(context, e);

    }
    public static void reportError(Context context, String e) {
        MobclickAgent.reportError(context, e);

    }


    public static boolean isChannelProcess(Application app) {
        final String processName = "com.norvivel.radiomoney:channel";
        // True only when the name found for this process id equals the channel process name; the
        // constant is the receiver, so a null name gives false.
        return processName.equals(AppUtils.getProcessName(android.os.Process.myPid()));
    }
}
