/*
 * Immutable value describing one playable item, a station or a podcast episode, with its display
 * name, logo, now-playing text and subdomain. Every field is public and final and is set once in
 * the constructor, so an instance never changes after it is built.
 */
package de.calteto.player.api.model;

public final class SimplePlayable {

    public final long mStationId;
    public final long mPodcastEpisode;
    public final String mName;
    /**
     * Taken as given; the constructor accepts any combination of this flag, the station id and the
     * episode id without checking that they agree.
     */
    public final boolean mIsPodcast;
    public final String mLogo;
    public final String mNowPlaying;
    public final String mSubdomain;

    public SimplePlayable(final long stationId, final long podcastEpisode, final String name, final boolean isPodcast, final String logo, String nowPlaying, String subdomain) {
        mStationId = stationId;
        mPodcastEpisode = podcastEpisode;
        mName = name;
        mIsPodcast = isPodcast;
        mLogo = logo;
        mNowPlaying = nowPlaying;
        mSubdomain = subdomain;
    }

    public String getLogo() {
        return mLogo;
    }

    public long getStationId() {
        return mStationId;
    }

    public long getPodcastEpisode() {
        return mPodcastEpisode;
    }

    public String getName() {
        return mName;
    }

    public boolean isPodcast() {
        return mIsPodcast;
    }

    public String getNowPlaying() {
        return mNowPlaying;
    }

    public String getSubDomain() {
        return mSubdomain;
    }

    @Override
    public String toString() {
        // Debug text listing every field, with the string fields inside single quotes; a null
        // string prints as null within the quotes.
        return "SimplePlayable{" +
                "mStationId=" + mStationId +
                ", mPodcastEpisode=" + mPodcastEpisode +
                ", mName='" + mName + '\'' +
                ", mIsPodcast=" + mIsPodcast +
                ", mLogo='" + mLogo + '\'' +
                ", mNowPlaying='" + mNowPlaying + '\'' +
                ", mSubdomain='" + mSubdomain + '\'' +
                '}';
    }
}
