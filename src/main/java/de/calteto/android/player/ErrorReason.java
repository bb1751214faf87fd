/*
 * Reasons attached to player failures; Decoder reports DECODING_ERROR when native decoding fails.
 */
package de.calteto.android.player;

public enum ErrorReason {
    PLAYLIST_PARSING,
    DECODING_ERROR,
    NETWORK_ERROR,
    STREAM_STOPPED_NETWORK_ERROR,
    STREAM_STOPPED_SWITCHED_NETWORK,
    STALE,
    FILE_STREAM_OPEN,
    AUDIO_PARAMETERS,
    UNKNOWN,
    PLAYABLE_STREAM_IS_NULL
}
