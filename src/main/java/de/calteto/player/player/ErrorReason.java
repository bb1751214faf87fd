package de.calteto.player.player;

/**
 * Each constant names one cause for which playback failed or stopped.
 */
public enum ErrorReason {
    PLAYLIST_EMPTY,
    DECODING_ERROR,

    /**
     * Der Stream wurde gestopt und der Grund ist ein Netzwerkfehler.
     */
    STREAM_STOPPED_NETWORK_ERROR,
    STREAM_STOPPED_SWITCHED_NETWORK,
    CONNECTION_DROPPED,
    @SuppressWarnings("WeakerAccess")
    STREAM_CONNECTION_TIMEOUT,
}
