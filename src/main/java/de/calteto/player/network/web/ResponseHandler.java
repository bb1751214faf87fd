/*
 * Dispatches request-progress messages on this Handler's thread to per-stage callbacks for
 * started, succeeded, failed or extra, where only success must be implemented. Any exception
 * thrown while handling a message is caught and logged, including a failed cast of msg.obj to
 * Request, so it never reaches the looper.
 */
package de.calteto.player.network.web;

import android.os.Handler;
import android.os.Message;

import timber.log.Timber;

public abstract class ResponseHandler extends Handler {
    public final static String TAG = "ResponseHandler";

    public final static int EXTRA  = 100;

    @Override
    public void handleMessage(Message msg) {
        try {
            // 1 = started, 2 = succeeded, 3 = failed, anything else is an extra message
            switch (msg.what) {
                case RequestProcessor.HTTP_STARTED:
                    handleStarted((Request) msg.obj);
                    break;
                case RequestProcessor.HTTP_SUCCEEDED:
                    handleSucceeded((Request) msg.obj);
                    break;
                case RequestProcessor.HTTP_FAILED:
                    handleFailed((Request) msg.obj);
                    break;
                default:
                    // Codes other than the three request stages pass obj uncast, so extra payloads
                    // may be of any type.
                    handleExtra(msg.obj);
                    break;
            }
        }
        catch (Exception e) {
            Timber.tag(TAG).e(e, "handle failed");
        }
    }

    public void handleExtra(Object obj) {}

    public void handleStarted(Request request) {}

    public abstract void handleSucceeded(Request request);

    public void handleFailed(Request request){
        Timber.tag(TAG).e("failed: " + request.getErrorMsg());
    }
}
