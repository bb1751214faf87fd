/*
 * List resource for playable items whose behaviour is picked by mode: mode 0 maps and reads
 * podcast data, and any other mode uses station data. Mode 1 also answers false to shouldFetch. It
 * reads the database through a DAO query flow turned into a LiveValue, maps responses to wrappers,
 * and post-processes lists with an optional sort and a limit.
 */
package unnamed;

import de.calteto.android.data.remote.media.PlayableApiEntity;

import java.util.ArrayList;
import java.util.List;

public final class PlayableListSource extends ListResource {

    public final int mode;
    public final PlaybackService owner;
    public final Integer limit;

    /**
     * owner also goes to the superclass constructor and is kept here for DAO access; limit caps
     * post-processed lists.
     */
    public PlayableListSource(PlaybackService owner, Integer limit, ApiInterestHolder sourceStatus, int mode) {
        super(owner, sourceStatus);
        this.mode = mode;
        this.owner = owner;
        this.limit = limit;
    }

    @Override
    public final Object mapResponse(Object response) {
        // The response must be a List of PlayableApiEntity. Each entity becomes a podcast wrapper
        // in mode 0 or a station wrapper otherwise, both mappers are called with false, and order
        // is preserved.
        switch (mode) {
            case 0:
                {
                    Iterable entities = (List) response;
                    ArrayList podcasts = new ArrayList<>(CollectionUtils.sizeOrDefault(entities, 10));
                    for (PlayableApiEntity it : (Iterable<PlayableApiEntity>) entities) {
                        podcasts.add(PlayableMapper.toPodcastWrapper(it, false));
                    }
                    return podcasts;
                }

            default:
                {
                    Iterable entities = (List) response;
                    ArrayList stations = new ArrayList<>(CollectionUtils.sizeOrDefault(entities, 10));
                    for (PlayableApiEntity it : (Iterable<PlayableApiEntity>) entities) {
                        stations.add(PlayableMapper.toStationWrapper(it, false));
                    }
                    return stations;
                }
        }
    }

    @Override
    public boolean shouldFetch(ApiInterestHolder sourceStatus) {
        // Only mode 1 refuses fetching; every other mode keeps the inherited answer.
        switch (mode) {
            case 1:
                return false;

            default:
                return super.shouldFetch(sourceStatus);
        }
    }

    @Override
    public final LiveValue createDbSource() {
        // Mode 0 builds the flow from query selector 1 together with the podcast table names, and
        // other modes use selector 0 with the station table names. CoroutineLauncher.toLiveValue
        // then exposes the flow as a LiveValue.
        switch (mode) {
            case 0:
                {
                    PlayableDao dao = owner.entries.database.playableDao();
                    return CoroutineLauncher.toLiveValue(RoomFlows.createFlow(dao.roomDatabase, true,
                            new String[]{"PodcastDetailData", "PodcastUserData", "PodcastFavoriteUserData",
                            "PodcastTagRelation", "Tag", "PodcastCoreData"}, new PlayableDaoQuery(dao, 1)));
                }

            default:
                {
                    PlayableDao dao = owner.entries.database.playableDao();
                    return CoroutineLauncher.toLiveValue(RoomFlows.createFlow(dao.roomDatabase, true,
                            new String[]{"StationDetailData", "StationUserData", "StationFavoriteUserData",
                            "StationRecentUserData", "StationUserAgentBlockedData", "StationTagRelation", "Tag",
                            "StationCoreData"}, new PlayableDaoQuery(dao, 0)));
                }
        }
    }

    @Override
    public final List postProcess(List data) {
        // Both mode branches do the same work. When SortSwitchMap.BY_ORDINAL[0] is 1, the list is
        // sorted with a SelectorComparator over PlayableSortKey(21); otherwise order is kept.
        // ListLimits.take then applies limit.
        switch (mode) {
            case 0:
                switch (SortSwitchMap.BY_ORDINAL[0]) {
                    case 1:
                        {
                            PlayableSortKey sortKey = new PlayableSortKey(21);
                            data = ListOps.sortedWith(new SelectorComparator(sortKey, 2), data);
                            break;
                        }
                    default:
                        break;
                }
                return ListLimits.take(data, limit, null);

            default:
                switch (SortSwitchMap.BY_ORDINAL[0]) {
                    case 1:
                        {
                            PlayableSortKey sortKey = new PlayableSortKey(21);
                            data = ListOps.sortedWith(new SelectorComparator(sortKey, 2), data);
                            break;
                        }
                    default:
                        break;
                }
                return ListLimits.take(data, limit, null);
        }
    }
}
