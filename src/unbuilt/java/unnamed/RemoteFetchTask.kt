/*
 * Implements a network-bound resource in six variants selected by kind, each casting host and
 * payload to the types its variant needs. Every override switches on kind: loadFromDb builds an
 * observable database query, createCall performs a blocking request, processResponse maps API
 * entities to models and saveCallResult writes models back. The result types line up: a
 * processResponse output has the type that saveCallResult casts for the same kind. Kinds 0 and 4
 * leave createCall to the superclass and save nothing.
 */
package unnamed

import android.text.TextUtils
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.models.PlayableTagsWrapper
import de.calteto.android.base.models.Recommendation
import de.calteto.android.base.models.User
import de.calteto.android.data.remote.ApiContainerEntity
import de.calteto.android.data.remote.media.EpisodeApiEntity
import de.calteto.android.data.remote.media.EpisodeApiWrapper
import de.calteto.android.data.remote.media.PlayableApiEntity
import de.calteto.android.data.remote.media.RecommendationApiEntity
import de.calteto.android.data.remote.user.UserApiEntity
import java.io.Serializable

/**
 * These are the values of kind. The else branches of loadFromDb and processResponse treat any
 * value other than 0 to 4 as API_USER_FETCH.
 */
private const val API_EPISODE_FETCH = 0
private const val API_EPISODE_FETCH_BY_ID = 1
private const val API_FETCH_PODCAST_PLAYABLES = 2
private const val API_RECOMMENDATIONS_FETCH_BY_TYPE = 3
private const val API_FETCH_SYNCED_EPISODES = 4
private const val API_USER_FETCH = 5

