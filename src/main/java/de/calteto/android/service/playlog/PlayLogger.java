/*
 * Turns player lifecycle calls into play-log events and hands each to PlayLogDispatcher. One
 * PlayLogState per station and stream URL is kept in mLoggedState; logConnecting creates or reuses
 * it, and the other log calls do nothing until it exists. While activated, a ConnectivityMonitor
 * callback keeps mConnectivity current, and every event is stamped with it, the buffer size from
 * Prefs and the Ticker time. logStarted schedules a Heartbeat event every minute on a Handler;
 * logFailed, logInterrupted and deactivate cancel it.
 */
package de.calteto.android.service.playlog;

import android.os.Handler;

import de.calteto.player.Prefs;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.network.ConnectivityType;
import de.calteto.android.playlog.PlayLogDispatcher;
import de.calteto.android.playlog.PlayLogEvent;
import de.calteto.android.playlog.PlayLogState;
import de.calteto.android.playlog.PlayerEventType;
import de.calteto.android.playlog.StreamMethod;
import de.calteto.android.playlog.StreamType;
import de.calteto.android.playlog.Ticker;
import de.calteto.android.interfaces.PlayLoggerTracker;

import java.lang.ref.WeakReference;

public class PlayLogger implements PlayLoggerTracker {

    private static final String TAG = PlayLogger.class.getSimpleName();
    /**
     * 60000 ms, so heartbeat events go out once a minute while playback runs.
     */
    private static final int HEARTBEAT_PERIOD_IN_MILLI_SECONDS = 60000;
    protected final Ticker mTicker;
    protected final Prefs mPrefs;

    protected final PlayLogDispatcher mPlayLogDispatcher;
    private final ConnectivityMonitor mConnectivityMonitor;
    /**
     * Stays None until the monitor reports a change after activate; events built before that carry
     * None.
     */
    protected ConnectivityType mConnectivity = ConnectivityType.None;
    protected PlayLogState mLoggedState;
    /**
     * Static, so one scheduled runnable reference is shared by every PlayLogger; stopHeartBeat
     * removes whatever this holds, and the runnable reposts it.
     */
    private static HeartBeatRunnable mHeartbeater;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the logger, so
     * heartbeats run on that thread.
     */
    private Handler mHandler = new Handler();


    public PlayLogger(PlayLogDispatcher playLogDispatcher, ConnectivityMonitor connectivityMonitor,
                      Prefs mPrefs, Ticker mTicker) {
        this.mPlayLogDispatcher = playLogDispatcher;
        this.mConnectivityMonitor = connectivityMonitor;
        this.mPrefs = mPrefs;
        this.mTicker = mTicker;
    }

    private ConnectivityMonitor.ConnectivityCallback mConnectivityChangedHandler = new ConnectivityMonitor.ConnectivityCallback() {
        @Override
        public void onChanged(ConnectivityType connectivityCondition) {
            mConnectivity = connectivityCondition;
        }
    };


    @Override
    public void logConnecting(long stationId, String streamUrl, StreamType streamType, StreamMethod streamMethod) {
        // The state is settled first so the Connecting event carries either a fresh state or the
        // bumped reconnect count.
        createOrUpdateState(stationId, streamUrl, streamType, streamMethod, mTicker);
        mPlayLogDispatcher.sendEvent(PlayLogEvent.buildFrom(mLoggedState, PlayerEventType.Connecting, mConnectivity, mPrefs.getBufferSizeSec(), mTicker.getCurrentTimeMs()));
    }

    @Override
    public void logStarted() {
        if (mLoggedState != null) {
            // startHeartBeat cancels any earlier heartbeat first, so repeated Started calls keep a
            // single timer.
            startHeartBeat();
            // Marked before the event is built so the Started event already reflects the end of
            // any interruption.
            mLoggedState.flagInterruptionEnd();
            mPlayLogDispatcher.sendEvent(PlayLogEvent.buildFrom(mLoggedState, PlayerEventType.Started, mConnectivity, mPrefs.getBufferSizeSec(), mTicker.getCurrentTimeMs()));
        }
    }

