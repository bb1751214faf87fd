/*
 * Turns player lifecycle calls into play-log events sent through a PlayLogDispatcher.
 * logConnecting creates or reuses a PlayLogState. The started, failed and interrupted calls do
 * nothing until that state exists; each updates the stopwatches and heartbeat, then sends an event
 * stamped with the current connectivity. Connectivity is tracked by a callback registered in
 * activate and removed in deactivate. While playing, a HeartBeatRunnable on the given Handler
 * sends a Heartbeat event every minute. The Handler and the pending heartbeat are static, so all
 * instances share them.
 */
package de.calteto.android.playlog;

import android.os.Handler;

import de.calteto.android.interfaces.PlayLoggerTracker;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.network.ConnectivityType;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class PlayLogger implements PlayLoggerTracker
{
    public static final String TAG = PlayLogger.class.getSimpleName();

    /**
     * 60 * 1000 = 60000 ms, one heartbeat per minute.
     */
    public static final int HEARTBEAT_PERIOD_IN_MILLI_SECONDS = 60 * 1000;

    /**
     * Static: each new PlayLogger overwrites the handler, and every instance starts and stops the
     * same heartbeat slot.
     */
    public static Handler           mHandler;
    public static HeartBeatRunnable mHeartbeater;

    public final PlayLogDispatcher mPlayLogDispatcher;
    public final ConnectivityMonitor mConnectivityMonitor;
    public final Ticker              mTicker;
    public final int                 mBufferTimeSec;

    /**
     * Stays None until the monitor first reports a change, so events sent before that report None.
     */
    public ConnectivityType mConnectivity = ConnectivityType.None;
    /**
     * Null until the first logConnecting call.
     */
    public PlayLogState     mLoggedState;


    public PlayLogger(PlayLogDispatcher dispatcher,
                      ConnectivityMonitor connectivityMonitor,
                      int bufferTimeSecs,
                      Ticker ticker,
                      Handler handler)
    {
        mPlayLogDispatcher   = dispatcher;
        mConnectivityMonitor = connectivityMonitor;
        mBufferTimeSec       = bufferTimeSecs;
        mTicker              = ticker;
        mHandler             = handler;
    }

    @Override
    public void logConnecting(long stationId, String streamUrl, StreamType streamType, StreamMethod streamMethod)
    {
        Timber.tag(TAG).i("logConnecting()");

        // Keeps the existing state, and bumps its reconnect count, when the station and URL match.
        // Otherwise it replaces the state with fresh stopwatches.
        createOrUpdateState(stationId, streamUrl, streamType, streamMethod, mTicker);

        mPlayLogDispatcher.sendEvent(
            PlayLogEvent.buildFrom(
                    mLoggedState,
                    PlayerEventType.Connecting,
                    mConnectivity,
                    mBufferTimeSec,
                    mTicker.getCurrentTimeMs()));
    }

    @Override
    public void logStarted()
    {
        Timber.tag(TAG).i("logStarted()");

        if (mLoggedState == null) {
            return;
        }

        // The first heartbeat fires one period later, not immediately.
        startHeartBeat();
        // On the first start, the still-running stopwatches get a new start time. Time spent
        // connecting is therefore dropped: connecting at 0 s and starting at 5 s counts wait time
        // from 5 s.
        mLoggedState.flagInterruptionEnd();

        mPlayLogDispatcher.sendEvent(
            PlayLogEvent.buildFrom(
                mLoggedState,
                PlayerEventType.Started,
                mConnectivity,
                mBufferTimeSec,
                mTicker.getCurrentTimeMs()));
    }

    @Override
    public void logFailed()
    {
        Timber.tag(TAG).i("logFailed()");

        if (mLoggedState == null) {
            return;
        }

        // Stops heartbeats only; the stopwatches keep running.
        stopHeartBeat();

        mPlayLogDispatcher.sendEvent(
            PlayLogEvent.buildFrom(
                 mLoggedState,
                 PlayerEventType.Failed,
                 mConnectivity,
                 mBufferTimeSec,
                 mTicker.getCurrentTimeMs()));
    }

    @Override
    public void logInterrupted()
    {
        Timber.tag(TAG).i("logInterrupted()");

        if (mLoggedState == null) {
            return;
        }

        stopHeartBeat();
        // Pausing before building the event freezes the playback time the event reports at this
        // moment.
        mLoggedState.flagInterruption();

        mPlayLogDispatcher.sendEvent(
            PlayLogEvent.buildFrom(
                mLoggedState,
                PlayerEventType.Interrupted,
                mConnectivity,
                mBufferTimeSec,
                mTicker.getCurrentTimeMs()));
    }

    /**
     * Wait-stopwatch total, which is play time summed across runs without gaps for interruptions.
     * Returns 0 before any logConnecting.
     */
    public long getAudiblePlayingDuration()
    {
        return mLoggedState != null ? mLoggedState.getWaitTimeMs() : 0;
    }

    @Override
    public void activate()
    {
        mConnectivityMonitor.setCallback(mConnectivityChangedHandler);
    }

    @Override
    public void deactivate() {
        // Unregisters connectivity updates and cancels any pending heartbeat, as stopHeartBeat
        // does.
        mConnectivityMonitor.unregisterCallback(mConnectivityChangedHandler);
        if (mHandler != null && mHeartbeater != null) {
            mHandler.removeCallbacks(mHeartbeater);
        }
        mHeartbeater = null;
    }

    private void createOrUpdateState(long stationId,
                                     String streamUrl,
                                     StreamType streamType,
                                     StreamMethod streamMethod,
                                     Ticker ticker)
    {
        // When the station ids match, the stored URL must be non-null for equals to be called on
        // it.
        if ( mLoggedState == null ||
             mLoggedState.getStationId() != stationId ||
            !mLoggedState.getStreamUrl().equals(streamUrl) )
        {
            mLoggedState = PlayLogState.create(stationId, streamUrl, streamType, streamMethod, ticker);
        }
        else
        {
            // Example: a second logConnecting for the same station and URL sends Connecting with
            // reconnect count 1.
            mLoggedState.flagReconnected();
        }
    }

    //
    // callback for internet network access startup/shutdown
    //
    public ConnectivityMonitor.ConnectivityCallback mConnectivityChangedHandler = new ConnectivityMonitor.ConnectivityCallback() {

        @Override
        public void onChanged(ConnectivityType type) {
            // Only stores the value; it takes effect in the next event built.
            mConnectivity = type;
        }
    };

    @Override
    public void startHeartBeat()
    {
        Timber.tag(TAG).d("startHeartBeat()");

        // Cancelling first leaves at most one heartbeat pending on the shared handler.
        stopHeartBeat();
        mHeartbeater = new HeartBeatRunnable(this);
        // Without a handler the runnable is still created but never posted, so no heartbeats are
        // sent.
        if (mHandler != null) {
            mHandler.postDelayed(mHeartbeater, HEARTBEAT_PERIOD_IN_MILLI_SECONDS);
        }
    }

    @Override
    public void stopHeartBeat()
    {
        Timber.tag(TAG).d("stopHeartBeat()");

        if (mHandler != null && mHeartbeater != null) {
            mHandler.removeCallbacks(mHeartbeater);
        }
        mHeartbeater = null;
    }

    @Override
    public void incrementflagReconnect() {
        if (mLoggedState != null) {
            mLoggedState.flagReconnected();
        }
    }

    /**
     * Holds the logger weakly, so a pending heartbeat does not keep it reachable.
     */
    private static class HeartBeatRunnable implements Runnable
    {
        public WeakReference<PlayLogger> mLoggerWeak;

        public HeartBeatRunnable(PlayLogger logger)
        {
            mLoggerWeak = new WeakReference<>(logger);
        }

        @Override
        public void run()
        {
            // Sends first, then schedules the next one.
            logHeartbeat();

            // reschedule the current heartbeat while the logger is alive
            PlayLogger logger = mLoggerWeak.get();
            if (logger != null && mHandler != null) {
                // Reposts the runnable held in the shared static field, not necessarily this
                // instance.
                mHandler.postDelayed(mHeartbeater, HEARTBEAT_PERIOD_IN_MILLI_SECONDS);
            }
        }

        private void logHeartbeat()
        {
            Timber.tag(TAG).i("logHeartbeat() %s", Thread.currentThread().getId());

            PlayLogger logger = mLoggerWeak.get();
            if (logger != null)
            {
                // Uses the logger's state and connectivity as they are when the heartbeat fires.
                logger.mPlayLogDispatcher.sendEvent(
                    PlayLogEvent.buildFrom(
                        logger.mLoggedState,
                        PlayerEventType.Heartbeat,
                        logger.mConnectivity,
                        logger.mBufferTimeSec,
                        logger.mTicker.getCurrentTimeMs()));
            }
        }
    };
}
