/*
 * Wraps the backend's Retrofit interfaces in blocking calls that the data layer uses to load
 * stations, podcasts, episodes, tags, search results and recommendations, and to read and write
 * per-user data such as recents, favorites, permissions and subscriptions. Most public methods
 * build the request from an ApiData, RepoData or key object, send it with Call.execute() and hand
 * back the Retrofit Response, so callers must stay off the Android main thread and check the
 * status themselves. List requests pass through verifyCount and verifyOffset to keep paging values
 * in range, and static list names are dispatched to their own endpoints. Two generic helpers merge
 * results: one walks a paged endpoint until the data runs out, the other splits long id lists into
 * several GET requests.
 */
package de.calteto.android.data.datasources

import android.location.Location
import android.text.TextUtils

import de.calteto.android.base.consts.FavoriteSyncType
import de.calteto.android.base.consts.MediaType
import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.consts.PodcastListSystemName
import de.calteto.android.base.consts.StaticPodcastListSystemName
import de.calteto.android.base.consts.StaticPodcastListSystemName.PODCASTS_BY_AUTHOR
import de.calteto.android.base.consts.StaticPodcastListSystemName.PODCASTS_NEWCOMERS
import de.calteto.android.base.consts.StaticPodcastListSystemName.PODCASTS_OF_STATIONS
import de.calteto.android.base.consts.StaticPodcastListSystemName.PODCASTS_TOP
import de.calteto.android.base.consts.StaticPodcastListSystemName.PODCASTS_TRENDING
import de.calteto.android.base.consts.StaticStationListSystemName
import de.calteto.android.base.consts.StaticStationListSystemName.STATIONS_IN_FAMILY
import de.calteto.android.base.consts.StaticStationListSystemName.STATIONS_LOCAL
import de.calteto.android.base.consts.StaticStationListSystemName.STATIONS_SIMILAR
import de.calteto.android.base.consts.StationListSystemName
import de.calteto.android.base.data.packets.EpisodeListKey
import de.calteto.android.base.data.packets.ListKey
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.data.packets.SearchKey
import de.calteto.android.base.data.packets.SongKey
import de.calteto.android.base.data.packets.TagKey
import de.calteto.android.base.data.packets.UserIdentifierKey
import de.calteto.android.base.data.packets.UserIdentifierKey.AccessTokenKey
import de.calteto.android.base.data.packets.UserIdentifierKey.PurchaseTokenKey
import de.calteto.android.base.models.NowPlaying
import de.calteto.android.data.remote.ApiContainerEntity
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.remote.ApiEntity
import de.calteto.android.data.remote.RecommendationApiEntity
import de.calteto.android.data.remote.TagPodcastListApiEntity
import de.calteto.android.data.remote.TagStationListApiEntity
import de.calteto.android.data.remote.api.CoreApi
import de.calteto.android.data.remote.api.CoreApiNonCached
import de.calteto.android.data.remote.media.EpisodeApiWrapper
import de.calteto.android.data.remote.media.NowPlayingApiEntity
import de.calteto.android.data.remote.media.PlayableApiEntity
import de.calteto.android.data.remote.media.PlayableListApiEntity
import de.calteto.android.data.remote.media.SongApiEntity
import de.calteto.android.data.remote.subscription.GoogleSubscriptionApiEntity
import de.calteto.android.data.remote.subscription.SubscriptionListApiEntity
import de.calteto.android.data.remote.subscription.SubscriptionUpdate
import de.calteto.android.data.remote.subscription.SubscriptionWrapperApiEntity
import de.calteto.android.data.remote.user.FavoriteItemApiEntity
import de.calteto.android.data.remote.user.FavoriteItemApiEntityHolder
import de.calteto.android.data.remote.user.PermissionsListApiEntity
import de.calteto.android.data.remote.user.RecentItem
import de.calteto.android.data.remote.user.RecentItemApiEntity
import de.calteto.android.data.remote.user.RecentItemApiEntityHolder
import de.calteto.android.data.remote.user.UserApiEntity
import de.calteto.android.data.utils.createBearer

import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Collections
import java.util.HashMap

import retrofit2.Call
import retrofit2.Response

import unnamed.AppLogger
import unnamed.ArgumentErrors
import unnamed.CrashReporter
import unnamed.ExceptionUtils
import unnamed.IdListSplitter
import unnamed.ItemErrors
import unnamed.LocaleHelper
import unnamed.MessageErrors
import unnamed.UnitValue

