package com.cytetor.safewallpaper.event;

/**
 * SafeWallPaper.setLockRestart 跳转回去 后， 用户点击了 确认
 */
public class SetLockScreenFinishEvent {
}
