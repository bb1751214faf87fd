/*
 * Checks the crash-logging switches that RemoteConfigManager reads from Firebase Remote Config.
 * configure installs the given pairs as the config's defaults and waits for that task, so the
 * shared instance reads them as values without a fetch. The test starts with nothing set, then
 * sets the session flag and the log level in turn, and ends by replacing the defaults with an
 * empty map.
 */
package de.calteto.android.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    /**
     * Arguments alternate key and value, and every key must be a String or the cast throws.
     */
    private static void configure(Object... keysAndValues) throws Exception {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // The manager's config instance is reached directly through its field.
        com.google.android.gms.tasks.Task<Void> task = RemoteConfigManager.INSTANCE.mFirebaseRemoteConfig.setDefaultsAsync(values);
        assertTrue(de.calteto.android.AccountRig.await(task::isComplete));
    }

    @Test
    public void crashLoggingIsOffUntilConfiguredAndTheLevelSetsTheLowestPriorityLogged() throws Exception {
        // offline the fetch fails and nothing is configured: no crash logging
        RemoteConfigManager.INSTANCE.mFirebaseRemoteConfig = null;
        RemoteConfigManager.INSTANCE.init();
        assertFalse(RemoteConfigManager.INSTANCE.canLogToCrashlytics());
        // Not even ASSERT, the highest Android log priority, is allowed while nothing is set.
        assertFalse(RemoteConfigManager.INSTANCE.hasLogPriority(Log.ASSERT));
        // A number that was never set reads as 0.
        assertEquals(0, RemoteConfigManager.INSTANCE.getLong(RemoteConfigManager.MEDIUM_RECTANGLE_DISPLAY_AD));

        configure(RemoteConfigManager.LOG_TO_CRASH_SESSION, true, RemoteConfigManager.LOG_TO_CRASH_INFO, "warn");
        assertTrue(RemoteConfigManager.INSTANCE.canLogToCrashlytics());
        // With level warn, WARN passes but INFO, one step below it, does not.
        assertTrue(RemoteConfigManager.INSTANCE.hasLogPriority(Log.WARN));
        assertFalse(RemoteConfigManager.INSTANCE.hasLogPriority(Log.INFO));
        configure(RemoteConfigManager.LOG_TO_CRASH_INFO, "error");
        // Raising the level to error shuts out WARN.
        assertFalse(RemoteConfigManager.INSTANCE.hasLogPriority(Log.WARN));
        assertTrue(RemoteConfigManager.INSTANCE.hasLogPriority(Log.ERROR));
        configure(RemoteConfigManager.LOG_TO_CRASH_INFO, "verbose");
        // With verbose, ERROR is not logged either.
        assertFalse(RemoteConfigManager.INSTANCE.hasLogPriority(Log.ERROR));
        configure(); // the shared instance outlives the test
    }
}
