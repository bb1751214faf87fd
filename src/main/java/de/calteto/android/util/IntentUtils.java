/*
 * Asks the package manager whether any activity matches an intent, so a caller can check before
 * starting it.
 */
package de.calteto.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Whether an installed activity can handle the intent.
     */
    public static boolean isAvailable(final Context context, final Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
