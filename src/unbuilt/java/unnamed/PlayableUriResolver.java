/*
 * Turns a (Uri, StreamFormat) pair into a Uri that can be played directly. MPEG and AAC URIs are
 * returned as they are. An M3U is taken from a debug stream preference or fetched over HTTP,
 * parsed into a new pair and resolved again, with a visited set stopping playlist loops. It also
 * offers an observable of episode user data, and it reports ad state from a holder that starts at
 * AdState.NONE.
 */
package unnamed;

import android.net.Uri;

import de.calteto.android.base.consts.MediaIdentifier;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Resolves playable URIs from uri/format candidates, following playlist files where needed.
 * Also gives access to episode user data and to whether an ad is currently running.
 */
public final class PlayableUriResolver extends InterestResolver {

    public final HttpClientHolder httpClient;
    public final PlayableRepository database;
    public final AppSettings settings;
    /**
     * Starts at AdState.NONE. isAdRunning reads it, and other code writes new states.
     */
    public final MutableStateHolder adRunningState;

    public PlayableUriResolver(HttpClientHolder httpClient, PlayableRepository database, TaskRunner serialExecutor, AppSettings settings) {
        super(serialExecutor);
        this.httpClient = httpClient;
        this.database = database;
        this.settings = settings;
        this.adRunningState = StateFlows.create(AdState.NONE);
    }

    /**
     * A new visited set per call means loop detection covers only this one resolution chain.
     */
    public final Uri resolveUri(LayoutPair candidate) {
        return resolveUri(candidate, new HashSet<Uri>());
    }

    private Uri resolveUri(LayoutPair candidate, Set<Uri> visited) {
        // A null candidate, or a null Uri or format, skips the switch and returns null.
        Uri candidateUri = candidate != null ? (Uri) candidate.first : null;
        StreamFormat candidateFormat = candidate != null ? (StreamFormat) candidate.second : null;

        Uri resultUri = null;
        if (candidateUri != null && candidateFormat != null) {
            switch (candidateFormat) {
                case MPEG:
                case AAC: {
                    resultUri = candidateUri;
                    break;
                }
                case M3U: {
                    // Set.add returns false for a Uri already seen. If A lists B and B lists A, A
                    // and B are added, the second A is refused, and the result is null. Without
                    // this check, recursion would not end.
                    if (!visited.add(candidateUri)) {
                        LogHolder.logger.warn("Playlist already visited: %s. Cannot play", candidateUri);
                        break;
                    }
                    // A debug stream stored in the preferences is used instead of fetching the playlist
                    String data = SharedPrefDataSource.getPreferences(((DefaultAppSettings) settings).context).getString("KEY_DEBUG_STREAM", null);
                    // This is read again at each M3U level, so a stored debug stream replaces
                    // every playlist fetch in the chain.
                    if (data == null) {
                        try {
                            final HttpResponse response = httpClient.api.get(candidateUri.toString()).execute();
                            LogHolder.logger.info("external response: [%s]", response);
                            // The body is read only for a successful response, so a failed status
                            // leaves data null.
                            if (response.raw.successful) {
                                Object body = response.body;
                                if (body != null) {
                                    data = ((HttpBody) body).readString();
                                    LogHolder.logger.info("external response string: [%s]", data);
                                }
                            }

                        } catch (IOException | IllegalStateException e) {
                            LogHolder.logger.error(e, "External get request for playlist error: [%s]", e.getMessage());
                        }
                    }
                    // Null or empty content ends resolution with null. Otherwise the parsed pair
                    // is resolved with the same visited set, so nested playlists keep loop
                    // detection.
                    if (data != null && !data.isEmpty()) {
                        candidate = PlaylistParser.parse(data);
                        resultUri = resolveUri(candidate, visited);
                    } else {
                        LogHolder.logger.debug("External get request for playlist unsuccessful, response: [%s]", data);
                    }
                    break;
                }
                case UNSUPPORTED: {
                    LogHolder.logger.warn("Unsupported format found in candidate: %s. Cannot play", candidate);
                    break;
                }
                default: {
                    Branches.noMatch();
                    break;
                }
            }
        }
        // This is null whenever no direct MPEG or AAC Uri was reached.
        return resultUri;
    }

    /**
     * Observe user data for a media interest. The media interest is expected to be an episode
     *
     * @param item the media interest
     * @return observable of the episode user data
     */
    public final ObservableResult observeEpisodeUserData(final MediaIdentifier item) {
        // The slug is the only key taken from the item and is passed into the query callable.
        String slug = item.getSlug();
        EpisodeDao dao = database.db.episodeDao();
        // The observable is tied to the EpisodeUserData table through the database tracker.
        return dao.db.getTracker().createObservable(new String[]{"EpisodeUserData"}, false, new QueryCallable(slug, 12));
    }

    public boolean isAdRunning() {
        // The holder starts at NONE, so isRunning is never called on null unless something else
        // stores null.
        AdState type = (AdState) adRunningState.getValue();
        LogHolder.logger.info("isAdRunning returned: [%s]", type);
        return type.isRunning();
    }
}
