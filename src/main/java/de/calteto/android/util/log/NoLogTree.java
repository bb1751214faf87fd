/*
 * Timber tree that discards every message, so planting it silences logging.
 */
package de.calteto.android.util.log;

import timber.log.Timber;

public class NoLogTree extends Timber.Tree {

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        //NOP
    }
}
