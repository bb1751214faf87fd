/*
 * Declares Retrofit HTTP endpoints for the user profile, subscriptions, permissions, favorites,
 * last-listened stations and episode play positions, plus per-station songs and now-playing data.
 * User endpoints take the token as the raw Authorization header value, while the ForPurchase
 * variants reach the same paths with purchaseToken and appId query parameters instead. Fixed query
 * strings in some paths select the item type, and Retrofit appends the method's @Query values
 * after them.
 */
package unnamed

import de.calteto.android.data.remote.media.NowPlayingApiEntity
import de.calteto.android.data.remote.media.NowPlayingCreateEntity
import de.calteto.android.data.remote.media.SongApiEntity
import de.calteto.android.data.remote.subscription.SubscriptionListApiEntity
import de.calteto.android.data.remote.subscription.SubscriptionUpdate
import de.calteto.android.data.remote.subscription.SubscriptionWrapperApiEntity
import de.calteto.android.data.remote.user.FavoriteItemApiEntityHolder
import de.calteto.android.data.remote.user.PermissionsListApiEntity
import de.calteto.android.data.remote.user.PlayPositionItemCreateApiEntity
import de.calteto.android.data.remote.user.PlayPositionUpdateApiEntity
import de.calteto.android.data.remote.user.RecentItemApiEntity
import de.calteto.android.data.remote.user.RecentItemApiEntityHolder
import de.calteto.android.data.remote.user.RecentItemCreateApiEntity
import de.calteto.android.data.remote.user.RecentItemUpdateApiEntity
import de.calteto.android.data.remote.user.UserApiEntity

import unnamed.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for the REST backend
 */
interface RadioApiService {
    @POST("user/subscription")
    fun addSubscription(@Header("Authorization") token: String, @Body update: SubscriptionUpdate): Call<SubscriptionWrapperApiEntity>

    @GET("user")
    fun getUser(@Header("Authorization") token: String): Call<UserApiEntity>

    /**
     * With count 20 and offset 40 the request becomes
     * user/last-listened?type=station&count=20&offset=40.
     */
    @GET("user/last-listened?type=station")
    fun getLastListenedStations(
        @Header("Authorization") token: String,
        @Query("count") count: Int,
        @Query("offset") offset: Int
    ): Call<RecentItemApiEntityHolder>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, whereas the PUT on the same resource is relative to the base URL.
     */
    @POST("/user/last-listened")
    fun addLastListened(
        @Header("Authorization") token: String,
        @Body item: RecentItemCreateApiEntity
    ): Call<RecentItemApiEntity>

    @PUT("user/last-listened/{uuid}")
    fun updateLastListened(
        @Header("Authorization") token:String,
        @Path("uuid") uuid: String,
        @Body updateEntity: RecentItemUpdateApiEntity
    ): Call<Unit>

    /**
     * Also rooted at the host by its leading slash.
     */
    @DELETE("/user/last-listened/{uuid}")
    fun deleteLastListened(
        @Header("Authorization") token: String,
        @Path("uuid") uuid: String
    ): Call<Unit>

    @GET("user/subscriptions")
    fun getSubscriptions(
        @Header("Authorization") token: String
    ): Call<SubscriptionListApiEntity>

    /**
     * Same path as getSubscriptions but with no Authorization header.
     */
    @GET("user/subscriptions")
    fun getSubscriptionsForPurchase(
        @Query("purchaseToken") purchaseToken: String,
        @Query("appId") appId: String
    ): Call<SubscriptionListApiEntity>

    /**
     * favoriteType fills one path segment, so the caller picks which user/{segment} list is
     * written.
     */
    @PUT("user/{favoritesType}")
    fun updateFavorites(
        @Header("Authorization") token: String,
        @Path("favoritesType") favoriteType: String,
        @Body updateRequest: FavoriteItemApiEntityHolder
    ): Call<Unit>

    @GET("user/permissions")
    fun getPermissions(@Header("Authorization") token: String): Call<PermissionsListApiEntity>

    @GET("user/permissions")
    fun getPermissionsForPurchase(
        @Query("purchaseToken") purchaseToken: String,
        @Query("appId") appId: String
    ): Call<PermissionsListApiEntity>

    @GET("stations/{stationId}/songs")
    fun getStationSongs(@Path("stationId") stationId: String): Call<List<SongApiEntity>>

    /**
     * All station IDs go in as one string, sent as a single URL-encoded query value.
     */
    @GET("stations/now-playing")
    fun getNowPlaying(@Query("stationIds") stationIds: String): Call<List<NowPlayingApiEntity>>

    /**
     * Sends no Authorization header, unlike the user endpoints.
     */
    @PUT("stations/now-playing")
    fun createNowPlaying(@Body data: NowPlayingCreateEntity): Call<Unit>

    @GET("user/playpositions?type=episode")
    fun getPlayPositions(
        @Header("Authorization") token: String,
        @Query("count") count: Int? = null,
        @Query("offset") offset: Int? = null,
        @Query("itemIds") itemIds: String? = null
    ): Call<RecentItemApiEntityHolder>

    @POST("user/playpositions")
    fun addPlayPosition(
        @Header("Authorization") token: String,
        @Body create: PlayPositionItemCreateApiEntity
    ): Call<RecentItemApiEntity>

    @PUT("user/playpositions/{uuid}")
    fun updatePlayPosition(
        @Header("Authorization") token:String,
        @Path("uuid") uuid: String,
        @Body updateEntity: PlayPositionUpdateApiEntity
    ): Call<Unit>

    /**
     * No leading slash here, so unlike deleteLastListened this resolves against the base URL path.
     */
    @DELETE("user/playpositions/{uuid}")
    fun deletePlayPosition(
        @Header("Authorization") token: String,
        @Path("uuid") uuid: String
    ): Call<Unit>
}
