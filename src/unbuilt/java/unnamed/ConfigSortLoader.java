/*
 * Turns a tag type into a StreamRequest. It reads the tag short lists JSON from remote config,
 * picks the one list that matches the tag type, and hands that list to a ConfigSortWorker, which
 * is started before its result is returned. JSON parse failures are caught and logged. A missing
 * section or list becomes an empty list, so the worker never receives null. An unhandled tag
 * ordinal goes to Checks.fail() and then returns null without starting a worker.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import de.calteto.android.base.data.entities.firebase.RemotePodcastTagShortList;
import de.calteto.android.base.data.entities.firebase.RemoteStationTagShortList;
import de.calteto.android.base.data.entities.firebase.RemoteTagShortList;

import java.util.List;

/**
 * Builds tag requests ordered by the tag short lists from the remote config.
 */
public final class ConfigSortLoader extends BaseRepository {

    /**
     * Passes the three dependencies straight to BaseRepository; this class declares no fields of
     * its own.
     */
    public ConfigSortLoader(DatabaseAccessor databaseAccessor,
                            DatabaseHelper databaseHelper,
                            WorkerPool threadPool) {
        super(databaseAccessor, databaseHelper, threadPool);
    }

    /**
     * tagType selects which short list is read and, through its playableType, which query and
     * final worker argument are used; maxCount is handed to the worker unchanged.
     */
    public StreamRequest getConfigSort(TagType tagType, int maxCount) {
        LogHolder.logger.info("getConfigSort with: tagType = [%s]", tagType);
        String json = RemoteConfigStore.getString(RemoteConfigKey.TAG_SHORTLISTS);
        RemoteTagShortList shortList;
        try {
            // A blank config value skips Gson and leaves shortList null, the same outcome as a
            // parse failure.
            if (!TextChecks.isBlank(json)) {
                shortList = RemoteConfigStore.gson.fromJson(json, TypeToken.get(RemoteTagShortList.class));
            } else {
                shortList = null;
            }
        } catch (Exception e) {
            LogHolder.logger.error(e, "Failed to parse JSON: ".concat(json));
            shortList = null;
        }

        List<String> values;
        if (shortList == null) {
            LogHolder.logger.warning("short list is null. Data error?");
            values = null;
        } else {
            // The cases key off the enum's declaration order, so reordering or inserting TagType
            // constants silently changes which list is read. For example, ordinal 2 reads station
            // languages and ordinal 3 reads podcast languages. Each branch null-checks the station
            // or podcast section, since either may be absent from the parsed JSON.
            switch (tagType.ordinal()) {
                case 0: {
                    RemoteStationTagShortList stationLists = shortList.getStationLists();
                    values = stationLists == null ? null : stationLists
                            .getCities();
                    break;
                }
                case 1: {
                    RemoteStationTagShortList stationLists = shortList.getStationLists();
                    values = stationLists == null ? null : stationLists
                            .getCountries();
                    break;
                }
                case 2: {
                    RemoteStationTagShortList stationLists = shortList.getStationLists();
                    values = stationLists == null ? null : stationLists
                            .getLanguages();
                    break;
                }
                case 3: {
                    RemotePodcastTagShortList podcastLists = shortList.getPodcastLists();
                    values = podcastLists == null ? null : podcastLists
                            .getLanguages();
                    break;
                }
                case 4: {
                    RemoteStationTagShortList stationLists = shortList.getStationLists();
                    values = stationLists == null ? null : stationLists
                            .getGenres();
                    break;
                }
                case 5: {
                    RemoteStationTagShortList stationLists = shortList.getStationLists();
                    values = stationLists == null ? null : stationLists
                            .getTopics();
                    break;
                }
                case 6: {
                    RemotePodcastTagShortList podcastLists = shortList.getPodcastLists();
                    values = podcastLists == null ? null : podcastLists
                            .getCategories();
                    break;
                }
                // An ordinal outside 0 to 6 reports through Checks.fail() and returns null without
                // starting any worker.
                default:
                    Checks.fail();
                    return null;
            }
        }
        // Logged before the empty-list fallback, so a missing list shows up here as null rather
        // than as an empty list.
        LogHolder.logger.info("Exiting getConfigSort() with: [%s]", values);

        // From here values is never null: a missing config, section or list all become the shared
        // empty list.
        values = values == null ? EmptyCollections.LIST : values;
        PlayableType playableType = tagType.playableType;
        // The last worker argument is 1 for stations and 0 for everything else
        if (playableType == PlayableType.STATION) {
            // Both branches build the same query for the tag's playable type and differ only in
            // the final argument. The worker is started before its result field is read and
            // returned.
            ConfigSortWorker worker = new ConfigSortWorker(this,
                    tagType, values, maxCount,
                    new QuerySpec(new PlayableQuery(playableType, 1), null, null), 1);
            worker.start();
            return worker.result;
        } else {
            ConfigSortWorker worker = new ConfigSortWorker(this,
                    tagType, values, maxCount,
                    new QuerySpec(new PlayableQuery(playableType, 1), null, null), 0);
            worker.start();
            return worker.result;
        }

    }
}
