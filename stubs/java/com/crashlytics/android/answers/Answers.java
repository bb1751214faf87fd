package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Fabric's Answers analytics kit: custom events are recorded in memory and sent
 * nowhere.
 */
public class Answers {

    private static Answers sInstance;

    public final List<CustomEvent> customEvents = new ArrayList<>();

    public static synchronized Answers getInstance() {
        if (sInstance == null) {
            sInstance = new Answers();
        }
        return sInstance;
    }

    public synchronized void logCustom(CustomEvent event) {
        customEvents.add(event);
    }
}
