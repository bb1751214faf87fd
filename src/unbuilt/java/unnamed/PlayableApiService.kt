/*
 * Declares the remote calls for podcasts, stations, episodes, tags and recommendations as an
 * interface of annotated methods, each returning a nullable Call around an entity type from the
 * remote media package. Every method carries its path as an annotation string, and every parameter
 * carries an annotation naming the key it fills. Paths in braces, such as
 * stations/{stationId}/similar or podcasts/by-author/{authorId}, take the parameter whose
 * annotation names the same key. Ids are sent as one String, as in podcastIds or stationIds, and
 * the details calls return a plain list instead of a wrapper entity. Only subscribePodcasts uses a
 * different method annotation, sends a HashMap as its body and returns a ResponseBody.
 */
package unnamed

import de.calteto.android.data.remote.media.EpisodeApiWrapper
import de.calteto.android.data.remote.media.PlayableApiEntity
import de.calteto.android.data.remote.media.PlayableListApiEntity
import de.calteto.android.data.remote.media.RecommendationApiEntity
import de.calteto.android.data.remote.media.TagPodcastListApiEntity
import de.calteto.android.data.remote.media.TagStationListApiEntity

/**
 * Both getNearbyStations and getLocalStations call "stations/local"; only the nearby variant adds
 * latitude and longitude. Paged calls take count and offset as query values.
 */
interface PlayableApiService {
    /**
     * The key in each parameter annotation, not the Kotlin parameter name, is what goes into the
     * request. For example, searchEpisodes sends searchTerm as "query", language as "langTags" and
     * timestamp as "from", and getEpisodesByIds sends episodeId as "episodeIds". A Kotlin
     * parameter can therefore be renamed without changing the request, while editing an annotation
     * string changes it. The count and offset values are non-null Ints, so every paged call passes
     * both. The optional Long "from" value on the two search methods is nullable.
     */
    @q04("podcasts/list-by-system-name")
    fun listPodcastsBySystemName(
        @x38("systemName") systemName: String?,
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?

    @q04("podcasts/category/podcasts/trending")
    fun getTrendingPodcasts(
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?

    @q04("podcasts/episodes/by-episode-ids")
    fun getEpisodesByIds(
        @x38("episodeIds") episodeId: String?,
    ): Call<EpisodeApiWrapper?>?

    @q04("stations/{stationId}/similar")
    fun getSimilarStations(
        @yd7("stationId") stationId: String?,
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?

    @m47("subscriptions/podcasts")
    fun subscribePodcasts(
        @gn0 body: HashMap<String?, Any?>?,
    ): Call<ResponseBody?>?

    @q04("podcasts/category/podcasts/charts")
    fun getPodcastCharts(
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?

    @q04("podcasts/category/{categorySlug}/charts")
    fun getCategoryPodcastCharts(
        @yd7("categorySlug") categorySlug: String?,
        @x38("langTags") langTags: String?,
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?

    @q04("podcasts/recommendations")
    fun getPodcastRecommendations(): Call<RecommendationApiEntity?>?

    @q04("stations/local")
    fun getNearbyStations(
        @x38("latitude") latitude: Double,
        @x38("longitude") longitude: Double,
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?

    @q04("stations/by-tag")
    fun getStationsByTag(
        @x38("systemName") systemName: String?,
        @x38("tagType") tagType: String?,
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?

    @q04("stations/recommendations")
    fun getStationRecommendations(): Call<RecommendationApiEntity?>?

    @q04("podcasts/episodes/search")
    fun searchEpisodes(
        @x38("query") searchTerm: String?,
        @x38("langTags") language: String?,
        @x38("from") timestamp: Long?,
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<EpisodeApiWrapper?>?

    @q04("stations/{stationId}/family")
    fun getStationFamily(
        @yd7("stationId") stationId: String?,
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?

    @q04("podcasts/details")
    fun getPodcastDetails(
        @x38("podcastIds") podcastIds: String?,
    ): Call<List<PlayableApiEntity?>?>?

    @q04("stations/details")
    fun getStationDetails(
        @x38("stationIds") stationIds: String?,
    ): Call<List<PlayableApiEntity?>?>?

    @q04("stations/local")
    fun getLocalStations(
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?

    @q04("podcasts/episodes/by-podcast-ids")
    fun getEpisodesByPodcastIds(
        @x38("podcastIds") podcastIds: String?,
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<EpisodeApiWrapper?>?

    @q04("podcasts/tags")
    fun getPodcastTags(): Call<TagPodcastListApiEntity?>?

    @q04("stations/list-by-system-name")
    fun listStationsBySystemName(
        @x38("systemName") systemName: String?,
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?

    @q04("stations/search")
    fun searchStations(
        @x38("query") searchTerm: String?,
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?

    @q04("podcasts/search")
    fun searchPodcasts(
        @x38("query") searchTerm: String?,
        @x38("langTags") language: String?,
        @x38("from") seconds: Long?,
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?

    @q04("stations/tags")
    fun getStationTags(): Call<TagStationListApiEntity?>?

    @q04("podcasts/category/podcasts/newcomers")
    fun getPodcastNewcomers(
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?

    @q04("podcasts/by-author/{authorId}")
    fun getPodcastsByAuthor(
        @yd7("authorId") authorId: String?,
        @x38("count") count: Int,
        @x38("offset") offset: Int,
    ): Call<PlayableListApiEntity?>?
}
