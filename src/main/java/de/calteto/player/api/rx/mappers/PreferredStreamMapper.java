package de.calteto.player.api.rx.mappers;

import android.util.Log;

import de.calteto.player.api.model.StreamContentFormat;
import de.calteto.player.api.model.StreamStatus;
import de.calteto.player.network.web.RequestProcessor;
import de.calteto.player.network.web.WmaPlaylistResolver;
import de.calteto.player.player.PlayableStream;

import java.util.List;

import rx.functions.Func1;

import timber.log.Timber;

/**
 * <p>This mapper will map the given list of {@link PlayableStream} instances to
 * either a preferred stream or the first stream of the list.</p>
 * <p>
 * <p>The preferred stream is a valid AAC stream. Otherwise the first stream is used
 * unless its status is invalid.</p>
 *
 */
public class PreferredStreamMapper implements Func1<List<PlayableStream>, PlayableStream> {

    private static final String TAG = "PreferredStreamMapper";

    /** Used to resolve potential urls of WMA streams. */
    private final RequestProcessor mRequestProcessor;

    public PreferredStreamMapper(final RequestProcessor requestProcessor) {
        mRequestProcessor = requestProcessor;
    }

    /**
     * Returns null for an empty list, when no stream qualifies, or when a WMA playlist resolves to
     * nothing.
     */
    @Override
    public PlayableStream call(List<PlayableStream> playableStreams) {
        if (playableStreams.isEmpty()) {
            return null;
        }

        // Look for a valid AAC stream first, otherwise take the first stream unless it is invalid
        PlayableStream selectedStream = findValidStream(playableStreams);

        // No usable stream was found
        if (selectedStream == null) {
            return null;
        } else {
            String streamUrl = selectedStream.getStreamUrl();

            // In case the playable stream has a WMA content format, the actual url is resolved from its playlist
            if (selectedStream.getStreamContentFormat() == StreamContentFormat.WMA) {
                final WmaPlaylistResolver wmaPlaylistResolver = new WmaPlaylistResolver(mRequestProcessor);
                final List<String> playlist = wmaPlaylistResolver.resolve(streamUrl);
                if (playlist.isEmpty()) {
                    Log.w(TAG, "Can not resolve WMA URL from url: " + streamUrl);
                    return null;
                } else {
                    streamUrl = playlist.get(0);
                    selectedStream.setStreamUrl(streamUrl);
                }
            }
            Timber.tag(TAG).d("stationIdToUrl() will use url: " + streamUrl);
            return selectedStream;
        }
    }

    /**
     * A VALID AAC stream anywhere in the list wins. Otherwise the first stream is used if its
     * status is anything but INVALID. For example, [MP3 VALID, AAC VALID] gives the AAC stream,
     * and [MP3 INVALID, AAC INVALID] gives null.
     */
    private static PlayableStream findValidStream(final List<PlayableStream> playableStreams) {
        // First of all look for VALID AAC stream
        for (PlayableStream stream : playableStreams) {
            if (stream.getStreamContentFormat() == StreamContentFormat.AAC
                    && stream.getStreamStatus() == StreamStatus.VALID) {
                return stream;
            }
        }

        // If there is no VALID AAC stream, check if the first one has status INVALID
        if (!playableStreams.isEmpty() && playableStreams.get(0).getStreamStatus() != StreamStatus.INVALID) {
            return playableStreams.get(0);
        }

        return null;
    }
}
