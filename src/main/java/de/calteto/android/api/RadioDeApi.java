package de.calteto.android.api;

import de.calteto.player.api.model.Station;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * The radio.de API as the Dagger 1 player service layer uses it: station lookups and play logs.
 * Retrofit 1 does not accept a service interface that extends another one, so the station calls
 * are declared here again as in {@link de.calteto.player.api.RadioDeApi}.
 */
public interface RadioDeApi
{
    @GET(ApiConst.STATION_ENDPOINT)
    Observable<Station> getStation(@Query("station") String httpStreamUrl);

    @GET(ApiConst.STATION_ENDPOINT)
    Observable<Station> getStation(@Query("station") long stationId);

    /**
     * Runs synchronously on the calling thread, so it must not be called on the main thread.
     */
    @GET(ApiConst.STATION_ENDPOINT)
    Station getStationBlocking(@Query("station") long stationId);

    @GET(ApiConst.PODCAST_EPISODE_LIST_ENDPOINT)
    Observable<Station> getPodcastEpisodes(
            @Query("station") long stationId,
            @Query("start") int start,
            @Query("end") int end);

    @GET("/info/v2/user/playlog")
    Observable<Response> pushPlaylog(
            @Query("station") long stationId,
            @Query("status") String status,
            @Query("reconnect") int reconnectCount,
            @Query("waittime") long waitTimeMs,
            @Query("stream") String streamUrl,
            @Query("method") String streamMethod,
            @Query("streamtype") String streamType,
            @Query("clienttimestamp") long clientTimestamp,
            @Query("connectiontype") String connectionType,
            @Query("buffertime") long bufferTimeSec,
            @Query("playertype") String playerType,
            @Query("os") String os,
            @Query("session") String sessionUuid);

    /**
     * Like pushPlaylog, and also carries how long the stream played before it broke off.
     */
    @GET("/info/v2/user/interruptedplaylog")
    Observable<Response> pushInterruptedPlaylog(
            @Query("station") long stationId,
            @Query("status") String status,
            @Query("reconnect") int reconnectCount,
            @Query("waittime") long waitTimeMs,
            @Query("stream") String streamUrl,
            @Query("method") String streamMethod,
            @Query("streamtype") String streamType,
            @Query("clienttimestamp") long clientTimestamp,
            @Query("connectiontype") String connectionType,
            @Query("buffertime") long bufferTimeSec,
            @Query("playbacktime") long playbackTimeMs,
            @Query("playertype") String playerType,
            @Query("os") String os,
            @Query("session") String sessionUuid);
}