/** Network-bound resource whose load, fetch and save steps are chosen by [kind]. */
class RemoteFetchTask(
        @JvmField val host: BaseRepository,
        @JvmField val payload: Any?,
        interest: ApiInterestHolder,
        @JvmField val kind: Int) : NetworkBoundResource(host, interest) {

    /**
     * Takes a Serializable payload in a different argument order and forwards to the primary
     * constructor.
     */
    constructor(host: BaseRepository, interest: ApiInterestHolder, payload: Serializable?, kind: Int) :
            this(host, payload, interest, kind)

    /**
     * The user fetch always requests from the network, whatever super.shouldFetch() says, because
     * the OR short-circuits; other kinds defer to the superclass.
     */
    override fun shouldFetch(): Boolean {
        return kind == API_USER_FETCH || super.shouldFetch()
    }

    /**
     * Episode kinds observe all five episode tables, recommendations only the Recommendation
     * table, and the user kind wraps a FlowQueries flow with CoroutineHelpers.asObservable.
     */
    override fun loadFromDb(): wq5 {
        return when (kind) {
            API_EPISODE_FETCH -> {
                val database = (host as EpisodeRepository).database
                // Only the slug of the PlayableIdentifier reaches the query.
                val slug = (payload as PlayableIdentifier).slug
                val dao = database.appDatabase.episodeDao()
                dao.db.changeTracker().observe(
                        arrayOf("EpisodeUserData", "EpisodeExternalData", "EpisodeBookmarkUserData",
                                "EpisodeRecentUserData", "EpisodeCoreData"),
                        true, EpisodeSlugQuery(slug, dao, 1))
            }
            API_EPISODE_FETCH_BY_ID -> {
                val database = (host as EpisodeRepository).database
                val ids = payload as Set<String>
                val dao = database.appDatabase.episodeDao()
                // appendPlaceholders gets only the id count and the builder, so the id values are
                // never written into the SQL text; they travel separately to SqlQueryCallable with
                // the query.
                val builder = StringBuilder()
                builder.append("SELECT * FROM EpisodeCoreData WHERE id IN (")
                SqlHelper.appendPlaceholders(ids.size, builder)
                val query = builder.append(")").toString()
                dao.db.changeTracker().observe(
                        arrayOf("EpisodeUserData", "EpisodeExternalData", "EpisodeBookmarkUserData",
                                "EpisodeRecentUserData", "EpisodeCoreData"),
                        true, SqlQueryCallable(9, query, ids, dao))
            }
            API_FETCH_PODCAST_PLAYABLES -> (host as FavoriteRepository).database.loadPlayables(payload as HashSet<String>)
            API_RECOMMENDATIONS_FETCH_BY_TYPE -> {
                val database = (host as FavoriteRepository).database
                val playableType = payload as PlayableType
                val dao = database.appDatabase.recommendationDao()
                dao.db.changeTracker().observe(arrayOf("Recommendation"), false, RecommendationQuery(14, dao, playableType))
            }
            API_FETCH_SYNCED_EPISODES -> {
                val database = (host as MediaSyncRepository).database
                // For this kind the payload is an Int, which is passed straight to
                // EpisodeListQuery.
                val count = payload as Int
                val dao = database.appDatabase.episodeDao()
                dao.db.changeTracker().observe(
                        arrayOf("EpisodeUserData", "EpisodeExternalData", "EpisodeBookmarkUserData",
                                "EpisodeRecentUserData", "EpisodeCoreData"),
                        true, EpisodeListQuery(count, dao, 0))
            }
            else -> {
                val userDao = (host as AuthApi).database.appDatabase.userDao()
                CoroutineHelpers.asObservable(
                        FlowQueries.createFlow(userDao.db, false, arrayOf("User"), UserQuery(userDao, 19)))
            }
        }
    }

    /**
     * Only the user kind applies its own check, UserApiEntity.validate(); every other kind uses
     * the superclass rule.
     */
    override fun isValid(o: Any?): Boolean {
        return when (kind) {
            API_USER_FETCH -> (o as UserApiEntity).validate()
            else -> super.isValid(o)
        }
    }

    override fun createCall(apiData: CachedValue?): ApiResponse<*>? {
        when (kind) {
            API_EPISODE_FETCH_BY_ID -> {
                val api = (host as EpisodeRepository).remoteApi.api
                val ids = payload as Set<String>
                // Very long id lists are requested in several batches and merged
                if (ids.joinToString(",").length >= 7500) {
                    val episodes = ArrayList<EpisodeApiEntity>()
                    var response: ApiResponse<*>? = null
                    // The threshold counts the joined string, commas included: 1000 ids of 7
                    // characters give 7000 + 999 = 7999 characters and are batched, while 900 such
                    // ids give 7199 and go out as one request. Batches.split decides the grouping.
                    for (batch in Batches.split(ids) as Iterable<List<*>>) {
                        val joined = batch.joinToString(",")
                        response = api.getEpisodes(joined).execute()
                        val body = response.body as ApiContainerEntity<EpisodeApiEntity>?
                        val container = if (!response.raw.successful || body == null || !body.validate()) null else body
                        if (container != null) {
                            episodes.addAll(container.validatedElements)
                            continue
                        }
                        // One failed batch logs the joined ids and returns null for the whole
                        // call, and episodes from earlier batches are discarded.
                        ApiErrorLog.log("API call(", joined, ") failed: ", response)
                        return null
                    }
                    // totalCount is the size of the merged list, and the raw response passed to
                    // ApiResponse.create is the last batch's.
                    val wrapper = EpisodeApiWrapper(totalCount = episodes.size, episodes = episodes)
                    return ApiResponse.create(wrapper, response!!.raw)
                }
                // Below the threshold all ids go out in one comma-separated request.
                return api.getEpisodes(ids.joinToString(",")).execute()
            }
            API_FETCH_PODCAST_PLAYABLES -> {
                LogHelper.logger.debug("fetchPodcastsFull loadRemoteApiData with apiData = %s", apiData)
                val remoteApi = (host as FavoriteRepository).remoteApi
                // HashSet iteration order is unspecified, so the order of ids in the joined string
                // can vary.
                val joined = TextUtils.join(",", payload as HashSet<String>)
                return remoteApi.fetchPlayables(joined, PlayableType.PODCAST)
            }
            API_RECOMMENDATIONS_FETCH_BY_TYPE -> {
                val remoteApi = (host as FavoriteRepository).remoteApi
                val playableType = payload as PlayableType
                val api = remoteApi.api
                // Only STATION requests station recommendations; every other PlayableType gets
                // podcast recommendations.
                return if (playableType == PlayableType.STATION) {
                    api.getStationRecommendations().execute()
                } else {
                    api.getPodcastRecommendations().execute()
                }
            }
            API_USER_FETCH -> {
                val remoteApi = (host as AuthApi).remoteApi
                val token = payload as String
                // The stored token is prefixed with "Bearer " before it is passed to getUser.
                return remoteApi.userApi.getUser("Bearer $token").execute()
            }
            else -> return super.createCall(apiData)
        }
    }

    /**
     * Episodes by id, recommendations and users are written by suspend blocks passed to
     * CoroutineHelpers.runSuspend, while podcast playables go straight to savePlayables.
     */
    override fun saveCallResult(o: Any?, apiData: CachedValue?) {
        when (kind) {
            API_EPISODE_FETCH_BY_ID -> {
                val list = o as List<*>
                LogHelper.logger.debug("getEpisodeFullResource saveRemoteResult with data = [%s]", list)
                val database = (host as EpisodeRepository).database
                CoroutineHelpers.runSuspend(EpisodeSaveLambda(0, null, database, list))
            }
            API_FETCH_PODCAST_PLAYABLES -> {
                val list = o as List<PlayableTagsWrapper>
                (host as FavoriteRepository).database.savePlayables(list, PlayableType.PODCAST)
            }
            API_RECOMMENDATIONS_FETCH_BY_TYPE -> {
                val recommendation = o as Recommendation
                val database = (host as FavoriteRepository).database
                CoroutineHelpers.runSuspend(DatabaseLambda(database, recommendation, null, 10))
            }
            API_USER_FETCH -> {
                val user = o as User
                CoroutineHelpers.runSuspend(UserSaveLambda(host as AuthApi, user, null, 0))
            }
            else -> {}
        }
    }

    override fun processResponse(o: Any?): Any? {
        when (kind) {
            API_EPISODE_FETCH -> {
                // The cast runs before the throw, so a response that is not an EpisodeApiEntity
                // fails with a cast error instead of this IllegalStateException.
                o as EpisodeApiEntity
                throw IllegalStateException("Latest episode fetch has no API request")
            }
            API_EPISODE_FETCH_BY_ID -> {
                o as EpisodeApiWrapper
                // Only the wrapper's validatedElements are mapped, so entries that fail validation
                // are left out.
                return EpisodeMapper.toModels(o.validatedElements)
            }
            API_FETCH_PODCAST_PLAYABLES -> {
                val list = o as List<*>
                // Null entities and entities whose toModel(true) returns null are dropped: three
                // entities with one null give at most two wrappers.
                val wrappers = ListUtils.arrayListFor(list)
                for (entity in list as List<PlayableApiEntity?>) {
                    val wrapper: PlayableTagsWrapper? = entity?.toModel(true)
                    if (wrapper != null) {
                        wrappers.add(wrapper)
                    }
                }
                return wrappers
            }
            API_RECOMMENDATIONS_FETCH_BY_TYPE -> {
                o as RecommendationApiEntity
                // The entity is copied with its type set to the requested PlayableType before
                // mapping, so the model records the type that was asked for.
                return o.copy(type = payload as PlayableType).toModel()
            }
            API_FETCH_SYNCED_EPISODES -> {
                return EpisodeMapper.toModels(o as List<*>)
            }
            else -> {
                // Reached by API_USER_FETCH and any other kind not listed above.
                o as UserApiEntity
                return o.toModel()
            }
        }
    }
}
