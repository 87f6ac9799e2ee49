/*
 * Static helpers that identify the device maker from Build fields. Five checks lowercase
 * Build.MANUFACTURER, log it, and compare it exactly to one fixed brand name, so a null maker
 * becomes an empty string and matches none. The last check compares Build.BRAND case-insensitively
 * instead.
 */
package com.norvivel.radiomoney.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class Matchine {

    /**
     * 获取制造商
     */
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 是否是小米的牌子
     */
    public static boolean xiaomi() {
        // The match is exact after lowercasing, so a maker reported in different case still
        // matches, but one with extra words or spaces does not.
        String type = getManufacturer() != null ? getManufacturer().toLowerCase() : "";
        Log.d("DeviceUtils", "isXiaoMi: type: " + type);
        return TextUtils.equals(type, "xiaomi");
    }

    /**
     * 是否是oppo 的牌子
     */
    public static boolean oppo() {
        String type = getManufacturer() != null ? getManufacturer().toLowerCase() : "";
        Log.d("DeviceUtils", "isOppo: type: " + type);
        return TextUtils.equals(type, "oppo");
    }

    /**
     * 是否是vivo手机
     */
    public static boolean vivo() {
        String type = getManufacturer() != null ? getManufacturer().toLowerCase() : "";
        Log.d("DeviceUtils", "isVivo: type: " + type);
        return TextUtils.equals(type, "vivo");
    }

    /**
     * 判断是华为的品牌
     */
    public static boolean huawei() {

        String type = getManufacturer() != null ? getManufacturer().toLowerCase() : "";
        Log.d("DeviceUtils", "isHuaWei: type: " + type);
        return TextUtils.equals(type, "huawei");
    }

    /**
     * 判断是三星
     */
    public static boolean samsung() {
        String type = getManufacturer() != null ? getManufacturer().toLowerCase() : "";
        Log.d("DeviceUtils", "isSamsung: type: " + type);
        return TextUtils.equals(type, "samsung");
    }

    /**
     * 是否是荣耀手机 返回true
     */
    public static boolean isHonor() {

        // Uses BRAND rather than MANUFACTURER, so a device whose maker field differs from its
        // brand is judged by brand here.
        if (Build.BRAND != null && Build.BRAND.equalsIgnoreCase("Honor")) {
            return true;
        } else {
            return false;
        }
    }

}
