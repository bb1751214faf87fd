/*
 * Copies a user's bookmarked and recently played stations and podcasts, given as subdomain
 * identifiers, into locally stored playable lists. fetchAndStoreBookmarks and fetchAndStoreRecents
 * switch on the playable type and start a SimpleResource whose remote load asks the network source
 * for details of those subdomains, whose validate drops unusable entries, and whose save writes
 * them through the migration mapper as a named list. Each resulting LiveData is observed forever;
 * every emission sets that list's flag in the migration preferences and then runs checkFinished.
 * checkFinished sends a subscriber update once the preferences report the migration as finished.
 */
package de.calteto.android.data.repositories;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import domain.BookmarkAndRecentsFetcher;
import domain.Resource;

import de.calteto.android.data.api.ApiData;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.datasources.packets.ListKey;
import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.data.mappers.V4MigrationMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.consts.StaticStationListSystemName;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import mo.z;

import qn.c_2;

import qo.a_2;

import preferences.V4MigrationPreferences;
import subscription.SubscriptionDomain;

public class V4MigrationRepository extends CombinedRepository implements BookmarkAndRecentsFetcher {

    private static final String TAG = V4MigrationRepository.class.getSimpleName();

    private final RadioNetworkDataSource mNetworkProcessor;
    private final DatabaseDataSource mDatabaseProcessor;
    private final V4MigrationMapper mMigrationMapper;
    /**
     * Holds one completion flag per migrated list; the four observer callbacks set them and
     * checkFinished reads the combined result.
     */
    private final V4MigrationPreferences mV4MigrationPreferencesDomain;
    /**
     * Told to send a subscriber update once the preferences report the migration as finished.
     */
    private final SubscriptionDomain mSubscriptionDomain;

    public V4MigrationRepository(
            @NonNull DatabaseDataSource databaseDataSource,
            @NonNull RadioNetworkDataSource networkDataSource,
            @NonNull V4MigrationMapper migrationMapper,
            @NonNull V4MigrationPreferences v4MigrationPreferencesDomain,
            @NonNull SubscriptionDomain subscriptionDomain,
            @NonNull TimeoutRuleBase timeoutRule
    ) {
        // The timeout rule only goes to CombinedRepository; this class never reads it itself.
        super(timeoutRule);
        mNetworkProcessor = networkDataSource;
        mDatabaseProcessor = databaseDataSource;
        mMigrationMapper = migrationMapper;
        mV4MigrationPreferencesDomain = v4MigrationPreferencesDomain;
        mSubscriptionDomain = subscriptionDomain;
    }

    @Override
    public void fetchAndStoreBookmarks(@NonNull final List<String> subdomains, @NonNull final PlayableType playableType) {
        a_2.b_2 log = a_2.a;
        log.q(TAG);
        log.b("fetchAndStoreBookmarks with: subdomains = [%s], playableType = [%s]", subdomains, playableType);

        // Only STATION and PODCAST start a fetch; any other type is just logged, so no request is
        // made and no preference flag is set for it.
        switch (playableType) {
            case STATION:
                fetchAndStoreBookmarkedStations(subdomains);
                break;

            case PODCAST:
                fetchAndStoreBookmarkedPodcasts(subdomains);
                break;

            default:
                log.q(TAG);
                log.c("Unknown type for bookmarks: [%s]", playableType);
                break;
        }
    }

    @Override
    public void fetchAndStoreRecents(@NonNull final List<String> subdomains, @NonNull final PlayableType playableType) {
        a_2.b_2 log = a_2.a;
        log.q(TAG);
        log.b("fetchAndStoreRecents called with: subdomains = [%s], playableType = [%s]", subdomains, playableType);

        // Same dispatch as for bookmarks; here the station and podcast paths target the
        // last-listened lists instead of the favourites lists.
        switch (playableType) {
            case STATION:
                fetchAndStoreRecentStations(subdomains);
                break;

            case PODCAST:
                fetchAndStoreRecentPodcasts(subdomains);
                break;

            default:
                log.q(TAG);
                log.c("Unknown type for recents: [%s]", playableType);
                break;
        }
    }

    private void fetchAndStoreBookmarkedStations(@NonNull final List<String> subdomains) {
        // observeForever has to run on the main thread and is never removed here, so every later
        // emission of this LiveData calls the callback again.
        fetchStations(subdomains, StaticStationListSystemName.STATIONS_MY_FAVOURITES)
                .observeForever(this::onBookmarkedStationsChanged);
    }

