/* Stand-in for the Reyun TrackingIO attribution SDK (not served by any registry here). */
package com.reyun.tracking.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Reyun TrackingIO SDK (com.reyun.tracking.sdk.Tracking): keeps the events it is
 * given instead of sending them; getEvents() reads them back.
 */
public class Tracking {

    private static final List<Map.Entry<String, Map<String, Object>>> sEvents = new ArrayList<>();

    public static synchronized void setEvent(String eventName, Map<String, Object> extra) {
        sEvents.add(new java.util.AbstractMap.SimpleImmutableEntry<>(eventName,
                extra == null ? null : Collections.unmodifiableMap(new LinkedHashMap<>(extra))));
    }

    /** Events given so far, oldest first (name, extra values or null). */
    public static synchronized List<Map.Entry<String, Map<String, Object>>> getEvents() {
        return new ArrayList<>(sEvents);
    }

    public static synchronized void clearEvents() {
        sEvents.clear();
    }
}
