package com.cytetor.safewallpaper.event;

/**
 * SafeWallPaper.setWallpaperForeGround 跳转回去 后， 用户点击了 取消
 */
public class SetWallpaperCancelEvent {
}