    private void fetchAndStoreRecentStations(@NonNull final List<String> subdomains) {
        fetchStations(subdomains, StaticStationListSystemName.LAST_LISTENED_STATIONS)
                .observeForever(this::onRecentStationsChanged);
    }

    private LiveData<Resource<PlayableListEntity>> fetchPodcasts(@NonNull final List<String> subdomains, @NonNull final StaticPodcastListSystemName systemName) {
        // Unlike fetchStations, this passes 1000 as a second argument to RepoData.of; the key also
        // supplies the list name used when saving.
        final RepoData<ListKey> listRepoData = RepoData.of(new ListKey(systemName), 1000);

        return new SimpleResource<List<PlayableEntity>, PlayableListEntity, ListKey>(listRepoData) {
            @NonNull
            @Override
            public LiveData<List<PlayableEntity>> loadLocalData() {
                // A new MutableLiveData that holds no value, so there is no local copy to read and
                // the list can only come from the network load.
                return new MutableLiveData<>();
            }

            @NonNull
            @Override
            public z<List<PlayableEntity>> loadRemoteData(@NonNull ApiData<ListKey> repoData) {
                // Asks for the given subdomains typed as PODCAST; the list name in repoData is not
                // sent with the request.
                return mNetworkProcessor.getDetailsForPlayables(c_2.k(subdomains), PlayableType.PODCAST);
            }

            @Override
            public void saveRemoteResult(@NonNull List<PlayableEntity> entities, @NonNull ApiData<ListKey> metaData) {
                a_2.b_2 log = a_2.a;
                log.q(TAG);
                log.b("saveRemoteResult called with: entities = [%s]", entities);
                // Saves under the list name taken from the key and passes true as a third
                // argument, where the station path uses the two-argument overload.
                mDatabaseProcessor.savePlayableList(mMigrationMapper.prepare(entities, listRepoData.getKey().getList()), metaData, true);
            }

            @Override
            public boolean validate(@NonNull List<PlayableEntity> entities) {
                a_2.b_2 log = a_2.a;
                log.q(TAG);
                log.b("validate called with: entities = [%s]", entities);
                // validatePlayables trims the list in place, so saveRemoteResult then gets only
                // the entries that passed.
                return validatePlayables(entities, PlayableType.PODCAST);
            }

            @Nullable
            @Override
            public PlayableListEntity map(List<PlayableEntity> data) {
                // Returns null, so the Resource sent to observers carries no list; the callbacks
                // below only log it.
                return null;
            }

            @NonNull
            @Override
            public Resource.Status getStatus(List<PlayableEntity> data) {
                // Reports UPDATED whatever the data holds.
                return Resource.Status.UPDATED;
            }

        }.getMappedResource();
    }

    private void fetchAndStoreBookmarkedPodcasts(@NonNull final List<String> subdomains) {
        fetchPodcasts(subdomains, StaticPodcastListSystemName.PODCASTS_MY_FAVOURITES)
                .observeForever(this::onBookmarkedPodcastsChanged);
    }

    private void fetchAndStoreRecentPodcasts(@NonNull final List<String> subdomains) {
        fetchPodcasts(subdomains, StaticPodcastListSystemName.LAST_LISTENED_PODCASTS)
                .observeForever(this::onRecentPodcastsChanged);
    }

    private LiveData<Resource<PlayableListEntity>> fetchStations(@NonNull final List<String> subdomains, @NonNull final StaticStationListSystemName stationsSystemName) {
        final RepoData<ListKey> listRepoData = RepoData.of(new ListKey(stationsSystemName));

        return new SimpleResource<List<PlayableEntity>, PlayableListEntity, ListKey>(listRepoData) {
            @NonNull
            @Override
            public LiveData<List<PlayableEntity>> loadLocalData() {
                return new MutableLiveData<>();
            }

            @NonNull
            @Override
            public z<List<PlayableEntity>> loadRemoteData(@NonNull ApiData<ListKey> repoData) {
                return mNetworkProcessor.getDetailsForPlayables(c_2.k(subdomains), PlayableType.STATION);
            }

            @Override
            public void saveRemoteResult(@NonNull List<PlayableEntity> entities, @NonNull ApiData<ListKey> metaData) {
                a_2.b_2 log = a_2.a;
                log.q(TAG);
                log.b("saveRemoteResult called with: entities = [%s]", entities);
                // The mapper gets the station list name directly, where the podcast path passes
                // the name taken from its key.
                mDatabaseProcessor.savePlayableList(mMigrationMapper.prepare(entities, stationsSystemName), metaData);
            }

            @Override
            public boolean validate(@NonNull List<PlayableEntity> entities) {
                a_2.b_2 log = a_2.a;
                log.q(TAG);
                log.b("validate called with: entities = [%s]", entities);
                return validatePlayables(entities, PlayableType.STATION);
            }

            @Nullable
            @Override
            public PlayableListEntity map(List<PlayableEntity> data) {
                return null;
            }

            @NonNull
            @Override
            public Resource.Status getStatus(List<PlayableEntity> data) {
                return Resource.Status.UPDATED;
            }
        }.getMappedResource();
    }

