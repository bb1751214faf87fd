/*
 * Groups a ProgressBar with a ProgressListener, an update interval and a running flag; it only
 * holds this state and performs no updates itself.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ProgressBar;

public final class ProgressUpdater {

    public final ProgressBar progressBar;

    public final ProgressListener listener;

    /**
     * Measured in milliseconds, the unit of DateUtils.SECOND_IN_MILLIS.
     */
    public long intervalMillis;

    public boolean running;

    public ProgressUpdater(ProgressBar progressBar, ProgressListener listener) {

        this.progressBar = progressBar;

        this.listener = listener;

        // Updates default to one second, and running starts false.
        this.intervalMillis = DateUtils.SECOND_IN_MILLIS;
    }
}
