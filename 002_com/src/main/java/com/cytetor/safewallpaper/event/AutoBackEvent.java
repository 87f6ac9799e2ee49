package com.cytetor.safewallpaper.event;

public class AutoBackEvent {
    /**
     * @param manual 是否是 手指触摸屏幕 引起的返回
     */
    public AutoBackEvent(boolean manual) {
    }
}
