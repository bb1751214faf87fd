/*
 * Holds one playable URL for a media player, with its content format, status, bit rate and an
 * optional initial title, built from either a station stream URL or a podcast URL. The static from
 * methods copy these fields from the API models, and only the podcast variant sets a title.
 * Neither variant sets isPodcast, so it stays false until setPodcast is called. Equality and
 * hashing look only at the URL.
 */
package de.calteto.player.player;

import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.StreamContentFormat;
import de.calteto.player.api.model.StreamStatus;
import de.calteto.player.api.model.StreamUrl;

/**
 * Repräsentiert einen Stream URL für einen MediaPlayer. Das kann ein Stream von einer Station oder eine Episode eines Podcasts sein.
 */
public class PlayableStream {
    public String mStreamUrl;
    public StreamContentFormat mStreamContentFormat;
    public StreamStatus mStreamStatus;
    public String mInitialTitle;
    public boolean isPodcast;
    public int bitRate;

    /**
     * Stays false unless the two-argument from or setHideReferer sets it.
     */
    public boolean hideReferer = false;

    public PlayableStream() {
        this.isPodcast = false;
    }

    public int getBitRate() {
        return bitRate;
    }

    public boolean isHideReferer() {
        return hideReferer;
    }

    public static PlayableStream from(StreamUrl streamUrl) {
        PlayableStream playableStream = new PlayableStream();

        playableStream.mStreamUrl = streamUrl.getStreamUrl();
        playableStream.mStreamContentFormat = streamUrl.getStreamContentFormat();
        playableStream.mStreamStatus = streamUrl.getStreamStatus();
        // Nur bei einem Podcast Stream wird der Titel gesetzt.
        playableStream.mInitialTitle = null;
        playableStream.bitRate = streamUrl.getBitRate();

        return playableStream;
    }

    /**
     * Fills the fields exactly as from(StreamUrl) does, then adds only the referer flag.
     */
    public static PlayableStream from(StreamUrl streamUrl, boolean hideRef) {
        PlayableStream playable = from(streamUrl);
        playable.setHideReferer(hideRef);
        return playable;
    }

    public static PlayableStream from(PodcastUrl podcastUrl) {
        PlayableStream playableStream = new PlayableStream();

        playableStream.mStreamUrl = podcastUrl.getStreamUrl();
        playableStream.mStreamContentFormat = podcastUrl.getStreamContentFormat();
        playableStream.mStreamStatus = podcastUrl.getStreamStatus();
        // Wenn es ein Podcast Stream ist, wird der Titel gesetzt.
        playableStream.mInitialTitle = podcastUrl.getTitle();
        playableStream.bitRate = podcastUrl.getBitRate();

        return playableStream;
    }

    public void setPodcast(boolean podcast) {
        isPodcast = podcast;
    }

    public boolean isPodcast() {
        return isPodcast;
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public StreamContentFormat getStreamContentFormat() {
        return mStreamContentFormat;
    }

    public StreamStatus getStreamStatus() {
        return mStreamStatus;
    }

    public String getInitialTitle() {
        return mInitialTitle;
    }

    /**
     * Equality and the hash depend on this URL, so changing it while the object sits in a
     * hash-based collection leaves it in the wrong bucket.
     */
    public void setStreamUrl(String mStreamUrl) {
        this.mStreamUrl = mStreamUrl;
    }

    public void setHideReferer(boolean hideReferer) {
        this.hideReferer = hideReferer;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(obj instanceof PlayableStream)) return false;

        PlayableStream o = (PlayableStream) obj;

        // Two streams with the same URL are equal even if their format, title or flags differ. A
        // null URL equals only another null URL.
        return this.mStreamUrl == null ? o.getStreamUrl() == null : this.mStreamUrl.equals(o.getStreamUrl());
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal URLs give equal hashes, and a null URL hashes to 0.
        return mStreamUrl == null ? 0 : mStreamUrl.hashCode();
    }
}
