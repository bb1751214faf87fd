/*
 * Immutable event that names the station to play and, optionally, a podcast episode, which is -1
 * when the one-argument constructor is used.
 */
package de.calteto.android.event;

public class PlayRequestEvent {
    public final long mStationId;
    public final long mPodcastEpisode;

    public PlayRequestEvent(long eventId, long podcastId) {
        this.mStationId = eventId;
        this.mPodcastEpisode = podcastId;
    }

    public PlayRequestEvent(long eventId) {
        // we pass -1 because -1 means not valid ;)
        this.mStationId = eventId;
        this.mPodcastEpisode = -1;
    }
}
