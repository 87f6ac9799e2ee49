package com.cytetor.safewallpaper.event;

/**
 * SafeWallPaper.setWallpaperForeGround 跳转回去之前
 */
public class SetWallpaperRestartEvent {
}
