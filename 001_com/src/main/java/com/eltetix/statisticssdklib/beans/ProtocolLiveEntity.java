/*
 * Builds a device and install snapshot for a live event. Channel, referrer and the returning flag
 * come from the constructor. Locale, device model, screen size, OS level, memory, app version, SIM
 * country and Wi-Fi name are read from the Context each time fillJsonObject runs. A failed package
 * lookup falls back to an empty name and code 0 instead of throwing.
 */
package com.eltetix.statisticssdklib.beans;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.brinelin.framework.IJsonMapping;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.util.MemoryUtil;
import com.eltetix.statisticssdklib.util.NetUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolLiveEntity extends AbsStatisticsEntity implements Serializable {
    public String mChannel;
    public String mReferrer;
    public boolean mIsReturning;

    public ProtocolLiveEntity(String channel, String referrer, boolean isReturning) {
        mChannel = channel;
        mReferrer = referrer;
        mIsReturning = isReturning;
    }

    @Override
    public void fillJsonObject(Context context, JSONObject json) throws JSONException {
        super.fillJsonObject(context, json);

        // Screen size is written height first, e.g. heightPixels 2340 and widthPixels 1080 give
        // "2340*1080".
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Configuration config = context.getResources().getConfiguration();

        // Total memory under key c comes from MemoryUtil in whole megabytes, e.g. 4294967296 bytes
        // becomes 4096.
        json.put("h", IJsonMapping.API_LIVE);
        //设备国家编号（资源文件夹下国家编号）
        json.put("3", config.locale.getCountry());
        //设备语言编号（资源文件夹下编号）
        json.put("4", config.locale.getLanguage());
        //设备品牌及型号
        json.put("g", Build.BRAND + "_" + Build.MODEL);
        //屏幕横竖向分辨率
        json.put("b", dm.heightPixels + "*" + dm.widthPixels);
        //系统版本号
        json.put("6", Build.VERSION.SDK_INT);
        //系统Product字段
        json.put("9", Build.PRODUCT);
        //总内存（MB）
        json.put("c", MemoryUtil.getTotalMemory(context));
        json.put("d", 0);

        // The package info is looked up twice, once for the name and once for the code; a missing
        // package gives versionName "" and versionCode 0.
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }

        json.put("2", versionName);

        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 0;
        }
        //版本号
        json.put("1", versionCode);
        //SIM卡国家码
        TelephonyManager telMgr;
        // simcode stays "" when no TelephonyManager is available; otherwise it holds whatever
        // getSimCountryIso returns.
        String simcode = "";
        if ((telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)) != null) {
            simcode = telMgr.getSimCountryIso();
        }
        json.put("8", simcode);
        // Keys e and f are always sent as the string "-1" and are not read from the device.
        json.put("e", "-1");
        json.put("f", "-1");
        //渠道
        json.put("7", mChannel);
        //是否为新用户
        json.put("10", StatisticsSdk.getInstance().isNewUserOneOff());
        //推荐者
        json.put("11", mReferrer);
        //wifi名称
        json.put("17", NetUtils.getSSID(context));

        //是否为回头用户
        json.put("16", mIsReturning ? 1 : 0);
    }

    @Override
    public String toString() {
        // Only the channel is printed.
        return "ProtocolLiveEntity{" +
                "mChannel='" + mChannel + '\'' +
                '}';
    }
}
