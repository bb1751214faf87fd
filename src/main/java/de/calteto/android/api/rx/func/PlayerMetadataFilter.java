package de.calteto.android.api.rx.func;

import android.support.v4.media.MediaMetadataCompat;

import rx.functions.Func1;

/**
 * Filter out player metadata that does not belong to a given station
 */
public class PlayerMetadataFilter implements Func1<MediaMetadataCompat, Boolean> {

    public final long mStationId;

    public PlayerMetadataFilter(long stationId) {
        mStationId = stationId;
    }

    /**
     * Keeps metadata only when its METADATA_KEY_YEAR long equals mStationId; any other metadata is
     * dropped from the stream.
     */
    @Override
    public Boolean call(MediaMetadataCompat stationMetadata) {
        // Hacky way to check that the received metadata actually belongs to the queried station here
        return stationMetadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR) == mStationId;
    }
}
