package de.calteto.android.api;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * Meta information endpoints like play logs and now playing updates.
 */
public interface RadioDeMetaApi {

    /**
     * Send a play log event to the server.
     *
     * @param stationId Station id to which the event belongs
     * @param status Played Error etc
     * @param reconnect Reconnect true = 1 or false = 0
     * @param stream The stream url from which the resource is being fetched
     * @param method Type of event
     * @param clientTimestamp Current timestamp unix style (millis)
     * @param playerType Type of player
     * @param os Operating system
     *
     * @return Observable to listen for the operations result
     */
    @GET("/info/v2/user/playlog")
    Observable<Void> pushPlaylog(@Query("station") long stationId, @Query("status") String status, @Query("reconnect") int reconnect,
                                 @Query("stream") String stream, @Query("method") String method, @Query("clienttimestamp") long clientTimestamp,
                                 @Query("playertype") String playerType, @Query("os") String os);

    /**
     * Send an update for the now playing information
     *
     * @param stationId Station id to which the event belongs
     * @param artistAndTitle now playing information in the form of Artist - Title
     *
     * @return A response indicating the status
     */
    @GET("/info/v2/pushmetadata/pushplayingsong")
    Observable<Response> pushPlayingSong(@Query("broadcast") long stationId, @Query("song") String artistAndTitle);

    /**
     * Send user interaction events like onPause to the server
     *
     * @param event The type of the event
     * @param timestamp Current timestamp unix style (millis)
     * @param playerType Type of player
     */
    @GET("/info/v2/user/log")
    Observable<Void> pushPrerollEvent(@Query("event") String event, @Query("timestamp") long timestamp,
                                      @Query("playertype") String playerType);
}
