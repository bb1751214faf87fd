package de.calteto.player.api.rx.mappers;

import de.calteto.android.api.ApiConst;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Station;
import de.calteto.player.cache.PlayableStreamCache;
import de.calteto.player.player.PlayableStream;

import rx.functions.Func1;

/**
 * <p>A mapper which will map the given podcast to the {@link PlayableStream} of the requested
 * episode, falling back to the cached stream.</p>
 *
 */

public class PodcastToPlayableStreamMapper implements Func1<Station, PlayableStream> {

    /** The podcast episode that should be played */
    private final long mPodcastEpisode;

    public PodcastToPlayableStreamMapper(long podcastEpisode) {
        mPodcastEpisode = podcastEpisode;
    }

    @Override
    public PlayableStream call(Station station) {

        // Any miss below falls back to the cache keyed "stationId|episode". For example, station
        // 42 and episode 3 give "42|3".
        if (ApiConst.isValidPodcastEpisode(mPodcastEpisode)) {

            if(station.isPodcast()) {

                if(station.getPodcastUrls() != null && !station.getPodcastUrls().isEmpty()) {

                    if(station.getPodcastUrls().size() > mPodcastEpisode) {

                        // Returns the first URL whose episode equals the requested one; list order
                        // decides among duplicates.
                        for(PodcastUrl url : station.getPodcastUrls()) {

                            if(url.getEpisode() == mPodcastEpisode) {

                                return PlayableStream.from(url);
                            }
                        }
                    }
                }
            }
        }

        return PlayableStreamCache.getInstance().get(String.valueOf(station.getId()) + "|" + String.valueOf(mPodcastEpisode));
    }
}
