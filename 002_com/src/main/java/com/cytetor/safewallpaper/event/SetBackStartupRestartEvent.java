/*
 * Marker event: the constructor ignores its adapter type argument, and the source-retained
 * annotation serves only compile-time checks.
 */
package com.cytetor.safewallpaper.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SafeWallPaper.setBackRestart 跳转回去之前
 */
public class SetBackStartupRestartEvent {
    public SetBackStartupRestartEvent(@AdapterType int adapterType) {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AdapterType {
    }
}
