package de.calteto.android.service.playback.model;

import android.support.v4.media.MediaMetadataCompat;

/**
 * Holder of a track's metadata in the MusicProvider, so the metadata can be replaced without
 * replacing the map entry.
 */
public class MutableMediaMetadata {

    public MediaMetadataCompat metadata;
    public final String trackId;

    public MutableMediaMetadata(String trackId, MediaMetadataCompat metadata) {
        this.metadata = metadata;
        this.trackId = trackId;
    }
}
