/*
 * Static helpers for playback that classify PlaybackStateCompat states, take the first podcast
 * URL's episode and title as the default, and test a stream URL against a fixed proxy list or an
 * https scheme.
 */
package de.calteto.player.util;

import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;

import de.calteto.player.api.model.PodcastUrl;

import java.util.Arrays;
import java.util.List;

public final class StreamUtils {

    /**
     * isProxyStreamException matches entries here by exact string equality, so a URL that differs
     * by a trailing slash or a query string will not match.
     */
    public static final List<String> PROXY_STREAMS = Arrays.asList("http://radiolippewellehamm.radiovonhier.de/high/stream.mp3",
            "http://radiomknord.radiovonhier.de/high/stream.mp3",
            "http://radiokiepenkerlsued.radiovonhier.de/high/stream.mp3",

            "http://sr.audiostream.io/sr/1009/mp3/128/sr1",
            "http://sr.audiostream.io/sr/1012/mp3/128/sr1c2",
            "http://sr.audiostream.io/sr/1012/mp3/128/sr1c1",

            "http://sr.audiostream.io/sr/1010/mp3/56/sr2",

            "http://sr.audiostream.io/sr/1012/mp3/128/sr3c2",
            "http://sr.audiostream.io/sr/1012/mp3/128/sr3c1",
            "http://sr.audiostream.io/sr/1011/mp3/56/sr3");

    public static boolean isActive(PlaybackStateCompat state) {
        return isActive(state.getState());
    }

    /**
     * Playing, buffering and connecting count as active, so paused, stopped, error and none all
     * return false.
     */
    public static boolean isActive(@PlaybackStateCompat.State int state) {
        return state == PlaybackStateCompat.STATE_PLAYING
                || state == PlaybackStateCompat.STATE_BUFFERING
                || state == PlaybackStateCompat.STATE_CONNECTING;
    }

    public static boolean isPlaying(@PlaybackStateCompat.State int state) {
        return state == PlaybackStateCompat.STATE_PLAYING;
    }

    public static boolean isStopped(@PlaybackStateCompat.State int state) {
        return state == PlaybackStateCompat.STATE_STOPPED;
    }

    public static boolean isErrored(@PlaybackStateCompat.State int state) {
        return state == PlaybackStateCompat.STATE_ERROR;
    }


    /**
     * Uses only the first entry of the list. A null or empty list yields episode -1 and an empty
     * title, so an empty list gives the pair (-1, "").
     */
    public static Pair<Long, String> getDefaultPodcastEpisodeInfo(final List<PodcastUrl> podcastUrls) {
        if (podcastUrls != null && !podcastUrls.isEmpty()) {
            final PodcastUrl podcastUrl = podcastUrls.get(0);
            return new Pair<>(podcastUrl.getEpisode(), podcastUrl.getTitle());
        }
        return new Pair<>(-1L, "");
    }

    /**
     * Checks whether the stream url is one of the {@link #PROXY_STREAMS} or an https url.
     *
     * @param streamUrl Audio desc url
     * @return true if the url is a known proxy stream or contains "https://"
     */
    public static boolean isProxyStreamException(String streamUrl) {
        // The https test is a substring check anywhere in the URL. A null URL is not in the list,
        // so it reaches contains and throws NullPointerException.
        return PROXY_STREAMS.contains(streamUrl) || streamUrl.contains("https://");
    }
}
