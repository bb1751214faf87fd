/*
 * Reference-counted owner of a HandlerThread and its Looper, guarded by one lock object. Each
 * release drops one reference and, at zero, quits the thread and clears both fields.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

public final class HandlerThreadHolder {
    public final Object lock;
    public Looper looper;
    public HandlerThread thread;
    public int refCount;

    /**
     * Both variants give the same fresh state, so the value passed changes nothing.
     */
    public HandlerThreadHolder(int variant) {
        switch (variant) {
            case 1:
                this.lock = new Object();
                this.looper = null;
                this.thread = null;
                this.refCount = 0;
                return;
            default:
                this.lock = new Object();
                this.looper = null;
                this.thread = null;
                this.refCount = 0;
                return;
        }
    }

    public void release() {
        synchronized(this.lock) {
            // The count must be positive, and the condition goes to pr0.y before the decrement.
            // releaseChecked differs only by using py1.h0.
            pr0.y(this.refCount > 0);
            this.refCount--;
            if (this.refCount == 0 && this.thread != null) {
                this.thread.quit();
                this.thread = null;
                this.looper = null;
            }

        }
    }

    public void releaseChecked() {
        synchronized(this.lock) {
            py1.h0(this.refCount > 0);
            this.refCount--;
            if (this.refCount == 0 && this.thread != null) {
                this.thread.quit();
                this.thread = null;
                this.looper = null;
            }

        }
    }
}
