package de.daltalix.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IOL (IVW audience measurement) session. Events logged while the session runs
 * are recorded in memory and sent nowhere.
 */
public final class IOLSession {

    private static String sOfferIdentifier;
    private static boolean sRunning;
    /** Logged events as "offer:type:code", oldest first. */
    public static final List<String> events = new ArrayList<>();

    private IOLSession() {
    }

    public static synchronized void initIOLSession(Context context, String offerIdentifier, boolean debug) {
        sOfferIdentifier = offerIdentifier;
    }

    public static synchronized void startSession() {
        sRunning = true;
    }

    public static synchronized void terminateSession() {
        sRunning = false;
    }

    public static void onActivityStart() {
    }

    public static void onActivityStop() {
    }

    public static synchronized void logEvent(IOLEventType type, String code, String comment) {
        if (sRunning) {
            events.add(sOfferIdentifier + ":" + type + ":" + code);
        }
    }
}
