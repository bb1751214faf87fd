package de.calteto.android.interfaces;

import de.calteto.android.playlog.StreamMethod;
import de.calteto.android.playlog.StreamType;

/**
 * Callback interface for logging events
 */
public interface PlayLoggerTracker {

    /**
     * tracking playback error
     */
    void logFailed();

    /**
     * Playback has been interrupted
     */
    void logInterrupted();

    /**
     * PlayLogger is activated, so we want allow start logging
     */
    void activate();

    /**
     * PlayLogger is deactivated
     */
    void deactivate();

    /**
     * Logs that playback has started
     */
    void logStarted();


    /**
     * Start the hearbeat
     */
    void startHeartBeat();

    /**
     * Stop the heartbeat
     */
    void stopHeartBeat();

    /**
     * increments the flag for counting reconnects
     */
    void incrementflagReconnect();

    /**
     * Logs the connecting state including the needed meta data of the station
     * @param aStationID station id
     * @param aUrl stream url
     * @param aStreamType Stream type to be send to the play logger
     * @param aStreamMethod Stream method to be send to the play logger
     */
    void logConnecting(long aStationID, String aUrl, StreamType aStreamType, StreamMethod aStreamMethod );


}
