package com.google.android.apps.analytics.easytracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Analytics v1's EasyTracker: events are recorded in memory and sent nowhere.
 */
public class EasyTracker {

    private static EasyTracker sTracker;

    /** Tracked events as "category/action/label/value", oldest first. */
    public final List<String> events = new ArrayList<>();

    public static synchronized EasyTracker getTracker() {
        if (sTracker == null) {
            sTracker = new EasyTracker();
        }
        return sTracker;
    }

    public synchronized void trackEvent(String category, String action, String label, long value) {
        events.add(category + "/" + action + "/" + label + "/" + value);
    }
}