    @Override
    public void logFailed() {
        if (mLoggedState != null) {
            stopHeartBeat();
            mPlayLogDispatcher.sendEvent(PlayLogEvent.buildFrom(mLoggedState, PlayerEventType.Failed, mConnectivity, mPrefs.getBufferSizeSec(), mTicker.getCurrentTimeMs()));
        }
    }

    @Override
    public void logInterrupted() {
        if (mLoggedState != null) {
            stopHeartBeat();
            // Marked before the event is built; a later logStarted closes it with
            // flagInterruptionEnd.
            mLoggedState.flagInterruption();
            mPlayLogDispatcher.sendEvent(PlayLogEvent.buildFrom(mLoggedState, PlayerEventType.Interrupted, mConnectivity, mPrefs.getBufferSizeSec(), mTicker.getCurrentTimeMs()));
        }
    }

    /**
     * Reports the state's wait time in milliseconds, or 0 before any logConnecting.
     */
    public long getAudiblePlayingDuration () {
        long playDuration = 0;
        if (mLoggedState != null) {
            playDuration = mLoggedState.getWaitTimeMs();
        }
        return  (playDuration);
    }

    @Override
    public void activate() {
        mConnectivityMonitor.setCallback(mConnectivityChangedHandler);
        // Null only after deactivate; a fresh Handler binds to the calling thread's Looper.
        if (mHandler == null) {
            mHandler = new Handler();
        }
    }

    @Override
    public void deactivate() {
        mConnectivityMonitor.unregisterCallback(mConnectivityChangedHandler);
        if (mHandler != null && mHeartbeater != null) {
            mHandler.removeCallbacks(mHeartbeater);
        }
        // The handler is recreated by activate. Until then, startHeartBeat stores a runnable but
        // never posts it.
        mHandler = null;
        mHeartbeater = null;
    }

    private void createOrUpdateState(long stationId, String streamUrl, StreamType streamType, StreamMethod streamMethod, Ticker ticker) {
        // A new state starts when none exists or when the station id or URL differs; the same pair
        // counts as a reconnect. Example: two logConnecting calls for station 5 with one URL give
        // one state, flagged reconnected once.
        if (mLoggedState == null || mLoggedState.getStationId() != stationId || !mLoggedState.getStreamUrl().equals(streamUrl)) {
            mLoggedState = PlayLogState.create(stationId, streamUrl, streamType, streamMethod, ticker);
        } else {
            mLoggedState.flagReconnected();
        }
    }

    @Override
    public void startHeartBeat() {
        stopHeartBeat();
        // Built even when no handler exists, so stopHeartBeat still finds and clears it.
        mHeartbeater = new HeartBeatRunnable(this);
        if (mHandler != null) {
            mHandler.postDelayed(mHeartbeater, HEARTBEAT_PERIOD_IN_MILLI_SECONDS);
        }
    }

    @Override
    public void stopHeartBeat() {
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
     * Holds the logger weakly, so a queued heartbeat does not keep a dropped logger reachable.
     */
    private static class HeartBeatRunnable implements Runnable {

        WeakReference<PlayLogger> mLoggerWeak;

        public HeartBeatRunnable(PlayLogger playLogger) {
            mLoggerWeak = new WeakReference<>(playLogger);
        }

        @Override
        public void run() {
            // Sends first, then reschedules only while the logger is still reachable and has a
            // handler; a collected or deactivated logger ends the chain.
            logHeartbeat();
            PlayLogger playLogger = mLoggerWeak.get();
            if (playLogger != null && playLogger.mHandler != null) {
                playLogger.mHandler.postDelayed(mHeartbeater, HEARTBEAT_PERIOD_IN_MILLI_SECONDS);
            }
        }

        private void logHeartbeat() {
            new StringBuilder().append("logHeartbeat() ").append(Thread.currentThread().getId());
            PlayLogger playLogger = mLoggerWeak.get();

            if (playLogger != null) {
                // Reads state and connectivity at firing time, so each heartbeat reflects the
                // latest values.
                playLogger.mPlayLogDispatcher.sendEvent(PlayLogEvent.buildFrom(playLogger.mLoggedState,
                        PlayerEventType.Heartbeat, playLogger.mConnectivity, playLogger.mPrefs.getBufferSizeSec(), playLogger.mTicker.getCurrentTimeMs()));

            }
        }
    }
}
