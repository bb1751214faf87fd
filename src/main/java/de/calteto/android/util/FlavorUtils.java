/*
 * Answers flavor questions by comparing two string literals, so isPrime always returns true while
 * isAt and isAmazon always return false.
 */
package de.calteto.android.util;

import timber.log.Timber;

public final class FlavorUtils {
    public static final String TAG = FlavorUtils.class.getSimpleName();

    public static boolean isPrime() {
        return "prime".compareTo("prime") == 0;
    }

    public static boolean isAt() {
        return "net".compareTo("at") == 0;
    }

    public static boolean isAmazon() {
        boolean isAmazon = "google".compareTo("amazon") == 0;
        Timber.tag(TAG).d("isAmazon() called %s", isAmazon);
        return isAmazon;
    }
}