/**
 * Holds no mutable state; api serves catalog, tag, search, episode and recommendation requests and
 * the podcast follow update, while apiNonCached serves now-playing, songs and every call that
 * carries a user's access or purchase token.
 */
class RadioNetworkDataSource(
    private val api: CoreApi,
    private val apiNonCached: CoreApiNonCached,
) {

    /**
     * Sends the sanitized now playing text of the given station to the backend
     */
    @Throws(IOException::class)
    fun setNowPlaying(nowPlaying: NowPlaying) {
        val identifier = nowPlaying.identifier
        if (identifier.type == MediaType.STATION) { // only stations are reported
            // sanitize trims, cuts to 1000 characters and strips angle brackets and control
            // characters, so text made only of such characters ends up empty and no request is
            // sent.
            val nowPlayingText: String = sanitize(nowPlaying.text)
            if (nowPlayingText.isNotBlank()) {
                AppLogger.debug("setNowPlaying with %s -> %s", identifier, nowPlayingText)
                // The Response is not returned; an IOException from execute() propagates to the
                // caller as declared.
                apiNonCached.putStationNowPlaying(identifier.slug, nowPlayingText).execute()
            }
        }
    }

    /**
     * Registers the given podcast ids as follows for one subscriber; the call is skipped when
     * either the channel id or the app key is empty, and exceptions from the request are logged
     * and reported instead of being thrown.
     */
    fun sendPodcastFollows(
        podcastIds: List<String>,
        airshipChannelId: String,
        airshipAppKey: String
    ) {
        AppLogger.info("sendPodcastFollows with %s", podcastIds)
        // The ids are logged before this check, so skipped calls still leave a trace.
        if (airshipChannelId.isEmpty()) {
            return
        }
        if (airshipAppKey.isEmpty()) {
            return
        }
        // Catches every Exception from building or executing the request, including IOException,
        // and reports it with the id list attached.
        try {
            api.putPodcastSubscriptions(
                HashMap<String, Any>().apply {
                    put("applicationID", airshipAppKey)
                    put("podcastIDs", podcastIds)
                    put("subscriberID", airshipChannelId)
                    put("subscriberType", "android")
                }
            ).execute()
        }
        catch (ex: Exception) {
            AppLogger.exception(ex, "Error sending favorites to backend")
            // Ensure backend errors do not go unnoticed
            CrashReporter.trackError(ex, Collections.singletonMap("podcastIds", podcastIds.toString()))
        }
    }

    // Helper
    private fun findLanguageString(): String? {
        // Maps the current locale's language code through the remote config table; the result is
        // null when that code has no entry, and getPodcastsByTag then passes null on.
        val language = LocaleHelper.getLocale(null).language
        return RemoteConfigManager.languageMappings[language]
    }

    private fun sanitize(text: String, fallback: String = ""): String {
        text.trim().take(1000).replace("[<>]".toRegex(), "")
            .replace("\\p{Cntrl}".toRegex(), "").let {
            return it.ifBlank { fallback }
        }
    }

    //region get data
    @Throws(IOException::class)
    fun getPlayableList(apiData: ApiData<ListKey>): Response<PlayableListApiEntity?>? {
        // Delegates to getListResponse, which returns null when the list name is neither a station
        // nor a podcast list name.
        return getListResponse(apiData)
    }

    @Throws(IOException::class)
    fun getPlayablesByTag(apiData: ApiData<TagKey>): Response<PlayableListApiEntity>? =
        when (apiData.key.tagType.playableType) {
            PlayableType.STATION -> getStationsByTag(apiData)
            PlayableType.PODCAST -> getPodcastsByTag(apiData)
            else -> throw NoWhenBranchMatchedException()
        }

    @Throws(IOException::class)
    private fun getStationRecommendations(): Response<RecommendationApiEntity?> {
        return api.getStationRecommendations().execute()
    }

    @Throws(IOException::class)
    private fun getPodcastRecommendations(): Response<RecommendationApiEntity?> {
        return api.getPodcastRecommendations().execute()
    }

    @Throws(IOException::class)
    fun getRecommendations(type: PlayableType): Response<RecommendationApiEntity?> {
        // Any type other than STATION, not only PODCAST, requests podcast recommendations.
        return if (type == PlayableType.STATION) {
            getStationRecommendations()
        } else {
            getPodcastRecommendations()
        }
    }

    @Throws(IOException::class)
    fun getDetailsForPlayables(
        ids: String,
        type: PlayableType
    ): Response<List<PlayableApiEntity>> {
        // ids is forwarded unchanged as one string; getFullResponse sends it to the station
        // details endpoint for STATION and to the podcast details endpoint for any other type.
        return getFullResponse(ids, type)
    }

    @Throws(IOException::class)
    fun getEpisodesByPodcastIds(apiData: ApiData<EpisodeListKey>): Response<EpisodeApiWrapper> {
        // The page size is checked by verifyCount, while the offset is passed as given.
        return api.getEpisodesByPodcastIds(
            apiData.key.podcastId,
            verifyCount(apiData.count),
            apiData.offset
        ).execute()
    }

    @Throws(IOException::class)
    fun getEpisodeByIds(episodeIds: Set<String>): Response<EpisodeApiWrapper>? {
        // Fetches episodes by id; a short id list goes out in one request, a long one is split and
        // the validated episodes are merged with totalCount set to the merged size. Returns null
        // when any chunk fails.
        return getAllFromUrlLengthRestrictedApi(
            episodeIds,
            loadRemoteData = { api.getEpisodeById(it).execute() },
            buildContainer = { validatedElements ->
                EpisodeApiWrapper(totalCount = validatedElements.size, items = validatedElements)
            }
        )
    }

    @Throws(IOException::class)
    fun getSongList(repoData: RepoData<SongKey>): Response<List<SongApiEntity>> {
        // The song key is sent in the string form produced by asStringKey().
        return apiNonCached.getSongs(repoData.key.asStringKey()).execute()
    }

    @Throws(IOException::class)
    fun getNowPlayingList(subDomains: List<String>): Response<List<NowPlayingApiEntity>> {
        // Station sub-domains are joined with commas, e.g. ["a", "b"] becomes "a,b"; an empty list
        // sends an empty string.
        return apiNonCached.getStationsNowPlaying(TextUtils.join(",", subDomains)).execute()
    }

    @Throws(IOException::class)
    private fun getPermissions(accessToken: String): Response<PermissionsListApiEntity> {
        // Access-token variant: the token goes through createBearer into the header argument.
        return apiNonCached.getPermissions(createBearer(accessToken)).execute()
    }

    @Throws(IOException::class)
    private fun getPermissions(
        purchaseToken: String,
        appId: String
    ): Response<PermissionsListApiEntity> {
        // Purchase-token variant: the raw purchase token and app id are sent, without
        // createBearer.
        return apiNonCached.getPermissions(purchaseToken, appId).execute()
    }

    @Throws(IOException::class)
    fun getPermissions(key: UserIdentifierKey): Response<PermissionsListApiEntity>? {
        // Picks the overload by key subtype; any other UserIdentifierKey subtype throws
        // NoWhenBranchMatchedException.
        return if (key is AccessTokenKey) {
            getPermissions(key.accessToken)
        }
        else if (key is PurchaseTokenKey) {
            getPermissions(key.purchaseToken, key.appId)
        }
        else {
            throw NoWhenBranchMatchedException()
        }
    }

    @Throws(IOException::class)
    private fun getSubscriptions(accessToken: String): Response<SubscriptionListApiEntity> {
        return apiNonCached.getSubscriptions(createBearer(accessToken)).execute()
    }

    @Throws(IOException::class)
    private fun getSubscriptions(
        purchaseToken: String,
        appId: String
    ): Response<SubscriptionListApiEntity> {
        return apiNonCached.getSubscriptions(purchaseToken, appId).execute()
    }

    @Throws(IOException::class)
    fun getSubscriptions(key: UserIdentifierKey): Response<SubscriptionListApiEntity>? {
        // Same dispatch as getPermissions: access tokens via createBearer, purchase tokens with
        // their app id, other subtypes throw.
        return if (key is AccessTokenKey) {
            getSubscriptions(key.accessToken)
        }
        else if (key is PurchaseTokenKey) {
            getSubscriptions(key.purchaseToken, key.appId)
        }
        else {
            throw NoWhenBranchMatchedException()
        }
    }

    @Throws(IOException::class)
    fun getUser(accessToken: String): Response<UserApiEntity> {
        // Loads the account for the token; no fallback is applied, so a failed lookup shows only
        // in the Response status.
        return apiNonCached.getUser(createBearer(accessToken)).execute()
    }

    @Throws(IOException::class)
    fun createRecent(accessToken: String, recentItem: RecentItem): Response<RecentItemApiEntity>? {
        AppLogger.debug("createRecent: recentItem = %s", recentItem)
        // A recent must carry lastListenedAt; STATION items are posted as recents and EPISODE
        // items as play positions, and any other type throws before a request is built.
        if (recentItem.lastListenedAt != null) {
            return when (recentItem.type) {
                MediaType.STATION -> apiNonCached.postRecent(createBearer(accessToken), recentItem.toRecentItemCreateEntity())
                MediaType.EPISODE -> apiNonCached.postPlayPosition(createBearer(accessToken), recentItem.toPlayPositionItemCreateEntity())
                else -> throw NoWhenBranchMatchedException()
            }.execute()
        } else {
            // Without a listen time no request is sent; the item is reported through
            // ItemErrors.fail and null is returned.
            ItemErrors.fail(recentItem, "createRecent without time set: ")
            return null
        }
    }

    @Throws(IOException::class)
    fun postSubscription(
        accessToken: String?,
        key: PurchaseTokenKey
    ): Response<SubscriptionWrapperApiEntity?> {
        // accessToken may be null; then no bearer value is built and null is passed as the header,
        // while the purchase token and app id are always sent in the body.
        return apiNonCached.postSubscription(
            accessToken?.let { createBearer(it) },
            SubscriptionUpdate(GoogleSubscriptionApiEntity(key.purchaseToken, key.appId))
        ).execute()
    }

    fun updateRecent(accessToken: String, recentItem: RecentItem): Response<UnitValue>? {
        AppLogger.debug("updateRecent: recentItem = %s", recentItem)
        val uuid = recentItem.uuid
        // The UUID is checked before the listen time, so an item missing both is reported only as
        // missing its UUID; STATION items update a recent and EPISODE items a play position.
        return if (uuid != null) {
            if (recentItem.lastListenedAt != null) {
                when (recentItem.type) {
                    MediaType.STATION -> apiNonCached.putRecent(
                        header = createBearer(accessToken),
                        id = uuid,
                        entity = recentItem.toRecentItemUpdateEntity()
                    )
                    MediaType.EPISODE -> apiNonCached.putPlayPosition(
                        header = createBearer(accessToken),
                        id = uuid,
                        entity = recentItem.toPlayPositionItemUpdateEntity()
                    )
                    else -> throw NoWhenBranchMatchedException()
                }.execute()
            } else {
                ItemErrors.fail(recentItem, "updateRecent without time set: ")
                null
            }
        } else {
            ItemErrors.fail(recentItem, "updateRecent without UUID set: ")
            null
        }
    }

    @Throws(IOException::class)
    fun deleteRecent(accessToken: String, recentItem: RecentItem): Response<UnitValue?>? {
        AppLogger.debug("deleteRecent: recentItem = %s", recentItem)
        val uuid = recentItem.uuid
        if (uuid != null) {
            // Only the UUID is required here, not lastListenedAt; the type picks the recent or
            // play-position endpoint and other types throw.
            return when (recentItem.type) {
                MediaType.STATION -> apiNonCached.deleteRecent(createBearer(accessToken), uuid)
                MediaType.EPISODE -> apiNonCached.deletePlayPosition(createBearer(accessToken), uuid)
                else -> throw NoWhenBranchMatchedException()
            }.execute()
        } else {
            ItemErrors.fail(recentItem, "deleteRecent without UUID set: ")
            return null
        }
    }

    @Throws(IOException::class)
    fun getAllRecents(accessToken: String, mediaType: MediaType): Response<RecentItemApiEntityHolder>? {
        // Loads every recent of the type by paging with getAllFromPagedApi's defaults, 50 items
        // per page from offset 0; a failed page throws IOException instead of returning partial
        // data.
        return getAllFromPagedApi(
            loadRemoteData = { count, offset ->
            when (mediaType) {
                MediaType.STATION -> apiNonCached.getStationRecents(createBearer(accessToken), count, offset)
                MediaType.EPISODE -> apiNonCached.getEpisodePlayPositions(createBearer(accessToken), count, offset)
                else -> throw NoWhenBranchMatchedException()
            }.execute()
        }, buildContainer = { validatedElements, totalCount -> RecentItemApiEntityHolder(validatedElements, totalCount) })
    }

    @Throws(IOException::class)
    fun getRecents(accessToken: String, type: MediaType, apiData: ApiData<*>): Response<RecentItemApiEntityHolder>? {
        // Loads a single page for the type; unlike getAllRecents it does not merge pages.
        return when (type) {
            MediaType.STATION -> getStationRecents(accessToken, apiData)
            MediaType.EPISODE -> getEpisodeRecents(accessToken, apiData)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @Throws(IOException::class)
    fun getStationRecents(
        accessToken: String,
        apiData: ApiData<*>
    ): Response<RecentItemApiEntityHolder> {
        // count and offset are passed as given, without verifyCount or verifyOffset.
        return apiNonCached.getStationRecents(
            createBearer(accessToken),
            apiData.count,
            apiData.offset
        ).execute()
    }

    @Throws(IOException::class)
    fun getEpisodeRecents(
        accessToken: String,
        apiData: ApiData<*>
    ): Response<RecentItemApiEntityHolder> {
        return apiNonCached.getEpisodePlayPositions(
            header = createBearer(accessToken),
            limit = apiData.count,
            offset = apiData.offset
        ).execute()
    }

    @Throws(IOException::class)
    fun getEpisodeRecentsByItemIds(accessToken: String, itemIds: Set<String>): Response<RecentItemApiEntityHolder>? {
        // Looks up play positions for specific episode ids, splitting long id lists; totalCount in
        // the result is the number of merged items, and a failing chunk yields null.
        return getAllFromUrlLengthRestrictedApi(
            itemIds,
            loadRemoteData = {
                apiNonCached.getEpisodePlayPositions(
                    header = createBearer(accessToken),
                    episodeId = it
                ).execute()
            },
            buildContainer = { validatedElements -> RecentItemApiEntityHolder(validatedElements, validatedElements.size) }
        )
    }

    @Throws(IOException::class)
    fun getFavorites(
        accessToken: String,
        type: FavoriteSyncType,
        etag: String?
    ): Response<FavoriteItemApiEntityHolder> {
        // The etag from the caller is sent with the request and may be null; type.apiQueryValue
        // selects which kind of favorites is loaded.
        return apiNonCached.getFavorites(type.apiQueryValue, createBearer(accessToken), etag).execute()
    }

    @Throws(IOException::class)
    fun saveFavorites(
        accessToken: String,
        type: FavoriteSyncType,
        favorites: List<FavoriteItemApiEntity>
    ): Response<UnitValue> {
        // Sends the whole list wrapped in FavoriteItemApiEntityHolder in one request; no paging is
        // applied.
        return apiNonCached.putFavorites(
            createBearer(accessToken),
            type.apiQueryValue,
            FavoriteItemApiEntityHolder(favorites)
        ).execute()
    }
    //endregion

    @Throws(IOException::class)
    private fun <T : PlayableType> getFullResponse(
        ids: String,
        type: T
    ): Response<List<PlayableApiEntity>> {
        // STATION uses station details; every other PlayableType falls to podcast details.
        return when (type) {
            PlayableType.STATION -> api.getStationDetails(ids)
            else -> api.getPodcastDetails(ids)
        }.execute()
    }

    /**
     * Chooses the branch by the list name's type; a list name that is neither kind is logged and
     * yields null without a request.
     */
    @Throws(IOException::class)
    private fun getListResponse(apiData: ApiData<ListKey>): Response<PlayableListApiEntity?>? =
        when (val list = apiData.key.list) {
            is StationListSystemName -> getStationListResponse(apiData)
            is PodcastListSystemName -> getPodcastListResponse(apiData)
            else -> {
                AppLogger.error(
                    "Unknown system name type [%s]",
                    apiData.key.list
                )
                null
            }
        }

    @Throws(IOException::class)
    private fun getStationListResponse(apiData: ApiData<ListKey>): Response<PlayableListApiEntity?>? =
        when (apiData.key.list as? StaticStationListSystemName) {
            // Only three static station lists have their own endpoints; any other station list
            // name, static or not (the safe cast gives null for non-static names), is requested by
            // its identifier via getStationsByName. A null Call from a helper skips execute and
            // returns null.
            STATIONS_LOCAL -> getLocalStationsResponse(apiData)
            STATIONS_SIMILAR -> getSimilarStationsResponse(apiData)
            STATIONS_IN_FAMILY -> getStationsInFamilyResponse(apiData)
            else -> api.getStationsByName(
                apiData.key.list.identifier,
                verifyCount(apiData.count),
                verifyOffset(apiData.offset)
            )
        }?.execute()

    @Throws(IOException::class)
    private fun getPodcastListResponse(apiData: ApiData<ListKey>): Response<PlayableListApiEntity?>? {
        return if (apiData.key.list is StaticPodcastListSystemName) {
            // attempt to translate dataset to id
            getPodcastListResponseByStatic(apiData)
        } else {
            // request list with given id
            api.getPodcastsByName(
                apiData.key.list.identifier,
                verifyCount(apiData.count),
                verifyOffset(apiData.offset)
            ).execute()
        }
    }

    @Throws(IOException::class)
    private fun getPodcastListResponseByStatic(apiData: ApiData<ListKey>): Response<PlayableListApiEntity?>? {
        // Top, newcomers and trending pass count and offset as given; static names not listed here
        // fall back to a lookup by identifier.
        return (apiData.key.list as StaticPodcastListSystemName).let {
            when (it) {
                PODCASTS_TOP -> api.getPodcastsRanked(apiData.count, apiData.offset)
                PODCASTS_NEWCOMERS -> api.getPodcastNewcomers(apiData.count, apiData.offset)
                PODCASTS_TRENDING -> api.getPodcastTrending(apiData.count, apiData.offset)
                PODCASTS_BY_AUTHOR -> getPodcastsByAuthorResponse(apiData)
                // ExceptionUtils.fail is called and the branch yields a null Call, so no request
                // is made and null is returned.
                PODCASTS_OF_STATIONS -> ExceptionUtils.fail("Not available from v5 API").let { null }
                else -> api.getPodcastsByName(
                    apiData.key.list.identifier,
                    verifyCount(apiData.count),
                    verifyOffset(apiData.offset)
                )
            }?.execute()
        }
    }

    @Throws(IOException::class)
    private fun getSimilarStationsResponse(apiData: ApiData<*>): Call<PlayableListApiEntity?>? {
        // The dependency must be a String, passed as the first argument to the similar-stations
        // endpoint; any other value, including null, is reported and gives a null Call.
        return when (val data = apiData.dependency) {
            is String -> api.getSimilarStations(
                data,
                verifyCount(apiData.count),
                verifyOffset(apiData.offset)
            )
            else -> {
                MessageErrors.fail("Bad API data, wrong dependency. Expected ", String::class.java, " but found ", data)
                null
            }
        }
    }

    @Throws(IOException::class)
    private fun getLocalStationsResponse(apiData: ApiData<ListKey>): Call<PlayableListApiEntity?>? {
        // Without a dependency the request omits coordinates; with a Location both coordinates are
        // rounded to two decimals; any other dependency is reported and gives null.
        return if (apiData.dependency == null) {
            AppLogger.warn("No location found, request will be sent without lat/lon and API will decide")
            api.getLocalStations(
                verifyCount(apiData.count),
                verifyOffset(apiData.offset)
            )
        }
        else {
            when (val data = apiData.dependency) {
                is Location -> {
                    // Rounds half up to two decimals, e.g. latitude 52.51963 becomes 52.52 and
                    // longitude 13.404954 becomes 13.4.
                    val lat = BigDecimal.valueOf(data.latitude)
                        .setScale(2, RoundingMode.HALF_UP).toDouble()
                    val lon = BigDecimal.valueOf(data.longitude)
                        .setScale(2, RoundingMode.HALF_UP).toDouble()
                    AppLogger.debug("Location found, sending API request with [%s, %s]", lat, lon)
                    api.getLocalStations(
                        lat,
                        lon,
                        verifyCount(apiData.count),
                        verifyOffset(apiData.offset)
                    )
                }
                else -> {
                    MessageErrors.fail("Bad API data, wrong dependency. Expected ", Location::class.java, " but found ", data)
                    null
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun getPodcastsByAuthorResponse(apiData: ApiData<ListKey>): Call<PlayableListApiEntity?>? {
        // The dependency must be a non-empty String author; an empty string skips the request with
        // only a debug log, while a non-String is reported through MessageErrors.fail; both return
        // null.
        return when (val data = apiData.dependency) {
            is String -> {
                if (data.isEmpty()) {
                    AppLogger.debug(
                        "No valid author found in dependency: [%s] - No request will be made",
                        apiData.dependency
                    )
                    null
                }
                else {
                    when (val author = apiData.dependency) {
                        is String -> api.getPodcastsByAuthor(author, verifyCount(apiData.count), verifyOffset(apiData.offset))
                        else -> {
                            MessageErrors.fail("Bad API data, wrong dependency. Expected ", String::class.java, " but found ", author)
                            null
                        }
                    }
                }
            }
            else -> {
                MessageErrors.fail("Bad API data, wrong dependency. Expected ", String::class.java, " but found ", data)
                null
            }
        }
    }

    @Throws(IOException::class)
    fun getPodcastTags(): Response<TagPodcastListApiEntity?> {
        return api.getPodcastTags().execute()
    }

    @Throws(IOException::class)
    fun getStationTags(): Response<TagStationListApiEntity?> {
        return api.getStationTags().execute()
    }

    @Throws(IOException::class)
    fun getStationsByTag(apiData: ApiData<TagKey>): Response<PlayableListApiEntity> {
        // Station tags are sent as tagKey plus the tag type's identifier; podcast tags use tagSlug
        // instead.
        return api.getStationsByTag(
            apiData.key.tagKey,
            apiData.key.tagType.identifier,
            verifyCount(apiData.count),
            verifyOffset(apiData.offset)
        ).execute()
    }

    @Throws(IOException::class)
    fun getPodcastsByTag(apiData: ApiData<TagKey>): Response<PlayableListApiEntity> {
        // Adds the mapped language of the current locale, which may be null, to the ranked
        // podcasts request.
        val langTags = findLanguageString()
        AppLogger.info("getPodcastsByTag called with: langTags = [%s]", langTags)
        return api.getRankedPodcastsByTag(
            apiData.key.tagSlug,
            langTags,
            verifyCount(apiData.count),
            verifyOffset(apiData.offset)
        ).execute()
    }

    @Throws(IOException::class)
    private fun getStationsInFamilyResponse(apiData: ApiData<ListKey>): Call<PlayableListApiEntity?>? {
        // Same rule as similar stations: the dependency must be a String, else it is reported and
        // null is returned.
        return when (val data = apiData.dependency) {
            is String -> api.getStationsInSameFamilyAs(
                data,
                verifyCount(apiData.count),
                verifyOffset(apiData.offset)
            )
            else -> {
                MessageErrors.fail("Bad API data, wrong dependency. Expected ", String::class.java, " but found ", data)
                null
            }
        }
    }

    @Throws(IOException::class)
    fun searchStations(apiData: ApiData<SearchKey>): Response<PlayableListApiEntity> {
        return api.searchStations(
            apiData.key.searchTerm,
            verifyCount(apiData.count),
            verifyOffset(apiData.offset)
        ).execute()
    }

    @Throws(IOException::class)
    fun searchPodcasts(apiData: ApiData<SearchKey>): Response<PlayableListApiEntity> {
        // filterTime is converted to whole seconds, e.g. a 7-day filter becomes 604800; when
        // absent, null is passed. searchEpisodes below sends the same filters.
        return api.searchPodcasts(
            apiData.key.searchTerm,
            apiData.key.filterLanguageString,
            apiData.key.filterTime?.inWholeSeconds,
            verifyCount(apiData.count),
            verifyOffset(apiData.offset)
        ).execute()
    }

    @Throws(IOException::class)
    fun searchEpisodes(apiData: ApiData<SearchKey>): Response<EpisodeApiWrapper> {
        return api.searchEpisodes(
            apiData.key.searchTerm,
            apiData.key.filterLanguageString,
            apiData.key.filterTime?.inWholeSeconds,
            verifyCount(apiData.count),
            verifyOffset(apiData.offset)
        ).execute()
    }

    /**
     * Passes counts up to 100 through; a larger count, e.g. 101, is reported via
     * ArgumentErrors.fail and replaced by 0. Zero and negative counts pass unchanged.
     */
    private fun verifyCount(count: Int): Int {
        if (count <= 100) { // atm the lowest backend maxValue
            return count
        }
        else {
            ArgumentErrors.fail("Backend has maxValue [100] and we don't support combinable multi-request yet")
            return 0
        }
    }

    private fun verifyOffset(offset: Int): Int {
        // negative offsets are sent as 0
        return if (offset >= 0) offset else 0
    }

    // Loads pages of `count` items until a page comes back short or the total count is reached
    @Throws(IOException::class)
    private fun <T : ApiContainerEntity<R>, R: ApiEntity> getAllFromPagedApi(
        count: Int = 50,
        startOffset: Int = 0,
        loadRemoteData: (limit: Int, offset: Int) -> Response<T>,
        buildContainer: (validatedElements: List<R>, totalCount: Int) -> T
    ): Response<T> {
        // offset moves by count after each page, so pages are requested at startOffset,
        // startOffset + count, and so on.
        var offset = startOffset
        var isLoadingMoreData = true
        var response: Response<T>? = null
        val entityStorage: MutableList<R> = ArrayList()
        var totalCount = 0

        // isLoadingMoreData starts true, so the body runs at least once and response is non-null
        // when the loop ends.
        while (isLoadingMoreData) {
            response = loadRemoteData(count, offset)
            response.body().let { container ->
                if (response.isSuccessful && container != null && container.validate()) {
                    container.getValidatedElements().let {
                        entityStorage.addAll(it)
                        // Continues only when the page was full and fewer items are stored than
                        // the reported total; the elvis binds before the comparison, so a missing
                        // total sets no limit. With count 50 and totalCount 120: 50 stored, go on;
                        // 100 stored, go on; a page of 20 stops it. With totalCount 100, the
                        // second full page stops it, since 100 is not below 100.
                        isLoadingMoreData = it.size == count && entityStorage.size < container.totalCount ?: Int.MAX_VALUE
                    }
                    // Without a reported total, the number of stored items is used; the value from
                    // the last page wins.
                    totalCount = container.totalCount ?: entityStorage.size

                    offset += count
                    return@let
                }
                throw IOException("API call($count,$offset) failed: $response")
            }
        }

        // The merged container is wrapped in a success Response built on the raw response of the
        // last page, so status and headers come from that page.
        return Response.success(
            buildContainer(entityStorage, totalCount),
            response!!.raw()
        )
    }

    /**
     * Loads items for a set of ids from a GET endpoint: the ids are joined with commas, and a
     * short string goes out in one request, while a long one is split by IdListSplitter into
     * chunks that are requested one after another and merged with buildContainer.
     */
    @Throws(IOException::class)
    fun <T : ApiContainerEntity<R>, R: ApiEntity> getAllFromUrlLengthRestrictedApi(
        itemIds: Set<String>,
        loadRemoteData: (itemIds: String) -> Response<T>,
        buildContainer: (validatedElements: List<R>) -> T
    ): Response<T>? {
        val idListAsString: String = itemIds.joinToString(",")
        var response: Response<T>? = null
        val entityStorage: MutableList<R> = ArrayList()
        // Example: 300 ids of 20 characters join to 300*20 + 299 = 6299 characters and go in one
        // request; 400 such ids give 8399 and are chunked. The threshold applies to the id string
        // only, not the whole URL.
        if (idListAsString.length < MAX_LENGTH_FOR_GET_REQUEST_URL) {
            // requested list is sufficiently small
            // -> we can fetch all items in one request
            response = loadRemoteData(idListAsString)
            // On this path the response is returned as received, without validate() or
            // buildContainer, so an unsuccessful response reaches the caller unchanged.
            return response
        }
        else {
            // requested list is made up of too many ids.
            // -> we will fetch the items in multiple calls, sending one
            // request per chunk of ids
            val chunkedIds = IdListSplitter.split(itemIds)
            for (chunk in chunkedIds) {
                val idsAsString = chunk.joinToString(",")
                response = loadRemoteData(idsAsString)
                val container = response.body()
                // Any chunk that is unsuccessful, has no body or fails validate() aborts the load:
                // it is reported and null is returned, discarding chunks already merged.
                if (!response.isSuccessful || container == null || !container.validate()) {
                    MessageErrors.fail("API call(", idsAsString, ") failed: ", response)
                    return null
                }
                else {
                    container.getValidatedElements().let {
                        entityStorage.addAll(it)
                    }
                }
            }
        }
        // The merged result reuses the raw response of the last chunk.
        return Response.success(
            buildContainer(entityStorage),
            response!!.raw()
        )
    }

    companion object {
        /**
         * Threshold for the length of the comma-joined id string in
         * getAllFromUrlLengthRestrictedApi; strings of exactly this length or more are chunked.
         */
        private const val MAX_LENGTH_FOR_GET_REQUEST_URL = 7500
    }
}
