/*
 * Groups the app's fixed values as constants in nested interfaces: server addresses and paths,
 * lookup keys, an action string, production levels, numeric config and ad-module ids, and
 * analytics event names. Every field of an interface is implicitly public static final, and these
 * are compile-time constants, so their values are inlined where used and a change here only takes
 * effect in code that is recompiled. The nested interfaces act as namespaces, which lets the same
 * field name, such as AD_UNINSTALL_CLEAN, hold different values in Config and AdModule.
 */
package com.norvivel.radiomoney.common;

public interface Constant {
    /**
     * The first four and the two policy entries are full addresses with scheme and host, while
     * CONFIG_URL and RADIO_URL are bare paths starting with a slash and need a host in front
     * before they can be requested.
     */
    interface URI {
        String BASE_URL = "http://api.appbackend.example";
        String TEST_BASE_URL = "http://dev.cms.appbackend.example";
        /**
         * CONFIG_CGI and STATISTICS_CGI share one host and differ only in the path segment, cs
         * versus ss.
         */
        String CONFIG_CGI = "http://cgi.appbackend.example/cs/cgi";
        String STATISTICS_CGI = "http://cgi.appbackend.example/ss/cgi";
        String CONFIG_URL = "/api/appmanage/config_list_v2";
        String RADIO_URL = "/api/appmanage/radio_station_address";
        /**
         * Both policy pages sit in the same resource directory named after the application id and
         * differ only in the file name.
         */
        String PRIVACY_POLICY_URL = "http://download.resourcehost.example/resources/com.norvivel.radiomoney/html/PrivacyPolicy_tencent.html";
        String USER_POLICY_URL = "http://download.resourcehost.example/resources/com.norvivel.radiomoney/html/UserPolicy.html";
    }

    /**
     * Anything looking values up by these keys matches on the string, so IS_AGREE matches
     * "isFirst"; renaming a constant keeps that match, changing its string value does not.
     */
    interface Key {
        String IS_AGREE = "isFirst";
        String AD_CONTROL_SWITCH = "ad_switch";
    }

    /**
     * The value equals the constant's own name; whatever sends and whatever listens for it must
     * use exactly this string.
     */
    interface Action {
        String ACTION_BROADCAST_INIT = "ACTION_BROADCAST_INIT";
    }

    /**
     * Three production levels 0, 1 and 2; BuildConfig.PRODUCTION is 1, equal to PRODUCTION_ONE.
     */
    int PRODUCTION_ZERO = 0;
    int PRODUCTION_ONE = 1;
    int PRODUCTION_TWO = 2;


    interface Config {

        /**
         * CFG_ALBUM, RADIO_ID and RADIO_TEST_ID, like COMMERCE at 518, lie outside the 4000 range
         * that most ids in Config and AdModule use.
         */
        int CFG_ALBUM = 38;
        int RADIO_ID = 26;
        int RADIO_TEST_ID = 18;


        int CFG_AD_PLUGIN_INIT_SWITCH = 4091;   //广告插件初始化开关

        /**
         * AD_SWITCH is a numeric id and is separate from the string key Key.AD_CONTROL_SWITCH; one
         * cannot be passed where the other is expected.
         */
        int AD_SWITCH = 4094;
        /**
         * Each ad config id named alike to an AdModule id is exactly one above it: HOME_CONFIG_ID
         * 4078 and AD_HOME 4077, CLEAN_CONFIG_ID 4080 and AD_CLEAN 4079, UNLOCK_CONFIG_ID 4082 and
         * AD_UNLOCK 4081, AD_UNINSTALL_CLEAN 4076 and 4075, CHARGING_CONFIG_ID 4084 and
         * AD_CHARGING 4083.
         */
        int HOME_CONFIG_ID = 4078;//广告_首页配置id
        int COMMERCE = 518;//商务
        int CLEAN_CONFIG_ID = 4080;//清理
        int UNLOCK_CONFIG_ID = 4082;//解锁
        /**
         * Same name as AdModule.AD_UNINSTALL_CLEAN but 4076 instead of 4075, so if both interfaces
         * are statically imported on demand the bare name is ambiguous and will not compile;
         * qualify it with the interface.
         */
        int AD_UNINSTALL_CLEAN = 4076;//卸载清理
        int CHARGING_CONFIG_ID = 4084;//充电
        int SPLASH_WALLPAPER = 4085;//开屏壁纸
        int SCREEN_LOCK = 4086;//锁屏
        int SPLASH_PRIVACY_CONFIG = 4087;//开屏隐私弹窗控制

