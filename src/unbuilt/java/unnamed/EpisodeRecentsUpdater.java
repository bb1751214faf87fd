/*
 * Holds playback, episode and session collaborators, and offers a static helper that turns a list
 * of episodes into their ids and passes those ids to the session manager's updateRecents.
 */
package unnamed;

import de.calteto.android.base.models.Episode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EpisodeRecentsUpdater extends RepositoryBase {
    public final PlaybackStore playbackRepo;
    public final EpisodeRepository episodeStore;
    public final UserSessionManager recentsRepo;

    public EpisodeRecentsUpdater(PlaybackStore playbackRepo, EpisodeRepository episodeStore, UserSessionManager recentsRepo) {
        this.playbackRepo = playbackRepo;
        this.episodeStore = episodeStore;
        this.recentsRepo = recentsRepo;
    }

    public static final void updateEpisodeRecentsByItemIds(EpisodeRecentsUpdater updater, List list) {
        LogHolder.logger.debug("updateEpisodeRecentsByItemIds called with: episodes = %s", list);
        UserSessionManager recents = updater.recentsRepo;
        // Every element must be an Episode or the cast throws ClassCastException; the ids keep
        // input order, duplicates included, and an empty list passes an empty id list on.
        ArrayList ids = new ArrayList<>(CollectionOps.sizeOrDefault(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ids.add(((Episode) iterator.next()).getId());
        }
        recents.updateRecents(ids);
    }
}
