/*
 * Marker event: the constructor ignores its adapter type argument, and the source-retained
 * annotation serves only compile-time checks.
 */
package com.cytetor.safewallpaper.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SafeWallPaper.setLockRestart 跳转回去之前
 */
public class SetLockScreenRestartEvent {
    public SetLockScreenRestartEvent(@AdapterType int adapterType) {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AdapterType {
    }
}