        /**
         * SMS_SWITCH and SMS_CONTENT take 4092 and 4093, while the related AdModule ids
         * AD_SMS_DIALOG and AD_SMS_DIALOG_CLOSE use 4089 and 4090.
         */
        int SMS_SWITCH = 4092;//短信弹窗开关
        int SMS_CONTENT = 4093;//短信弹窗轮播内容

        /**
         * 4096 is the largest id in Config and 4095 is unused; no number is repeated across Config
         * and AdModule as they stand, so a new id should be checked against both to keep it that
         * way.
         */
        int DAEMON_VOICE_CONFIG = 4096;//后台保活定时


    }

    /**
     * All ids here are ints except AD_SPLASH_TT_ID, which is a String and so cannot be passed
     * where an int module id is expected.
     */
    interface AdModule {
        /**
         * INTERACTION, PAUSE, DETAIL_BACK and FM_LIST_BACK use 4064 and 4067 to 4069; 4065 and
         * 4066 are not taken by any constant here.
         */
        int INTERACTION = 4064;    //模块：插屏
        int PAUSE = 4067;    //模块：暂停
        int DETAIL_BACK = 4068;    //模块：详情页返回
        int FM_LIST_BACK = 4069;    //模块：电台列表返回
        int AD_HOME = 4077;//首页
        int AD_CLEAN = 4079;//清理
        int AD_UNLOCK = 4081;//解锁
        int AD_UNINSTALL_CLEAN = 4075;//卸载清理
        int SPLASH = 4074;//开屏（卸载清理）
        int AD_CHARGING = 4083;//充电

        /**
         * REWARD at 573 lies outside the 4000 range, as Config.COMMERCE at 518 does.
         */
        int REWARD = 573;
        String AD_SPLASH_TT_ID = "YOUR_SPLASH_AD_ID";

        /**
         * 4088 to 4090 follow Config.SPLASH_PRIVACY_CONFIG at 4087 and precede
         * Config.CFG_AD_PLUGIN_INIT_SWITCH at 4091, so module and config ids are interleaved in
         * one numeric sequence.
         */
        int AD_HOME_KEY_UNINSTALL = 4088;//模块：APP切换到后台时显示插屏广告

        int AD_SMS_DIALOG = 4089;//模块： 短信弹窗广告页面
        int AD_SMS_DIALOG_CLOSE = 4090;//模块： 短信弹窗关闭页面


    }

    /**
     * Each value is its constant name in lowercase, apart from the two play-page names with a
     * capital C noted below; the string value, not the constant name, is what gets compared when
     * events are matched.
     */
    interface Event {

        //首页事件*********************************************************************
        String STARTPAGE_SHOW = "startpage_show";//启动页展示 1.启动页展示次数

        String PRIVACY_POPUP_SHOW = "privacy_popup_show";//隐私弹窗展示次数 2.隐私弹窗事件
        String PRIVACY_POPUP_DISAGREE = "privacy_popup_disagree";//隐私弹窗拒绝按钮点击次数
        String PRIVACY_POPUP_AGREE = "privacy_popup_agree";//隐私弹窗同意按钮点击次数
        String PRIVACY_POPUP_HOMECLICK = "privacy_popup_homeclick";//隐私弹窗关闭按钮点击次数

        String PRIVACY_POPUP2_SHOW = "privacy_popup2_show";//隐私弹窗2展示次数 3.隐私弹窗2事件
        String PRIVACY_POPUP2_CLOSE = "privacy_popup2_close";//隐私弹窗2关闭按钮点击次数
        String PRIVACY_POPUP2_AGREE = "privacy_popup2_agree";//隐私弹窗2同意按钮点击次数

        String OPENAD_PAGE_SHOW = "openad_page_show";//开屏广告展示次数 4.开屏广告事件
        String OPENAD_HOME_CLICK = "openad_home_click";//开屏广告内容区点击次数
        String OPENAD_SKIP_CLICK = "openad_skip_click";//开屏广告跳过按钮点击次数

        //广告相关事件***********************************************************************************
        String AD_CHAPING_SHOW = "ad_chaping_show";//插屏广告展示次数 1.插屏广告
        String AD_CHAPING_CLICKAD = "ad_chaping_clickad";//插屏广告内容去点击
        String AD_CHAPING_CLOSE = "ad_chaping_close";//插屏广告关闭按钮点击次数

