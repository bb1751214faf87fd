/*
 * Packs many single-argument callbacks into one Action4: the constructor stores a target and a
 * case id, and invoke switches on that id, casts the target and the argument to the types that
 * case expects, and runs the case. The cases feed observed values into song, tag and station
 * screens and the play button, and read episodes, subscriptions and the single user row from a
 * database connection. Others build JSON field maps and serializer descriptors, give owners to
 * screen stacks and route wallet results. A handler whose target does not match its id fails with
 * ClassCastException when invoked. Case 18 creates a case 17 handler to serve as its local data
 * loader.
 */
package unnamed;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.FrameLayout;

import com.urbanairship.actions.WalletLoadingActivity;
import com.urbanairship.json.JsonValue;

import de.calteto.android.appbase.ui.fragment.SongFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationDetailFragment;
import de.calteto.android.appbase.ui.fragment.StationsLocalFullListFragment;
import de.calteto.android.appbase.ui.fragment.StickyPlayerFragment;
import de.calteto.android.appbase.ui.views.RadioNetGradient;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;
import de.calteto.android.base.models.Episode;
import de.calteto.android.base.models.EpisodeBookmarkUserData;
import de.calteto.android.base.models.EpisodeCoreData;
import de.calteto.android.base.models.EpisodeExternalData;
import de.calteto.android.base.models.EpisodeRecentUserData;
import de.calteto.android.base.models.EpisodeUserData;
import de.calteto.android.base.models.GoogleSubscription;
import de.calteto.android.base.models.Station;
import de.calteto.android.base.models.Subscription;
import de.calteto.android.base.models.SubscriptionData;
import de.calteto.android.base.models.SubscriptionStatus;
import de.calteto.android.base.models.User;
import de.calteto.android.data.database.converters.FieldConverters$toAuthProcedures$listType$1;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ResultHandler implements Action4 {
    /**
     * Selects the case that invoke runs; the ids 0 to 20 each have their own case, and any other
     * value falls to the wallet default.
     */
    public final int $r8$classId;
    /**
     * The object that the selected case casts and acts on; its type must match the id, for example
     * a SongFullListFragment for id 2, or invoke throws ClassCastException.
     */
    public final Object target;

    /**
     * The arguments come in the order target, then id, as in the ResultHandler(repository, 17)
     * that case 18 builds.
     */
    public ResultHandler(Object target, int i) {
        this.$r8$classId = i;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases that run only for their effect return Unit.INSTANCE. Cases 4, 5, 11, 14, 15, 17,
        // 18 and 19 return computed values, and the unreachable branches of cases 2 and 13 return
        // null.
        switch (this.$r8$classId) {
            case 0:
                ((ObservableValue) this.target).setValue(obj);
                return Unit.INSTANCE;
            case 1:
                SyncedSource syncedSource = (SyncedSource) this.target;
                // The lock spans reading the current state, creating a missing holder and the
                // update, so two calls through this case cannot both find holder null and register
                // two holders for one key.
                synchronized (syncedSource.lock) {
                    SourceState state = syncedSource.current;
                    Object key = state.key;
                    int version = state.version;
                    ValueHolder holder = state.holder;
                    if (holder == null) {
                        // the holder for the current key is created and registered on first use
                        holder = new ValueHolder();
                        state.holder = holder;
                        state.registry.register(key, holder);
                    }
                    // The version and key passed here come from the same state read under the
                    // lock, so the value is paired with the holder of that key.
                    state.update(obj, version, key, holder);
                }
                return Unit.INSTANCE;
            case 2:
                SongFullListFragment songFullListFragment = (SongFullListFragment) this.target;
                Resource resource = (Resource) obj;
                Object[] objArr = {resource};
                Logger logger = LogHolder.log;
                logger.debug("observe getSongListFull -> [%s]", objArr);
                // A Loading result changes nothing. Empty and Error set the content frame's view
                // state to 0 when the view exists, Success renders the list, and any other
                // Resource goes to Assertions.unreachable.
                if (!resource.equals(ResourceLoading.INSTANCE)) {
                    if (!resource.equals(ResourceEmpty.INSTANCE) && !(resource instanceof ResourceError)) {
                        if (!(resource instanceof ResourceSuccess)) {
                            Assertions.unreachable();
                            return null;
                        }
                        List items = (List) ((ResourceSuccess) resource).data;
                        Collection lastItems = songFullListFragment.lastItems;
                        // A non-empty list on screen is not replaced by an empty success: with 5
                        // songs shown and 0 received, nothing changes, but with none shown, an
                        // empty result is rendered with its title.
                        if (lastItems == null || lastItems.isEmpty() || !items.isEmpty()) {
                            songFullListFragment.lastItems = items;
                            String title = songFullListFragment.getString(2132018113);
                            logger.debug("renderItems() called with: listTitle = [%s], items = [%s]", new Object[]{title, items});
                            songFullListFragment.setListTitle(title);
                            SongAdapter songAdapter = songFullListFragment.adapter;
                            if (songAdapter == null) {
                                Objects2.throwUninitializedProperty("adapter");
                                // This throw runs only if throwUninitializedProperty returns, and
                                // it then raises NullPointerException, so the adapter is never
                                // used while it is null.
                                throw null;
                            }
                            ArrayList arrayList = songAdapter.items;
                            // The adapter's own list is refilled in place and the adapter is then
                            // told that its whole data set changed, so it keeps the same list
                            // object.
                            arrayList.clear();
                            arrayList.addAll(items);
                            songAdapter.notifyDataSetChanged();
                        }
                    } else if (songFullListFragment.getView() != null) {
                        // The binding is touched only while the fragment still has a view, so an
                        // empty or error result that arrives after the view is gone is ignored.
                        FragmentTagBinding fragmentTagBinding = songFullListFragment.binding;
                        ViewUtils.setViewState((FrameLayout) fragmentTagBinding.contentFrame, 0);
                    }
                }
                return Unit.INSTANCE;
            case 3:
                SongShortListFragment songShortListFragment = (SongShortListFragment) this.target;
                Object[] objArr2 = {(Resource) obj};
                Logger logger2 = LogHolder.log;
                logger2.debug("observe getSongList -> [%s]", objArr2);
                // Unlike the full list, loading hides the content here, and every non-success
                // result other than loading also hides it.
                if (obj instanceof ResourceLoading) {
                    songShortListFragment.setContentVisible(false);
                } else if (obj instanceof ResourceSuccess) {
                    String title2 = songShortListFragment.getString(2132018113);
                    List items2 = (List) ((ResourceSuccess) obj).data;
                    Object[] objArr3 = new Object[3];
                    objArr3[0] = items2 != null ? Integer.valueOf(items2.size()) : null;
                    objArr3[1] = title2;
                    objArr3[2] = items2;
                    logger2.debug("renderItems(%d) with listTitle = %s, items = [%s]", objArr3);
                    // A null or empty success hides the section instead of showing an empty list.
                    if (items2 == null || items2.isEmpty()) {
                        songShortListFragment.hideContent();
                    } else {
                        songShortListFragment.setContentVisible(true);
                        songShortListFragment.header.setTitle(title2);
                        SongAdapter songAdapter2 = songShortListFragment.adapter;
                        if (songAdapter2 == null) {
                            Objects2.throwUninitializedProperty("adapter");
                            throw null;
                        }
                        ArrayList arrayList2 = songAdapter2.items;
                        arrayList2.clear();
                        arrayList2.addAll(items2);
                        songAdapter2.notifyDataSetChanged();
                    }
                } else {
                    songShortListFragment.hideContent();
                }
                return Unit.INSTANCE;
            case 4:
                JsonEntryMap jsonMap = (JsonEntryMap) this.target;
                FieldState fieldState = (FieldState) obj;
                // The capacity comes from capacityFor applied to the entry count from
                // sizeOrDefault, with 10 as that helper's fallback, and is raised to at least 16.
                int capacity = MapUtils.capacityFor(CollectionUtils.sizeOrDefault(jsonMap, 10));
                int initialCapacity = capacity < 16 ? 16 : capacity;
                Map map = new LinkedHashMap(initialCapacity);
                // LinkedHashMap keeps the entries' iteration order. Each value becomes a JsonField
                // with a fresh IdGenerator id, and a repeated key keeps only its last field.
                for (Map.Entry entry : (Iterable<Map.Entry>) (Iterable) jsonMap) {
                    map.put(entry.getKey(),
                            new JsonField(IdGenerator.newId(), (String) entry.getKey(), (JsonValue) entry.getValue()));
                }
                // The new map is handed to FieldState.withFields together with the incoming state,
                // and the result of that call is the case's return value.
                return FieldState.withFields(fieldState, map);
            case 5:
                EpisodeUserDataLoader episodeUserDataLoader = (EpisodeUserDataLoader) this.target;
                DbConnection connection = (DbConnection) obj;
                // Selects episodes of podcasts that are both favorites and marked for auto
                // download, newest publishDate first.
                DbStatement statement = connection.prepare("SELECT e.* FROM EpisodeCoreData e INNER JOIN PodcastCoreData p ON p.id = e.parentId JOIN PodcastFavoriteUserData fu ON (p.id = fu.favoriteId)JOIN PodcastUserData u on (p.id = u.podcastId) AND u.isAutoDownload ORDER BY e.publishDate DESC");
                try {
                    // Column indexes are looked up by name once, before any row is read, and
                    // reused for every row.
                    int idIndex = DimensionResources.columnIndexOf(statement, "id");
                    int titleIndex = DimensionResources.columnIndexOf(statement, "title");
                    int logo44Index = DimensionResources.columnIndexOf(statement, "logo44x44");
                    int logo100Index = DimensionResources.columnIndexOf(statement, "logo100x100");
                    int logo175Index = DimensionResources.columnIndexOf(statement, "logo175x175");
                    int logo300Index = DimensionResources.columnIndexOf(statement, "logo300x300");
                    int logo630Index = DimensionResources.columnIndexOf(statement, "logo630x630");
                    int logo1200Index = DimensionResources.columnIndexOf(statement, "logo1200x1200");
                    int logo2160Index = DimensionResources.columnIndexOf(statement, "logo2160x2160");
                    int strikingColor1Index = DimensionResources.columnIndexOf(statement, "strikingColor1");
                    int strikingColor2Index = DimensionResources.columnIndexOf(statement, "strikingColor2");
                    int parentTitleIndex = DimensionResources.columnIndexOf(statement, "parentTitle");
                    int descriptionIndex = DimensionResources.columnIndexOf(statement, "description");
                    int parentIdIndex = DimensionResources.columnIndexOf(statement, "parentId");
                    int publishDateIndex = DimensionResources.columnIndexOf(statement, "publishDate");
                    int durationIndex = DimensionResources.columnIndexOf(statement, "duration");
                    int urlIndex = DimensionResources.columnIndexOf(statement, "url");
                    LookupMap userDataMap = new LookupMap(0);
                    LookupMap externalDataMap = new LookupMap(0);
                    LookupMap bookmarkDataMap = new LookupMap(0);
                    LookupMap recentDataMap = new LookupMap(0);
                    // first pass collects the episode ids whose related rows are loaded into the maps
                    while (statement.step()) {
                        // Each id is put as a key with a null value, so the four maps share one
                        // key set before they are passed to the four loaders below.
                        userDataMap.put(statement.getText(idIndex), null);
                        externalDataMap.put(statement.getText(idIndex), null);
                        bookmarkDataMap.put(statement.getText(idIndex), null);
                        recentDataMap.put(statement.getText(idIndex), null);
                    }
                    // reset rewinds the statement so that the second loop reads the same rows
                    // again without preparing the query twice.
                    statement.reset();
                    // All four loaders must run before the second pass, because each Episode takes
                    // its related data from these maps by id.
                    episodeUserDataLoader.loadUserData(connection, userDataMap);
                    episodeUserDataLoader.loadExternalData(connection, externalDataMap);
                    episodeUserDataLoader.loadBookmarkUserData(connection, bookmarkDataMap);
                    episodeUserDataLoader.loadRecentUserData(connection, recentDataMap);
                    ArrayList episodes = new ArrayList();
                    while (statement.step()) {
                        String id = statement.getText(idIndex);
                        String title = statement.getText(titleIndex);
                        // Optional columns go through isNull checks so that SQL NULL becomes a
                        // Java null; id, title and parentId are read without such a check.
                        String logo44 = statement.isNull(logo44Index) ? null : statement.getText(logo44Index);
                        String logo100 = statement.isNull(logo100Index) ? null : statement.getText(logo100Index);
                        String logo175 = statement.isNull(logo175Index) ? null : statement.getText(logo175Index);
                        String logo300 = statement.isNull(logo300Index) ? null : statement.getText(logo300Index);
                        String logo630 = statement.isNull(logo630Index) ? null : statement.getText(logo630Index);
                        String logo1200 = statement.isNull(logo1200Index) ? null : statement.getText(logo1200Index);
                        String logo2160 = statement.isNull(logo2160Index) ? null : statement.getText(logo2160Index);
                        String strikingColor1 = statement.isNull(strikingColor1Index) ? null : statement.getText(strikingColor1Index);
                        String strikingColor2 = statement.isNull(strikingColor2Index) ? null : statement.getText(strikingColor2Index);
                        String parentTitle = statement.isNull(parentTitleIndex) ? null : statement.getText(parentTitleIndex);
                        String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                        String parentId = statement.getText(parentIdIndex);
                        Long publishDate = statement.isNull(publishDateIndex) ? null : Long.valueOf(statement.getLong(publishDateIndex));
                        // The duration is read as a long and narrowed to int, so a value beyond
                        // the int range wraps.
                        Integer duration = statement.isNull(durationIndex) ? null : Integer.valueOf((int) statement.getLong(durationIndex));
                        String url = statement.isNull(urlIndex) ? null : statement.getText(urlIndex);
                        EpisodeCoreData episodeCoreData = new EpisodeCoreData(id, title, logo44, logo100, logo175, logo300, logo630, logo1200, logo2160, strikingColor1, strikingColor2, parentTitle, description, parentId, publishDate, duration, url);
                        // An id that the loader left at null gives a null part in the Episode
                        // rather than an error.
                        EpisodeUserData episodeUserData = (EpisodeUserData) userDataMap.get(statement.getText(idIndex));
                        EpisodeExternalData episodeExternalData = (EpisodeExternalData) externalDataMap.get(statement.getText(idIndex));
                        EpisodeBookmarkUserData episodeBookmarkUserData = (EpisodeBookmarkUserData) bookmarkDataMap.get(statement.getText(idIndex));
                        EpisodeRecentUserData episodeRecentUserData = (EpisodeRecentUserData) recentDataMap.get(statement.getText(idIndex));
                        episodes.add(new Episode(episodeCoreData, episodeUserData, episodeExternalData, episodeBookmarkUserData, episodeRecentUserData));
                    }
                    return episodes;
                } finally {
                    // finally closes the statement both on the normal return and on any exception
                    // from reading or loading.
                    statement.close();
                }
            case 6:
                StationDetailFragment stationDetailFragment = (StationDetailFragment) this.target;
                Station station = (Station) obj;
                // The station is shown first, and then the header gradient takes the station's
                // striking colors.
                stationDetailFragment.showStation(station);
                StationDetailBinding stationDetailBinding = stationDetailFragment.binding;
                ((RadioNetGradient) ((DatabaseCacheIndex) stationDetailBinding.header).gradient).setStrikingColors(station.getStrikingColors());
                return Unit.INSTANCE;
            case 7:
                StationsLocalFullListFragment stationsLocalFullListFragment = (StationsLocalFullListFragment) this.target;
                Location location = (Location) obj;
                LogHolder.log.info("getLastLocation success: [%s]", new Object[]{location});
                // A successful location lookup starts loading the local station list for that
                // location.
                stationsLocalFullListFragment.doLoadLocalList(location);
                return Unit.INSTANCE;
            case 8:
                NearbyStationsFragment nearbyStationsFragment = (NearbyStationsFragment) this.target;
                Location location2 = (Location) obj;
                NearbyStationsCompanion companion = NearbyStationsFragment.Companion;
                LogHolder.log.info("getLastLocation success: [%s]", new Object[]{location2});
                // This follows the same flow as case 7, for the nearby stations fragment.
                nearbyStationsFragment.loadNearbyStations(location2);
                return Unit.INSTANCE;
            case 9:
                PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) this.target;
                PlayPauseButton playPauseButton = (PlayPauseButton) obj;
                // Here the target is the playback state and the argument is the button, the
                // reverse of most cases; only the state's integer code is passed on.
                playPauseButton.updatePlaybackState(playbackStateCompat.getState());
                return Unit.INSTANCE;
            case 10:
                StickyPlayerFragment stickyPlayerFragment = (StickyPlayerFragment) this.target;
                ((PlayPauseButton) obj).setUpPlayButton("StickyPlayerFragment", MediaIdentifierUtils.identifierOf(stickyPlayerFragment.currentDescription()), stickyPlayerFragment);
                return Unit.INSTANCE;
            case 11:
                SubscriptionDao subscriptionDao = (SubscriptionDao) this.target;
                DbConnection connection2 = (DbConnection) obj;
                // The LEFT JOIN keeps subscriptions that have no Google row; the four selected
                // columns are read by position, 0 to 3.
                DbStatement statement2 = connection2.prepare("SELECT `id`, `status`, `originalTransactionId`, `fastspringSubscriptionId` FROM (SELECT * FROM SubscriptionData s LEFT JOIN GoogleSubscription g ON (s.id = g.googleSubscriptionId))");
                try {
                    LongKeyMap googleSubscriptions = new LongKeyMap((Object) null);
                    // The first pass records each row's id from column 0 in googleSubscriptions
                    // before reset rewinds the statement for the second pass.
                    while (statement2.step()) {
                        googleSubscriptions.put(null, statement2.getLong(0));
                    }
                    statement2.reset();
                    // loadGoogleSubscriptions receives the collected ids and must run before the
                    // rows are built, since each row looks up its Google subscription by the same
                    // id.
                    subscriptionDao.loadGoogleSubscriptions(connection2, googleSubscriptions);
                    ArrayList subscriptions = new ArrayList();
                    while (statement2.step()) {
                        long subscriptionId = statement2.getLong(0);
                        String statusName = statement2.getText(1);
                        SubscriptionStatus subscriptionStatus;
                        // Only the texts ACTIVE and CANCELED convert. Any other status, for
                        // example PAUSED, throws IllegalArgumentException naming it, and finally
                        // still closes the statement.
                        if (Objects2.areEqual(statusName, "ACTIVE")) {
                            subscriptionStatus = SubscriptionStatus.ACTIVE;
                        } else if (Objects2.areEqual(statusName, "CANCELED")) {
                            subscriptionStatus = SubscriptionStatus.CANCELED;
                        } else {
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + statusName);
                        }
                        // Columns 2 and 3 may be NULL and become Java nulls; the Google
                        // subscription is looked up again by the id in column 0.
                        subscriptions.add(new Subscription(new SubscriptionData(subscriptionId, subscriptionStatus, statement2.isNull(2) ? null : statement2.getText(2), statement2.isNull(3) ? null : statement2.getText(3)), (GoogleSubscription) googleSubscriptions.get(statement2.getLong(0))));
                    }
                    return subscriptions;
                } finally {
                    statement2.close();
                }
            case 12:
                Function2 function2 = (Function2) this.target;
                InvocationHandlerAdapter handlerAdapter = AdapterDefaults.DEFAULT;
                ValueChange valueChange = (ValueChange) obj;
                // The callback receives the state's current value and the raw value converted by
                // the default adapter's converter, in that order.
                function2.invoke(valueChange.state.getValue(), ((Action4) handlerAdapter.converter).invoke(valueChange.rawValue));
                return Unit.INSTANCE;
            case 13:
                TagListFragment tagListFragment = (TagListFragment) this.target;
                Resource resource3 = (Resource) obj;
                Logger logger3 = LogHolder.log;
                TagType tagType = tagListFragment.tagType;
                // tagType must be set before results arrive; otherwise throwUninitializedProperty
                // is called.
                if (tagType == null) {
                    Objects2.throwUninitializedProperty("tagType");
                    throw null;
                }
                logger3.debug("observe getTags for mTagType [%s] -> [%s]", new Object[]{tagType, resource3});
                // A success with tags shows them and sets the title. An empty success, and every
                // other result except loading, hides the content, while loading leaves the screen
                // as it is.
                if (resource3 instanceof ResourceSuccess) {
                    Collection tags = (List) ((ResourceSuccess) resource3).data;
                    if (!tags.isEmpty()) {
                        logger3.debug("updateTagList called with: tags = %s", new Object[]{tags});
                        tagListFragment.setContentVisible(true);
                        TagAdapter tagAdapter = tagListFragment.adapter;
                        if (tagAdapter == null) {
                            Objects2.throwUninitializedProperty("adapter");
                            throw null;
                        }
                        ArrayList tagItems = tagAdapter.items;
                        tagItems.clear();
                        tagItems.addAll(tags);
                        tagAdapter.notifyDataSetChanged();
                        TagType tagType2 = tagListFragment.tagType;
                        if (tagType2 == null) {
                            Objects2.throwUninitializedProperty("tagType");
                            throw null;
                        }
                        int titleRes;
                        // Each of the seven ordinals 0 to 6 maps to its own title string; any
                        // further constant reaches Assertions.unreachable.
                        switch (tagType2.ordinal()) {
                            case 0:
                                titleRes = 2132017606;
                                break;
                            case 1:
                                titleRes = 2132017607;
                                break;
                            case 2:
                                titleRes = 2132017609;
                                break;
                            case 3:
                                titleRes = 2132017605;
                                break;
                            case 4:
                                titleRes = 2132017608;
                                break;
                            case 5:
                                titleRes = 2132017610;
                                break;
                            case 6:
                                titleRes = 2132017604;
                                break;
                            default:
                                Assertions.unreachable();
                                return null;
                        }
                        String tagTitle = tagListFragment.getString(titleRes);
                        // The title is kept on the fragment as well as shown in the header.
                        tagListFragment.title = tagTitle;
                        tagListFragment.header.setTitle(tagTitle);
                    } else {
                        tagListFragment.hideContent();
                    }
                } else if (!Objects2.areEqual(resource3, ResourceLoading.INSTANCE)) {
                    tagListFragment.hideContent();
                }
                return Unit.INSTANCE;
            case 14:
                ScreenOwner screenOwner = (ScreenOwner) this.target;
                ScreenStack screenStack = (ScreenStack) obj;
                ScreenSpec top = (ScreenSpec) screenStack.top;
                // A primary or secondary top spec without an owner is replaced by a copy with the
                // same id and options and with screenOwner as its owner. For example,
                // Primary(home, null, opts) becomes Primary(home, screenOwner, opts). Specs that
                // already have an owner, and other spec types, leave the stack unchanged.
                if (top instanceof PrimaryScreenSpec) {
                    PrimaryScreenSpec primary = (PrimaryScreenSpec) top;
                    if (primary.owner == null) {
                        String primaryId = primary.id;
                        ScreenOptions primaryOptions = primary.options;
                        // The primary branch returns at once, while the secondary branch below
                        // reassigns screenStack and falls through to the shared return.
                        return ScreenStack.copy(screenStack, new PrimaryScreenSpec(primaryId, screenOwner, primaryOptions), 0, 14);
                    }
                }
                if (top instanceof SecondaryScreenSpec) {
                    SecondaryScreenSpec secondary = (SecondaryScreenSpec) top;
                    if (secondary.owner == null) {
                        String secondaryId = secondary.id;
                        ScreenOptions secondaryOptions = secondary.options;
                        screenStack = ScreenStack.copy(screenStack, new SecondaryScreenSpec(secondaryId, screenOwner, secondaryOptions), 0, 14);
                    }
                }
                return screenStack;
            case 15:
                InjectionTarget injectionTarget = (InjectionTarget) this.target;
                ParameterList parameters = (ParameterList) obj;
                return new ParameterLambda((Object) injectionTarget, 5);
            case 16:
                TripleCodec tripleCodec = (TripleCodec) this.target;
                DescriptorBuilder builder = (DescriptorBuilder) obj;
                // Elements are added in the order first, second, third, each described by the
                // matching serializer of the codec.
                builder.element("first", tripleCodec.firstSerializer.getDescriptor());
                builder.element("second", tripleCodec.secondSerializer.getDescriptor());
                builder.element("third", tripleCodec.thirdSerializer.getDescriptor());
                return Unit.INSTANCE;
            case 17:
                MediaSyncRepository mediaSyncRepository = (MediaSyncRepository) this.target;
                ApiInterestHolder apiInterestHolder = (ApiInterestHolder) obj;
                LogHolder.log.debug("getRecentStations loadLocalData: repoData = %s", new Object[]{apiInterestHolder});
                // The holder argument is only logged; the result is the DAO's recent stations,
                // which case 18 uses as its local data source.
                return mediaSyncRepository.stationDao.recentStations();
            case 18:
                UserSessionManager userSessionManager = (UserSessionManager) this.target;
                String value = (String) obj;
                MediaSyncRepository repository = userSessionManager.repository;
                MediaQuery mediaQuery = new MediaQuery(MediaType.STATION);
                // Loads station media for the string argument. The request holder queries
                // MediaType.STATION, local data come from a case 17 handler on the same
                // repository, and the remote fetch and save calls wrap that repository too.
                return ResourceFlows.load(repository, new ApiInterestHolder(mediaQuery, null, null), new ResultHandler(repository, 17),
                        new RemoteFetchCall(repository, value, null, 1), new RemoteSaveCall(repository, null, 1), new FetchPolicy(0));
            case 19:
                UserDao userDao = (UserDao) this.target;
                DbConnection connection3 = (DbConnection) obj;
                // LIMIT 1 means that at most the first row becomes a User; when there is no row,
                // null is returned.
                DbStatement statement3 = connection3.prepare("SELECT * FROM User LIMIT 1");
                try {
                    int userIdIndex = DimensionResources.columnIndexOf(statement3, "id");
                    int emailIndex = DimensionResources.columnIndexOf(statement3, "email");
                    int authProceduresIndex = DimensionResources.columnIndexOf(statement3, "authProcedures");
                    int createdAtIndex = DimensionResources.columnIndexOf(statement3, "createdAtMilliseconds");
                    User user = null;
                    if (statement3.step()) {
                        String userId = statement3.getText(userIdIndex);
                        String email = statement3.getText(emailIndex);
                        String authProceduresJson = statement3.isNull(authProceduresIndex) ? null : statement3.getText(authProceduresIndex);
                        JsonFieldConverters converters = (JsonFieldConverters) userDao.converters.getValue();
                        List authProcedures = null;
                        // authProcedures is parsed from JSON with Gson into the list type taken
                        // from the converter's type token. A NULL column, or JSON that parses to
                        // null, throws IllegalStateException.
                        if (authProceduresJson != null) {
                            Type listType = new FieldConverters$toAuthProcedures$listType$1().b;
                            authProcedures = (List) converters.gson.fromJson(authProceduresJson, listType);
                        }
                        if (authProcedures == null) {
                            throw new IllegalStateException("Expected NON-NULL 'kotlin.collections.List<de.calteto.android.base.models.AuthProcedure>', but it was NULL.");
                        }
                        long createdAt = statement3.getLong(createdAtIndex);
                        user = new User(userId, email, authProcedures, createdAt);
                    }
                    return user;
                } finally {
                    statement3.close();
                }
            case 20:
                ((IntegerReceiver) this.target).accept((Integer) obj);
                return Unit.INSTANCE;
            default:
                WalletLoadingActivity walletLoadingActivity = (WalletLoadingActivity) this.target;
                WalletResult walletResult = (WalletResult) obj;
                int activityCode = WalletLoadingActivity.P;
                Uri uri = walletResult.uri;
                // A VIEW intent opens the wallet URI only when there is no error and a URI is
                // present; otherwise the activity finishes.
                if (walletResult.error == null && uri != null) {
                    walletLoadingActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                } else {
                    walletLoadingActivity.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
