/*
 * Gathers device and app details for callers: the OAID from the MSA SDK, brand, model, ROM, app
 * version code and name, Wi-Fi SSID and BSSID, local IP and IMEI. getOaId caches the first
 * non-empty OAID in a static field and can reach its listener by three routes: the SDK callback, a
 * 1.5 second timeout thread and the error path. IOaidListener lets only the first of these
 * through. useOaIdOrEmpty wraps getOaId so the caller's listener also gets null when the SDK
 * cannot be used.
 */
package com.eltetix.blacklist;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.walkud.rom.checker.RomIdentifier;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class Utils {

    /**
     * Cached OAID, set only from a non-empty SDK result and handed back straight away on later
     * calls; null until then.
     */
    private static String sOaid;

    /**
     * Wraps the caller's listener in a new one so a false result can still be reported as null. If
     * getOaId threw internally, the inner listener has already passed sOaid on, so the later null
     * call finds the outer listener's flag set and is dropped.
     */
    public static void useOaIdOrEmpty(Context context, IOaidListener listener) {
        boolean result = getOaId(context, new IOaidListener() {
            @Override
            public void onOaidInited(String id) {
                if (listener != null) {
                    listener.oaidInited(id);
                }
            }
        });
        if (!result) {
            if (listener != null) {
                listener.oaidInited(null);
            }
        }
    }

    /**
     * 通过 MSA SDK 获取 OAID，SDK 无法提供时返回 false。
     */
    public static boolean getOaId(Context context, IOaidListener listener) {
        // A cached value skips the SDK entirely and counts as success.
        if (sOaid != null) {
            listener.oaidInited(sOaid);
            return true;
        }
        boolean result = false;
        try {
            // InitSdk returns a status code at once, while OnSupport may fire later on another
            // thread.
            int code = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    if (idSupplier != null) {
                        // OAID获取结果回调
                        String oaid = idSupplier.getOAID();
                        Logger.i("oaid", " oaid = " + oaid);
                        if (oaid != null && oaid.length() > 0) {
                            sOaid = oaid;
                        }
                    }
                    // Called even when the supplier is null or the OAID is empty, passing whatever
                    // is cached, possibly null.
                    listener.oaidInited(sOaid);
                }
            });
            Logger.i("oaid", " msg = " + code);
            // Any of these four status codes is treated as the SDK being unable to supply an OAID;
            // every other code counts as success.
            result = !(code == 1008612 || code == 1008613 ||
                    code == 1008611 || code == 1008615);
            if (result) {
                // 回调 1.5s 内没有执行时，用本地已有的 OAID 回调
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                            if (!listener.mHasCallback) {
                                Logger.i("oaid", " oaid expire");
                                listener.oaidInited(sOaid);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

        } catch (Throwable th) {
            th.printStackTrace();
            // Reports the cached value, but result stays false, so the caller still sees failure.
            listener.oaidInited(sOaid);
        }
        return result;
    }

    /**
     * Delivery wrapper: this class calls oaidInited, which passes only the first id on to
     * onOaidInited; later calls from the timeout thread, the SDK or the fallback are ignored.
     */
    public static abstract class IOaidListener {
        boolean mHasCallback = false;

        /**
         * The unlocked check is a fast exit; the check inside the lock decides, so two racing
         * threads cannot both reach onOaidInited.
         */
        void oaidInited(String id) {
            if (mHasCallback) {
                return;
            }
            //下面同步锁逻辑 可保证 onOaidInited 只会被执行一次
            synchronized (this) {
                //再次检查
                if (mHasCallback) {
                    return;
                }
                mHasCallback = true;
            }
            // Runs outside the lock, so a slow callback does not hold it while other callers check
            // the flag.
            onOaidInited(id);
        }

        public abstract void onOaidInited(@Nullable String id);
    }

    /**
     * 手机品牌名称
     *
     * @return String
     */
    public static String phoneBrand() {
        return Build.BRAND;
    }

    /**
     * 手机品牌型号
     *
     * @return String
     */
    public static String phoneModel() {
        return Build.MODEL;
    }

    public static String romName() {
        // Name of the enum constant RomIdentifier picks for the running ROM.
        return RomIdentifier.getRom().name();
    }

    public static String getVersion(@NonNull Context context) {
        // Stays -1, returned as "-1", when the package lookup fails.
        long code = -1;
        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long code includes the major version bits; older releases only have
            // the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                code = info.getLongVersionCode();
            } else {
                code = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(code);
    }

    public static String getVersionName(@NonNull Context context) {
        // Returned as an empty string if the package lookup fails.
        String versionName = "";
        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Nullable
    public static String getWifiName(@NonNull Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns an empty string, not null, when Wi-Fi is off or there is no connection info.
        if (wifiManager != null && wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo() != null) {
            return wifiManager.getConnectionInfo().getSSID();
        }
        return "";
    }

    /**
     * BSSID of the connected access point, or an empty string under the same conditions as
     * getWifiName.
     */
    public static String getRouterMac(@NonNull Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo() != null) {
            return wifiManager.getConnectionInfo().getBSSID();
        }
        return "";
    }

    @Nullable
    public static String getIp(@NonNull Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Unlike the SSID and BSSID methods this does not require Wi-Fi to be enabled, only a
        // non-zero address.
        if (manager != null && manager.getConnectionInfo() != null && manager.getConnectionInfo().getIpAddress() != 0) {
            int ipAddress = manager.getConnectionInfo().getIpAddress();
            // The int holds the address lowest byte first, so 0x0101A8C0 becomes 192.168.1.1.
            return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
                    + (ipAddress >> 24 & 0xFF);
        } else {
            try {
                // Used when Wi-Fi has no address: returns the first non-loopback address of any
                // interface, which may be IPv6, or null if none is found or enumeration fails.
                Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
                while (enNetI.hasMoreElements()) {
                    NetworkInterface netI = enNetI.nextElement();
                    Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static final String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Before API 23 the permission is granted at install time, so the id is read directly;
            // from API 23 it is read only if READ_PHONE_STATE has been granted at runtime.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return tm.getDeviceId();
            } else if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                return tm.getDeviceId();
            }
        } catch (Throwable throwable) {
            // Any failure, including a null TelephonyManager or a SecurityException, ends in null.
            throwable.printStackTrace();
        }
        return null;
    }
}