        String AD_NATIVEFLOW_SHOW = "ad_nativeflow_show";//原生信息流广告展示次数 2.原生信息流广告
        String AD_NATIVEFLOW_CLICKAD = "ad_nativeflow_clickad";//原生信息流广告内容区点击次数
        String AD_NATIVEFLOW_CLOSECLICK = "ad_nativeflow_closeclick";//原生信息流广告关闭按钮点击次数

        String AD_FULLSCREENVIDEO_SHOW = "ad_fullscreenvideo_show";//全屏视频广告展示次数 3.全屏视频广告
        String AD_FULLSCREENVIDEO_HOMECLICK = "ad_fullscreenvideo_homeclick";//全屏视频广告内容区点击次数
        String AD_FULLSCREENVIDEO_CLOSECLICK = "ad_fullscreenvideo_closeclick";//全屏视频广告关闭按钮点击次数
        String AD_FULLSCREENVIDEO_PLAYDONE = "ad_fullscreenvideo_playdone";//全屏视频广告播放完成次数

        String BOOKPAGE_SHOW = "bookpage_show";//书籍页面展示次数 4.书籍页面
        String BOOKPAGE_RANKINGLIST_TYPEFULL_CLICK = "bookpage_rankinglist_typefull_click";//书籍页—榜单标题全部按钮点击
        String BOOKPAGE_RANKINGLIST_ALBUM_CHOICE = "bookpage_rankinglist_album_choice";//书籍页—榜单子专辑选择次数
        String BOOKPAGE_RANKINGLIST_FULLLIST_CLICK = "bookpage_rankinglist_fulllist_click";//书籍页—榜单全部选择次数
        String BOOKPAGE_RANKINGLIST_SHOWAMOUNT = "bookpage_rankinglist_showamount";//书籍页—榜单页面显示次数
        String BOOKPAGE_RECOMMENDLIST_ALBUMAMOUNT = "bookpage_recommendlist_albumamount";//书籍页—推荐列表专辑数量
        String BOOKPAGE_AUDIOBOOK_ALBUM_CHOICE = "bookpage_audiobook_album_choice";//书籍页—听书列表专辑选择次数
        String BOOKPAGE_CROSSTALK_ALBUM_CHOICE = "bookpage_crosstalk_album_choice";//书籍页—相声评书列表专辑选择次数

        String ALBUM_DETAIL_SHOW = "album_detail_show";//专辑详情页展示次数 5.专辑详情页
        String ALBUM_DETAIL_SUSPEND_CLICK = "album_detail_suspend_click";//专辑详情页上滑次数
        String ALBUM_DETAIL_RETURN = "album_detail_return";//专辑详情页返回次数
        String ALBUM_DETAIL_BIGPLAY_CLICK = "album_detail_bigplay_click";//专辑详情页中间大播放按钮点击次数
        String ALBUM_DETAIL_LASTPLAY_CLICK = "album_detail_lastplay_click";//专辑详情页播放历史按钮点击次数
        /**
         * The names from here to ALBUM_DETAIL_RECOMMENDLIST_ALBUMAMOUNT reuse the choice, show and
         * amount suffixes of the BOOKPAGE events.
         */
        String ALBUM_DETAIL_LIST_CHOICE = "album_detail_list_choice";
        String ALBUM_DETAIL_LIST_SHOW = "album_detail_list_show";
        String ALBUM_DETAIL_LIST_VOICEAMOUNT = "album_detail_list_voiceamount";
        String ALBUM_DETAIL_RECOMMENDLIST_CHOICE = "album_detail_recommendlist_choice";
        String ALBUM_DETAIL_RECOMMENDLIST_ALBUMAMOUNT = "album_detail_recommendlist_albumamount";

