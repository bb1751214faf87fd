/*
 * Turns a station's stream urls into PlayableStream objects, one per url, in the same order, each
 * carrying the station's hide-referer flag. The resulting list is what PreferredStreamMapper picks
 * from.
 */
package de.calteto.player.api.rx.mappers;

import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StreamUrl;
import de.calteto.player.player.PlayableStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

/**
 * <p>This mapper will extract all streams of a station and will transform them into a
 * list of {@link PlayableStream}s.</p>
 */
public class StationToPlayableStreamUrlMapper implements Func1<Station, List<PlayableStream>> {

    @Override
    public List<PlayableStream> call(Station station) {
        // A null list and an empty list are handled alike, so callers never get null back.
        if (station.getStreamUrls() != null && !station.getStreamUrls().isEmpty()) {
            return buildFromStreamUrls(station.getStreamUrls(), station.isHideReferer());
        }
        // The empty list is immutable; callers must not add to it.
        return Collections.emptyList();
    }

    private List<PlayableStream> buildFromStreamUrls(List<StreamUrl> streamUrls, boolean hideReferer) {
        // Sized up front to the number of urls, since exactly one stream is made per url.
        final List<PlayableStream> playableStreams = new ArrayList<>(streamUrls.size());
        for (StreamUrl streamUrl : streamUrls) {
            playableStreams.add(PlayableStream.from(streamUrl, hideReferer));
        }
        return playableStreams;
    }
}
