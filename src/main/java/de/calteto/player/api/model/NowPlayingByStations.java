package de.calteto.player.api.model;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Result of {@link de.calteto.player.api.RadioDeApi#getNowPlayingByStations(String, int)}:
 * each station id is mapped to a List of the songs currently playing on that station.
 */
public class NowPlayingByStations
{
    public Map<Long, List<Song>> nowPlaying = Collections.emptyMap();

    /**
     * Overwrites the empty default, so passing null leaves nowPlaying null rather than empty.
     */
    public NowPlayingByStations(Map<Long, List<Song>> nowPlaying) {
        this.nowPlaying = nowPlaying;
    }

    public Map<Long, List<Song>> getNowPlaying() {
        return nowPlaying;
    }
}
