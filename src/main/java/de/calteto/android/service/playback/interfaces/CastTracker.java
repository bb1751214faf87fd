package de.calteto.android.service.playback.interfaces;

/**
 * Callback for tracking cast related events
 */
public interface CastTracker {

    /**
     * Called when we started to play stream
     */
    void trackCastStartStreaming();

    /**
     * Call when a cast error occurs
     * @param aErrorMessage the error message
     */
    void trackCastError(final String aErrorMessage);
}