        String PLAYPAGE_SHOW = "playpage_show";//播放页使用次数 6.播放页
        String PLAYPAGE_PLAY = "playpage_play";//播放页中间播放暂停按钮点击次数
        String PLAYPAGE_PROGRESSBAR_MOVE = "playpage_progressbar_move";//播放页进度条滑动次数
        String PLAYPAGE_PREVIOUS_CLICK = "playpage_previous_click";//播放页上一首按钮点击次数
        String PLAYPAGE_NEXT_CLICK = "playpage_next_click";//播放页下一首按钮点击次数
        String PLAYPAGE_ALBUMTITLE_CLICK = "playpage_albumtitle_click";//播放页专辑标题点击次数
        String PLAYPAGE_RECOMMENDLIST_SHOW = "playpage_recommendlist_show";//播放页进入推荐列表次数
        String PLAYPAGE_RECOMMENDLIST_CLICK = "playpage_recommendlist_click";//播放页推荐列表点击次数
        String PLAYPAGE_TIMING_CLICK = "playpage_timing_click";//播放页定且关闭点击次数
        String PLAYPAGE_SUSPEND = "playpage_suspend";//播放页上滑次数
        /**
         * The timing, channel and program popups each get a choice and a close event, one pair per
         * popup.
         */
        String PLAYPAGE_TIMINGPOPUP_CHOICE = "playpage_timingpopup_choice";
        String PLAYPAGE_TIMINGPOPUP_CLOSE = "playpage_timingpopup_close";
        /**
         * This value and the next keep a capital C, unlike every other event here, so an exact
         * String.equals match against playpage_changechannel_click or playpage_changeprogram_click
         * fails.
         */
        String PLAYPAGE_CHANGECHANNEL_CLICK = "playpage_Changechannel_click";
        String PLAYPAGE_CHANGEPROGRAM_CLICK = "playpage_Changeprogram_click";
        String PLAYPAGE_CHANNELPOPUP_CHOICE = "playpage_channelpopup_choice";
        String PLAYPAGE_CHANNELPOPUP_CLOSE = "playpage_channelpopup_close";
        String PLAYPAGE_PROGRAMPOPUP_CHOICE = "playpage_programpopup_choice";
        String PLAYPAGE_PROGRAMPOPUP_CLOSE = "playpage_programpopup_close";

        String RADIOPAGE_SHOW = "radiopage_show";//电台页面折展示次数 7.电台页面
        String RADIOPAGE_RECOMMENDLIST_CLICK = "radiopage_recommendlist_click";//电台页推荐列表选择次数
        String RADIO_CLASSIFICATION_LIST_SHOW = "radio_classification_list_show";//电台页电台分类列表显示次数
        String RADIO_CLASSIFICATION_LIST_CHOICE = "radio_classification_list_choice";//电台页cell选择次数
        String RADIO_CLASSIFICATION_LIST_RETURN = "radio_classification_list_return";//电台页cell页返回次数


        String RANKINGLIST_SHOW = "rankinglist_show";//未分类	8.排行榜页面
        String RANKINGLIST_ALBUM_CHOICE = "rankinglist_album_choice";//排行榜页专辑选择次数

        String MINE_PAGE_SHOW = "mine_page_show";//未分类	9.个人中心
        String MINE_PAGE_PRIVACY_POLICY = "mine_page_privacy_policy";//个人中心隐私政策次数
        String MINE_PAGE_USERAGREEMENT = "mine_page_useragreement";//个人中心用户协议次数
        String MINE_PAGE_ABOUTUS = "mine_page_aboutus";//个人中心关于我们次数

        String LISTENHISTORY_PAGE_SHOW = "listenhistory_page_show";//10.收听历史记录展示次数
        String LISTENHISTORY_PAGE_CHOICE = "listenhistory_page_choice";//收听历史记录选择次数

        /**
         * The WALLPAPER events have no section number in their comments, unlike the numbered
         * groups around them.
         */
        String WALLPAPER_SETTING_PAGE_ENTER = "wallpaper_setting_page_enter";//用户进入设置壁纸页
        String WALLPAPER_SETTING_SUCCEEDED = "wallpaper_setting_succeeded";//成功设置壁纸的次数
        String WALLPAPER_ALIVE_SHOW = "wallpaper_alive_show";//表示用户进入动态壁纸页的次数
        String WALLPAPER_ALIVE_SET = "wallpaper_alive_set";//表示用户设置了一次动态壁纸
        String WALLPAPER_ALIVE_RETURN = "wallpaper_alive_return";//表示用户进入动态壁纸页后，立即返回的次数

        /**
         * The PLAY_NOTIFICATION click events cover the same play, previous and next actions as the
         * PLAYPAGE events, under separate names for the notification controls.
         */
        String PLAY_NOTIFICATION_SHOW = "play_notification_show";//进入播放通知页					11.播放通知与悬浮窗
        String PLAY_NOTIFICATION_SUSPEND_CLICK = "play_notification_suspend_click";//悬浮窗点击次数
        String PLAY_NOTIFICATION_PLAY_CLICK = "play_notification_play_click";//点击播放键次数
        String PLAY_NOTIFICATION_PREVIOUS_CLICK = "play_notification_previous_click";//点击上一首按钮
        String PLAY_NOTIFICATION_NEXT_CLICK = "play_notification_next_click";//点击下一首按钮
        String PLAY_NOTIFICATION_SPACE_CLICK = "play_notification_space_click";//点击空白处进入播放页

    }


}
