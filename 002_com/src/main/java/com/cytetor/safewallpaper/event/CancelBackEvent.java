package com.cytetor.safewallpaper.event;

public class CancleBackEvent {
    /**
     * Carries no data; only the event type matters to listeners.
     */
    public CancleBackEvent() {
    }
}
