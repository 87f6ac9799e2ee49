/*
 * Names analytics events as string constants and sends them, with an optional value map, to the
 * tracking SDK's Tracking.setEvent. trackDownloadResCountEvent turns a running download count into
 * one of two milestone events.
 */
package com.norvivel.radiomoney.statistic;

import com.reyun.tracking.sdk.Tracking;

import java.util.Map;

public class AppFlyerEvent {

    /**
     * This nested class has the same simple name as the statistic package's Event interface, so
     * code in that package qualifies it as AppFlyerEvent.Event.
     */
    public static final class Event {
        public static final String EVENT_OPEN_APP_DAY_3 = "event_open_app_day_3";
        public static final String EVENT_OPEN_APP_DAY_5 = "event_open_app_day_5";
        public static final String EVENT_OPEN_APP_DAY_7 = "event_open_app_day_7";
        public static final String EVENT_PAY_SUCCESS = "event_pay_success";
        public static final String EVENT_POST_COMMUNITY = "event_post_community";//发帖
        public static final String EVENT_LOGIN_COMMUNITY = "event_login_community";//社区登录成功
        public static final String EVENT_DOWNLOAD_ONE_RESOURCE = "event_download_one_resource";
        public static final String EVENT_DOWNLOAD_FIVE_RESOURCE = "event_download_five_resource";
        public static final String EVENT_CHOOSE_PINK = "event_choose_pink";//选择粉色
        public static final String EVENT_CHOOSE_BLUE = "event_choose_blue";//选择蓝色
        public static final String EVENT_ENTER_STORE = "event_enter_store";//进入商店
        public static final String EVENT_CLICK_STORE_ENTER_AD = "event_click_store_enter_ad";//点击商店广告进入

        public static final String EVENT_ENTER_GALLERY = "event_enter_gallery";//进入素材
        public static final String EVENT_CLICK_GALLERY_ENTER_AD = "event_click_gallery_enter_ad";//点击素材广告进入
        public static final String EVENT_CLICK_PREVIEW_EDIT = "event_click_preview_edit";//预览界面点击编辑

        public static final String EVENT_CLICK_AD = "event_click_ad";
    }

    public static void trackEvent(String event) {
        trackEvent(event, null);
    }

    public static void trackEvent(String event, Map<String, Object> values) {
        Tracking.setEvent(event, values);
    }

    public static void trackDownloadResCountEvent(int totalCount) {
        // Only exact counts fire an event: 1 sends the one-resource event and 5 sends the
        // five-resource event, while any other total, such as 3 or 6, sends nothing.
        if (totalCount == 1) {
            trackEvent(AppFlyerEvent.Event.EVENT_DOWNLOAD_ONE_RESOURCE);
        } else if (totalCount == 5) {
            trackEvent(AppFlyerEvent.Event.EVENT_DOWNLOAD_FIVE_RESOURCE);
        }
    }

}
