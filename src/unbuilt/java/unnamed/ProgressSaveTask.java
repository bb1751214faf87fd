/*
 * Periodically saves the playback progress of one item while that item is still in its session's
 * update list. Each run first removes any pending post of itself from the shared scheduler
 * handler. It then finds the session entry with the same item id and checks that the update is
 * usable. If so, it passes the whole percentage, and past 5% the position, to a weakly held
 * callback and re-posts itself one second later. The cycle stops once the item is gone from the
 * session, the percentage is 100 or more or exactly -1, or the callback has been collected.
 */
package unnamed;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class ProgressSaveTask implements Runnable {
    public final TransferSession task;
    public final ProgressUpdate update;
    public final WeakReference callbackRef;

    public ProgressSaveTask(TransferSession session, ProgressUpdate progressUpdate, WeakReference weakReference) {
        this.task = session;
        this.update = progressUpdate;
        this.callbackRef = weakReference;
    }

    @Override
    public final void run() {
        Handler handler = ProgressScheduler.handler;
        // Removing queued copies first ensures at most one pending run of this task, even if it
        // was posted several times.
        handler.removeCallbacks(this);
        Iterator it = this.task.updates.iterator();
        while (it.hasNext()) {
            ProgressUpdate candidate = (ProgressUpdate) it.next();
            // Matching is by item id only; if no update in the session has this id, nothing is
            // saved and the task does not reschedule itself.
            if (candidate.item.id.equals(this.update.item.id)) {
                Logger logger = LogHelper.logger;
                ProgressUpdate update = this.update;
                logger.debug("saveProgressAndReschedule with update = %s", update);
                if (update == null) {
                    logger.warn("saveProgressAndReschedule with illegal update {null}");
                    return;
                }
                float percentage = update.progress.percentage;
                // For example, a percentage of 100.0 (finished) or -1.0 is rejected and ends the
                // cycle, while 99.9 is saved as 99.
                if (percentage >= 100.0f || Float.compare(percentage, -1.0f) == 0) {
                    logger.error("saveProgressAndReschedule with illegal percentage {%s}", Float.valueOf(percentage));
                    return;
                }
                int wholePercent = (int) percentage;
                ProgressCallback callback = (ProgressCallback) this.callbackRef.get();
                if (callback != null) {
                    callback.savePercentage(wholePercent, this.update.item.id);
                    // Position is only saved once the whole percentage exceeds 5, so at 5.8
                    // (stored as 5) only the percentage is written.
                    if (wholePercent > 5) {
                        callback.savePosition(this.update.progress.position, this.update.item.id);
                    }
                    // Rescheduling happens only while the callback is still reachable, so the task
                    // stops on its own once the callback owner is garbage collected.
                    handler.postDelayed(this, 1000);
                    return;
                }
                return;
            }
        }
    }
}
