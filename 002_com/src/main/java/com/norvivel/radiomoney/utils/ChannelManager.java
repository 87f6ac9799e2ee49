/*
 * Sorts the distribution channel into three types. getChannelType returns CHECK_MARKET
 * unconditionally, so isMarket, needPrivacy and isSkipWallpaper are true and isBuyChannel is
 * false.
 */
package com.norvivel.radiomoney.utils;

public class ChannelManager {

    public static final int BUY_MARKET = 0; //买量-GooglePlay
    public static final int CHECK_MARKET = 1;//审核-GooglePlay
    public static final int BUY_TIKTOK = 2;//买量-TikTok

    public static boolean isMarket() {
        return getChannelType() == BUY_MARKET || getChannelType() == CHECK_MARKET;
    }

    public static boolean isBuyChannel() {
        return getChannelType() == BUY_MARKET || getChannelType() == BUY_TIKTOK;
    }
    public static boolean needPrivacy() {
        return isMarket();
    }

    public static boolean isSkipWallpaper() {
        return getChannelType() == CHECK_MARKET;
    }

    /**
     * Every other check is derived from this value.
     */
    public static int getChannelType() {
        return CHECK_MARKET;
    }
}