    /**
     * Returns false only for an empty list. Otherwise it removes invalid entries in place and
     * returns true even if none are left. For example, three entries with one invalid leave two
     * and return true, and two invalid entries leave an empty list that still returns true.
     */
    private boolean validatePlayables(List<PlayableEntity> body, PlayableType type) {
        // A null list or type throws NullPointerException here instead of being treated as
        // invalid.
        Objects.requireNonNull(body);
        Objects.requireNonNull(type);

        if (body.isEmpty()) {
            a_2.b_2 log = a_2.a;
            log.q(TAG);
            log.n("API Data invalid, expected non-empty result, but found [%s]", body);
            return false;
        }

        // Drop entries that are not valid for the requested type
        Iterator<PlayableEntity> iterator = body.iterator();
        // Removing through the iterator avoids ConcurrentModificationException, but the list must
        // allow removal; an unmodifiable list would throw UnsupportedOperationException.
        while (iterator.hasNext()) {
            if (!PlayableEntity.validate(iterator.next(), type)) {
                iterator.remove();
            }
        }

        a_2.b_2 log = a_2.a;
        log.q(TAG);
        log.b("API Data is valid");
        return true;
    }

    /**
     * Sets the favourite-stations flag without looking at the resource's status, so any emission,
     * even one without data, marks this list as migrated.
     */
    private void onBookmarkedStationsChanged(@NonNull final Resource<PlayableListEntity> playableListEntityResource) {
        a_2.b_2 log = a_2.a;
        log.q(TAG);
        log.b("fetchAndStoreBookmarks.onChanged() with: playableListEntityResource = [%s]", playableListEntityResource);
        mV4MigrationPreferencesDomain.setV4MigrationFavoriteStations();
        checkFinished();
    }

    /**
     * Marks the last-heard stations as migrated on any emission, the same way as the favourites
     * callback.
     */
    private void onRecentStationsChanged(@NonNull final Resource<PlayableListEntity> playableListEntityResource) {
        a_2.b_2 log = a_2.a;
        log.q(TAG);
        log.b("fetchAndStoreRecents.onChanged called with: playableListEntityResource = [%s]", playableListEntityResource);
        mV4MigrationPreferencesDomain.setV4MigrationLastHeardStations();
        checkFinished();
    }

    /**
     * Marks favourite podcasts as migrated on any emission, without checking whether anything was
     * saved.
     */
    private void onBookmarkedPodcastsChanged(@NonNull final Resource<PlayableListEntity> playableListEntityResource) {
        a_2.b_2 log = a_2.a;
        log.q(TAG);
        log.b("fetchAndStoreBookmarks.onChanged() with: playableListEntityResource = [%s]", playableListEntityResource);
        mV4MigrationPreferencesDomain.setV4MigrationFavoritePodcasts();
        checkFinished();
    }

    /**
     * Marks last-heard podcasts as migrated on any emission, and then checks for overall
     * completion.
     */
    private void onRecentPodcastsChanged(@NonNull final Resource<PlayableListEntity> playableListEntityResource) {
        a_2.b_2 log = a_2.a;
        log.q(TAG);
        log.b("fetchAndStoreRecents.onChanged called with: playableListEntityResource = [%s]", playableListEntityResource);
        mV4MigrationPreferencesDomain.setV4MigrationLastHeardPodcasts();
        checkFinished();
    }

    /**
     * Runs after each flag is set, so completion is checked after every list. Once the preferences
     * report finished, each later emission from any observer sends the subscriber update again.
     */
    private void checkFinished() {
        if (mV4MigrationPreferencesDomain.isV4MigrationFinished()) {
            mSubscriptionDomain.sendSubscriberUpdate();
        }
    }
}
