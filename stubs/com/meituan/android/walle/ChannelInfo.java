/*
 * Stand-in for Walle's ChannelInfo (com.meituan.android.walle:library 1.1.x, not served here): the entries of the
 * channel block other than "channel" itself. Only the member the app calls.
 */
package com.meituan.android.walle;

import java.util.Map;

public class ChannelInfo {

    private final Map<String, String> extraInfo;

    ChannelInfo(Map<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
