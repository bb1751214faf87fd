package de.calteto.android.interfaces;

import de.calteto.android.playlog.StreamMethod;
import de.calteto.android.playlog.StreamType;

/**
 * Callback interface for logging playback events to the play log.
 */
public interface PlayLoggerTracker {

    void logFailed();

    void logInterrupted();

    void activate();

    void deactivate();

    void logStarted();

    void startHeartBeat();

    void stopHeartBeat();

    void incrementflagReconnect();

    /**
     * Logs the connecting state with the station id, stream url, stream type and stream method.
     */
    void logConnecting(long aStationID, String aUrl, StreamType aStreamType, StreamMethod aStreamMethod);
}
