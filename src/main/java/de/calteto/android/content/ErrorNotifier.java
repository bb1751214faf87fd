/*
 * Posts error and clear-error events onto an Otto bus, always from the main thread, by routing
 * each post through a Handler bound to the main looper, whatever thread calls notify.
 */
package de.calteto.android.content;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

import de.calteto.android.error.ClearErrorEvent;
import de.calteto.android.error.ErrorEvent;

public class ErrorNotifier {

    private final Bus mBus;

    private final Handler mHandler;

    public ErrorNotifier(Bus bus) {
        this.mBus = bus;
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public void notify(final ErrorEvent errorEvent) {
        // makeApiError returns null while errors are throttled; such calls post nothing.
        if (errorEvent == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBus.post(errorEvent);
            }
        });
    }

    public void notify(final ClearErrorEvent clearErrorEvent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBus.post(clearErrorEvent);
            }
        });
    }
}
