package com.brinelin.framework;

public interface IJsonMapping {
    // 消息主体
    String BODY = "i"; // 消息主体

    String UUID = "0"; // 随机码

    String APP_ID = "a"; // app id

    // 分辨率，
    String SCREEN_DISPLAY = "b"; // 分辨率

    // ram
    String RAM = "c"; // ram 总内存

    String STORAGE = "d"; // 手机内部存储卡数据区总大小
    String ANDROID_ID = "f"; // android id
    String GA_ID = "e"; // ga adid
    String PHONE_MODEL = "g"; // 手机型号
    String API = "h"; // 手机版本号

    String LANG = "4"; // 语言

    String COUNTRY = "3"; // 国家

    String SIM_COUNTRY = "8"; // sim 所属国

    String CHANNEL = "7"; // 渠道号

    String ROM = "9"; // rom

    String NEW_USER = "10";

    String APPS_FLYER_UUID = "11"; // AppsFlyer uuid

    String VERSION_NAME = "2"; // 版本号

    String VERSION_CODE = "1"; // 版本

    String GROUP_ID = "14";

    // 调试模式
    String DEBUG = "13";

    // 代理商
    String AGENCY = "12";

    String USER_TYPE = "16";

    // wifi name
    String SSID = "17";

    String STATISTICS = "j";

    String MARK = "m";

    String ENTRY = "l";

    String ACTION = "k";

    // api 类型:
    int API_LIVE = 1;

    int API_BUY = 2;

    int API_ACTION = 3;

    int API_COMMERCE = 4;

    int API_PROPERTY = 5;

    int API_CONFIGURATION = 100;

    String LOCATION = "n";

    String TAB = "o";

    String MODULE = "q";

    String RESULT = "p";

    String MEDIA_SOURCE = "r";

    String CAMPAIGN = "s";

    String IS_FB = "t";

    // ---- 属性统计请求参数 ----

    /* 属性key */
    String PROPERTY_KEY = "u";

    /* 属性值 */
    String PROPERTY_VALUE = "v";

    String VIRTUAL_ID = "w";

    String OS_VERSION = "6";

    String GENERATE_TIME = "5"; // 生成时间

    String REAL_ID = "x"; // realId

    String AD_TYPE = "z";

    String AD_ID = "y";

    String DATA = "18";

    String BUY_INFO = "15"; //app内购买数据
}
