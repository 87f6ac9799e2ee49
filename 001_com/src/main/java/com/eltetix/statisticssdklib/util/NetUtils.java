/*
 * Offers two connectivity queries: the name of the current Wi-Fi network and whether an active
 * network is connected. Each falls back to a default, an empty string or false, instead of
 * throwing.
 */
package com.eltetix.statisticssdklib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetUtils {

    /**
     * 获取当前连接的wifi的名称
     */
    @SuppressLint("MissingPermission")
    public static String getSSID(Context context) {
        String ssid = "";
        // The Wi-Fi service is taken from the application context; ssid stays "" when the service
        // is missing.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            // Any exception, including a null connection info, is caught and turns into an empty
            // name.
            try {
                ssid = wm.getConnectionInfo().getSSID();
            } catch (Exception e) {
                ssid = "";
            }
        }
        return ssid;
    }

    /**
     * 返回当前网络是否有效
     */
    public static boolean isNetWorkAvailable(Context context) {
        // A null context, a missing connectivity service or no active network all give false;
        // otherwise the result is isConnected on the active network.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        }

        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
