/*
 * Static entry point that holds one service instance for the whole process. initSession checks its
 * three dependencies and replaces any existing service, startSession triggers the invitation
 * check, and terminateSession and destroySession wipe stored data and drop the instance. Calls
 * must go in the order init, then start; start, terminate and destroy only log and return when no
 * service exists. Every failure path logs a debug message instead of throwing.
 */
package de.peltezo.owa.lib;

import android.content.Context;

import de.peltezo.owa.lib.service.OWAService;
import de.peltezo.owa.lib.service.OWAServiceImpl;
import de.peltezo.owa.lib.utils.OWALogger;
import de.spring.mobile.SpringMobile;
import de.spring.mobile.qsi.QSIClient;

public class OWASurveySession {

    private static final String TAG = OWASurveySession.class.getCanonicalName();
    /**
     * Shared by all the static methods; null means there is no initialized session.
     */
    private static OWAService mService;

    private OWASurveySession() {}

    public static void initSession(Context context, QSIClient qsiClient, SpringMobile tracker) {

        // The dependencies are checked before the old session is cleared, so a call with a missing
        // argument leaves any existing service untouched.
        if (context == null) {
            OWALogger.logDebugMessage(TAG, "Missing ApplicationContext.");
            return;
        }

        if (tracker == null) {
            OWALogger.logDebugMessage(TAG, "Missing Spring Library Client.");
            return;
        }

        if (qsiClient == null) {
            OWALogger.logDebugMessage(TAG, "Missing QSI.");
            return;
        }

        // Clearing first wipes the data stored by the previous service before the new one is
        // created.
        clearSession();
        mService = new OWAServiceImpl(context, qsiClient, tracker);
        OWALogger.logDebugMessage(TAG, "Session initialized.");
    }

    public static void startSession() {
        if(mService == null) {
            OWALogger.logDebugMessage(TAG, "Initialize the session first.");
            return;
        }
        mService.checkUserInvitation();
        OWALogger.logDebugMessage(TAG, "Session started.");
    }

    public static void terminateSession() {
        if(mService == null) {
            OWALogger.logDebugMessage(TAG, "Initialize the session first.");
            return;
        }
        OWALogger.logDebugMessage(TAG, "Terminating Session.");
        // clearSession also sets the field to null, so after terminating, initSession must run
        // again before startSession does anything.
        clearSession();
        OWALogger.logDebugMessage(TAG, "Session terminated.");
    }

    public static void destroySession() {
        if(mService == null) {
            OWALogger.logDebugMessage(TAG, "Session already destroyed.");
            return;
        }
        OWALogger.logDebugMessage(TAG, "Destroying Session.");
        clearSession();
        mService = null;
        OWALogger.logDebugMessage(TAG, "Session destroyed - Initialize a new session to get started again.");
    }

    public static void setDebuggingEnabled(boolean isActive) {
        // Writes the logger's static mode field, so the setting applies to the whole process
        // rather than to one session.
        OWALogger.mode = isActive ? DebugMode.ON : DebugMode.OFF;
    }

    /**
     * Used by init, terminate and destroy; it does nothing when no service exists, and otherwise
     * wipes the service's stored data and drops the reference.
     */
    private static void clearSession() {
        if (mService != null) {
            mService.clear();
            mService = null;
        }
    }
}
