package com.cytetor.safewallpaper.event;

/**
 * SafeWallPaper.setWallpaperForeGround 跳转回去 后， 用户点击了 确认
 */
public class SetWallpaperFinishEvent {
}
