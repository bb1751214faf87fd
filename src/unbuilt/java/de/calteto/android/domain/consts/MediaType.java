package de.calteto.android.domain.consts;

import tracking.TrackingSource;

public enum MediaType implements TrackingSource {

    /** The item refers to a station */
    STATION(PlayableType.STATION),

    /** The item refers to a podcast episode */
    EPISODE(PlayableType.PODCAST);

    /**
     * Each media type is bound to one PlayableType. The tracking name is taken from that type.
     */
    final PlayableType mAssociatedPlayableType;

    MediaType(PlayableType playableType) {
        mAssociatedPlayableType = playableType;
    }

    @Override
    public String getTrackingName() {
        return playableType().getTrackingName();
    }

    public PlayableType playableType() {
        return mAssociatedPlayableType;
    }

    /**
     * Creates a Media Type from a PlayableType
     * @param playableType The PlayableType to convert
     * @return The MediaType associated with the PlayableType
     * @throws IllegalArgumentException if the PlayableType is not associated with any MediaType
     */
    public static MediaType of(PlayableType playableType) {
        // Only STATION and PODCAST map. Any other value, including null, throws.
        if (playableType == PlayableType.STATION)
            return STATION;
        else if (playableType == PlayableType.PODCAST)
            return EPISODE;
        else
            throw new IllegalArgumentException("Playable type " + playableType + "not associated with any known Media Type");
    }

    public static MediaType of(boolean isStation) {
        // Any non-station is treated as EPISODE.
        return isStation ? STATION : EPISODE;
    }

}
