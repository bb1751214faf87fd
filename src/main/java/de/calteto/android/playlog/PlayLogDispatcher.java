/*
 * Sends play-log events to a remote API by posting each one to a dedicated HandlerThread, so each
 * pushPlaylog call is made on that one thread in the order sendEvent was called. The constructor
 * starts the thread and binds a Handler to its Looper. sendEvent only enqueues a Runnable, and
 * sendEventImpl later maps the event's fields to the API arguments and subscribes one shared
 * observer that logs the outcome. Player type and OS type are fixed per dispatcher and go out with
 * every event.
 */
package de.calteto.android.playlog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import de.calteto.android.api.RadioDeMetaApi;

import rx.Observer;

import timber.log.Timber;

/*
    This class is used to dispatch PlayLogEvents to the radio.de API.

    It uses an internal thread having a Looper to guarantee the
    execution order of the async-JOBs.

 */

public class PlayLogDispatcher
{
    public static final String TAG = PlayLogDispatcher.class.getSimpleName();

    public final String mPlayerType;
    public final String mOsType;

    public final RadioDeMetaApi mApi;
    public final HandlerThread  mHandlerThread;
    public final Handler        mHandler;
    public final PlayLogResultObserver mObs = new PlayLogResultObserver();


    public PlayLogDispatcher(RadioDeMetaApi api, String playerType, String osType)
    {
        mApi         = api;
        mPlayerType  = playerType;
        mOsType      = osType;
        mHandlerThread = new HandlerThread("PlayLogHandlerThread");
        // The thread must be started before getLooper is called, because getLooper waits for a
        // running thread to prepare its Looper and yields nothing for a thread that was never
        // started.
        mHandlerThread.start();
        Looper looper = mHandlerThread.getLooper();
        mHandler = new Handler(looper);
    }

    /**
     * Returns at once. The event is captured by reference, not copied, so its fields are read only
     * when the Runnable runs on the handler thread.
     */
    public synchronized void sendEvent(PlayLogEvent event)
    {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                sendEventImpl(event);
            }
        });
    }

    private void sendEventImpl(PlayLogEvent event)
    {
        Timber.tag(TAG).d("sendEventImpl() called with: event = [" + event + "]");
        // Enums are sent as their value strings. For example, a Started event with method Stream
        // is pushed as "Stream started to play" and "stream".
        mApi.pushPlaylog(
            event.getStationId(),                   // station id
            event.getEventType().getValue(),        // playback event
            event.getReconnectCount(),              // reconnect count
            event.getStreamUrl(),                   // streamurl
            event.getStreamMethod().getValue(),     // streamMethod
            event.getTimestampMs(),                 // ticker time at log issue
            mPlayerType,                            // player
            mOsType)                                // os
        .onBackpressureBuffer()
        .subscribe(mObs);
        Timber.tag(TAG).i("PlayLog sendEventImpl: playerType:%s", mPlayerType);
    }

    /**
     * One instance serves every push, and it only logs. A failed push is reported through onError
     * and is not retried.
     */
    private static class PlayLogResultObserver implements Observer<Void>
    {
        @Override
        public void onCompleted()
        {
            Timber.tag(TAG).d("sendPendingEvents() completed");
        }

        @Override
        public void onError(Throwable e)
        {
            Timber.tag(TAG).d("onError() called with: e = [" + e + "]");
        }

        @Override
        public void onNext(Void response)
        {
            Timber.tag(TAG).d("onNext() called with: response = [" + response + "]");
        }
    }

};
