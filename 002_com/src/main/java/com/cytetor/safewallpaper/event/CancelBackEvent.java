/*
 * Empty marker event with no fields; instances carry no data beyond their type.
 */
package com.cytetor.safewallpaper.event;

public class CancelBackEvent {
    public CancelBackEvent() {
    }
}
