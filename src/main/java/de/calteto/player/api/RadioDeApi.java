/*
 * Declares the radio.de REST endpoints as a Retrofit 1 interface. Each method maps to one HTTP
 * call: @Query arguments become URL query parameters, @Path fills URL placeholders, and @Body or
 * @Part supply the request body. Methods returning an rx Observable run their request when
 * subscribed and emit the parsed model. getStationBlocking and fetchStationsBatch return their
 * result directly, so they block the calling thread. User calls live under /info/v2/user and
 * search calls under /info/v2/search, while the device-token and account-stats calls use their own
 * prefixes keyed by account id.
 */
package de.calteto.player.api;

import com.google.gson.JsonObject;

import de.calteto.android.api.Response;
import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.api.model.DevicePushTokenResponse;
import de.calteto.player.api.model.HighlightsResult;
import de.calteto.player.api.model.ListPage;
import de.calteto.player.api.model.NowPlayingByStations;
import de.calteto.player.api.model.Result;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.TranslatedTag;
import de.calteto.player.api.model.User;

import java.util.HashMap;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.Observable;

/**
 * The radio.de API is specified using the retrofit annotation language.
 * {@link retrofit.RestAdapter} is used to dynamically generate a REST-compatible glue layer.
 */
public interface RadioDeApi
{
    /**
     * Specifies the sort criteria of search results
     */
    enum SortType
    {
        /**
         * The endpoints below take sorttype as a plain String, so a caller holding one of these
         * constants must turn it into that String before passing it.
         */
        DEFAULT,
        STATION_NAME,
        RANK,
        NONE
    }

    /**
     * Every registration field is sent as a query parameter of the POST, not as a body, and the
     * three booleans render as true or false.
     */
    @POST("/info/v2/user/register")
    Observable<User> register(
            @Query("email") String emailAddress,
            @Query("password") String password,
            @Query("login") String userName,
            @Query("dataprotect") boolean acceptPrivacyPolicy,
            @Query("termsofuse") boolean acceptTermsOfUse,
            @Query("newsletter") boolean acceptNewsletter);

    /**
     * Credentials go out as query parameters, and the response is parsed into a User.
     */
    @POST("/info/v2/user/login")
    Observable<User> login(
            @Query("login") String userName,
            @Query("password") String password);

    /**
     * Exchanges a Google access token for a User, and this variant names its second parameter
     * client.
     */
    @POST("/info/v2/user/logingp")
    Observable<User> loginWithGooglePlus(
            @Query("accesstoken") String accessToken,
            @Query("client") String clientId);

    /**
     * Facebook variant of the token login, whose second parameter is named clientcode instead of
     * client.
     */
    @POST("/info/v2/user/loginfb")
    Observable<User> loginWithFacebook(
            @Query("accesstoken") String accessToken,
            @Query("clientcode") String clientCode);

    @GET("/info/v2/user/account")
    Observable<User> getAccount();

    /**
     * what is sent as the list parameter to pick which bookmarks to return, and pageIndex and
     * pageSize page the result. The response fills Bookmarks, whose nested song, station and
     * podcast holders all read the pageItems key.
     */
    @GET("/info/v2/user/bookmarks")
    Observable<Bookmarks> getBookmarks(
            @Query("list") String what,
            @Query("pageindex") int pageIndex,
            @Query("sizeperpage") int pageSize,
            @Query("sortalphabetical") boolean sortAlphabetical);

    @POST("/info/v2/user/delete")
    Observable<User> delete();

    /**
     * Station bookmarks are keyed by the numeric station id; song bookmarks below are keyed by
     * stream title string instead.
     */
    @POST("/info/v2/user/addstationbookmark")
    Observable<Response> addStationBookmark(@Query("station") long stationId);

    @POST("/info/v2/user/removestationbookmark")
    Observable<Response> removeStationBookmark(@Query("station") long stationId);

    @POST("/info/v2/user/addsongbookmark")
    Observable<Response> addSongBookmark(@Query("streamtitle") String streamTitle);

    @POST("/info/v2/user/removesongbookmark")
    Observable<Response> removeSongBookmark(@Query("streamtitle") String streamTitle);

    @POST("/info/v2/user/activateaccount")
    Observable<Response> activateUserAccount(@Query("token") String token);


    /**
     * Unlike the other account changes this is a GET, and it emits a Result rather than a User or
     * Response.
     */
    @GET("/info/v2/user/resetpassword")
    Observable<Result> resetPassword(@Query("email") String emailAddress);

    @POST("/info/v2/user/logout")
    Observable<User> logout();

    /**
     * Shares the /user/update path with postImageProfile; this variant sends only the two
     * newsletter flags, as query parameters.
     */
    @POST("/info/v2/user/update")
    Observable<User> subscribeToNewsletter(
            @Query("newsletter") boolean newsletter,
            @Query("newsletterhtml") boolean htmlFormat);

    /**
     * Multipart POST to the same update path that uploads the file as the image part; the
     * TypedFile supplies its own MIME type and content.
     */
    @Multipart
    @POST("/info/v2/user/update")
    Observable<User> postImageProfile(@Part("image") TypedFile file);

    @POST("/info/v2/user/addsearchterm")
    Observable<List<String>> addSearchTerm(@Query("term") String term);

    /**
     * Posts to the same addsearchterm path as addSearchTerm but sends no term parameter, and reads
     * back the same List of strings.
     */
    @POST("/info/v2/user/addsearchterm")
    Observable<List<String>> getSearchTerms();

    @POST("/info/v2/user/rta")
    Observable<Response> rateThisApp(@Query("result") String resultId);


    /**
     * Sends fixed JSON accept and de-de accept-language headers with this one request.
     */
    @GET("/info/v2/search/highlights")
    @Headers ( {
            "accept: application/json",
            "accept-language: de-de"
    })
    Observable<HighlightsResult> getHighightsStations();

    /**
     * numberOfSongs is sent as numberoftitles, and the response is a plain list of Song rather
     * than a wrapper model.
     */
    @GET("/info/v2/search/nowplaying")
    Observable<List<Song>> getCurrentlyPlayingSongs(
            @Query("station") long stationId,
            @Query("numberoftitles") int numberOfSongs);

    /**
     * This overload, without coordinates, adds a Cache-Control header that allows a public cache
     * of the response for 3600 seconds (one hour); the coordinate overload below sends no such
     * header.
     */
    @GET("/info/v2/search/localstations")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<SearchResult> getLocalStations(
            @Query("sizeperpage") int pageSize,
            @Query("pageindex") int pageIndex,
            @Query("sorttype") String sortType);

    /**
     * Latitude and longitude are primitives, so they are always put in the URL; 0.0 and 0.0 would
     * be sent rather than left out.
     */
    @GET("/info/v2/search/localstations")
    Observable<SearchResult> getLocalStations(
            @Query("sizeperpage") int pageSize,
            @Query("pageindex") int pageIndex,
            @Query("latitude") double latitude,
            @Query("longitude") double longitude,
            @Query("sorttype") String sortType);

    /**
     * Free-text station search near the given coordinates; searchStationsByFacets uses the same
     * path but sends facets instead of coordinates.
     */
    @GET("/info/v2/search/stations")
    Observable<SearchResult> searchStationsByQuery(
            @Query("query") String searchTerm,
            @Query("sorttype") String sortType,
            @Query("pageindex") int pageIndex,
            @Query("sizeperpage") int pageSize,
            @Query("latitude") double latitude,
            @Query("longitude") double longitude);

    @GET("/info/v2/search/stations")
    Observable<SearchResult> searchStationsByFacets(
            @Query("facets") String facets,
            @Query("sorttype") String sortType,
            @Query("pageindex") int pageIndex,
            @Query("sizeperpage") int pageSize,
            @Query("query") String searchTerm);

    /**
     * These three query searches share one parameter list and differ only in path: stationsonly,
     * stationsbysong and podcasts.
     */
    @GET("/info/v2/search/stationsonly")
    Observable<SearchResult> searchStationsOnlyByQuery(
            @Query("query") String searchTerm,
            @Query("sorttype") String sortType,
            @Query("pageindex") int pageIndex,
            @Query("sizeperpage") int pageSize);

    @GET("/info/v2/search/stationsbysong")
    Observable<SearchResult> searchSongByQuery(
            @Query("query") String searchTerm,
            @Query("sorttype") String sortType,
            @Query("pageindex") int pageIndex,
            @Query("sizeperpage") int pageSize);

    @GET("/info/v2/search/podcasts")
    Observable<SearchResult> searchPodcastsByQuery(
            @Query("query") String searchTerm,
            @Query("sorttype") String sortType,
            @Query("pageindex") int pageIndex,
            @Query("sizeperpage") int pageSize);


    /**
     * The same station endpoint takes either a stream URL string or a numeric id in the station
     * parameter; Java argument type picks the overload.
     */
    @GET("/info/v2/search/station")
    Observable<Station> getStation(@Query("station") String httpStreamUrl);

    @GET("/info/v2/search/station")
    Observable<Station> getStation(@Query("station") long stationId);

    /**
     * Synchronous variant: it blocks the calling thread until the response arrives, and failures
     * come out as thrown exceptions rather than through an Observable's onError.
     */
    @GET("/info/v2/search/station")
    Station getStationBlocking(@Query("station") long stationId);

    /**
     * stationIds is one String, so several ids must be joined by the caller into a single value
     * before the call.
     */
    @GET("/info/v2/search/nowplayingbystations")
    Observable<NowPlayingByStations> getNowPlayingByStations(
            @Query("stations") String stationIds,
            @Query("numberoftitles") int numberOfSongs);

    /**
     * Returns ListPage rather than SearchResult, as do getRecommendedStations and
     * getOtherBookedmarked.
     */
    @GET("/info/v2/search/similarstations")
    Observable<ListPage> getSimilarStations(
            @Query("sizeperpage") int pageSize,
            @Query("pageindex") int pageIndex,
            @Query("station") long stationId,
            @Query("sorttype") String sortType);

    /**
     * start and end bound the range of episodes asked for, and the response is parsed as a
     * Station.
     */
    @GET("/info/v2/search/podcastepisodes")
    Observable<Station> getPodcastEpisodes(
            @Query("station") long stationId,
            @Query("start") int start,
            @Query("end") int end);

    /**
     * Tag-filtered listings: each sends one tag value under a parameter name that matches the
     * query strings in Type (city, country, genre, language, topic).
     */
    @GET("/info/v2/search/stationsbycity")
    Observable<SearchResult> getStationsByCity(
            @Query("city") String city,
            @Query("sizeperpage") int pageSize,
            @Query("pageindex") int pageIndex,
            @Query("sorttype") String sortType);

    @GET("/info/v2/search/stationsbycountry")
    Observable<SearchResult> getStationsByCountry(
            @Query("country") String country,
            @Query("sizeperpage") int pageSize,
            @Query("pageindex") int pageIndex,
            @Query("sorttype") String sortType);

    @GET("/info/v2/search/stationsbygenre")
    Observable<SearchResult> getStationsByGenre(
            @Query("genre") String genre,
            @Query("sizeperpage") int pageSize,
            @Query("pageindex") int pageIndex,
            @Query("sorttype") String sortType);

    @GET("/info/v2/search/stationsbylanguage")
    Observable<SearchResult> getStationsByLanguage(
            @Query("language") String language,
            @Query("sizeperpage") int pageSize,
            @Query("pageindex") int pageIndex,
            @Query("sorttype") String sortType);

    @GET("/info/v2/search/stationsbytopic")
    Observable<SearchResult> getStationsByTopic(
            @Query("topic") String topic,
            @Query("sizeperpage") int pageSize,
            @Query("pageindex") int pageIndex,
            @Query("sorttype") String sortType);

    /**
     * Argument order differs from the tag listings above: the paging arguments come before family.
     */
    @GET("/info/v2/search/stationsbyfamily")
    Observable<SearchResult> getFamilyStations(
            @Query("sizeperpage") int pageSize,
            @Query("pageindex") int pageIndex,
            @Query("family") String family,
            @Query("sorttype") String sortType);

    @GET("/info/v2/search/gettopics")
    Observable<List<TranslatedTag>> getTopics();

    @GET("/info/v2/search/getshortlist")
    Observable<List<TranslatedTag>> getShortList(
            @Query("list") String list,
            @Query("size") int length);

    @GET("/info/v2/search/getgenres")
    Observable<List<TranslatedTag>> getGenres();

    @GET("/info/v2/search/getlanguages")
    Observable<List<TranslatedTag>> getLanguages();

    /**
     * getCities has one overload that filters by country and one that sends no country parameter.
     */
    @GET("/info/v2/search/getcities")
    Observable<List<TranslatedTag>> getCities(@Query("country") String country);

    @GET("/info/v2/search/getcities")
    Observable<List<TranslatedTag>> getCities();

    @GET("/info/v2/search/getcountries")
    Observable<List<TranslatedTag>> getCountries();

    /**
     * Unlike most listings, top and recommended stations take only paging and send no sorttype.
     */
    @GET ("/info/v2/search/topstations")
    Observable<SearchResult> getTopStations(
            @Query("sizeperpage") int pageSize,
            @Query("pageindex") int pageIndex);

    @GET ("/info/v2/search/recommended")
    Observable<ListPage> getRecommendedStations(
            @Query("sizeperpage") int pageSize,
            @Query("pageindex") int pageIndex);

    @GET ("/info/v2/search/editorstips")
    Observable<List<Station>> getEditorPickStations();

    /**
     * Sits under the /user path although it is declared among the search calls, and it returns a
     * bare list of Station.
     */
    @GET ("/info/v2/user/recents")
    Observable<List<Station>> getMyRecentStations();

    @GET ("/info/v2/search/othersbookmarked")
    Observable<ListPage> getOtherBookedmarked(
            @Query("sizeperpage") int pageSize,
            @Query("pageindex") int pageIndex,
            @Query("station") long stationId);


    // The batch request body is a manually built string sent as TypedString
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST ("/info/v2/batch")
    List<JsonObject> fetchStationsBatch(@Body TypedString batchArguments);

    /**
     * PUT whose path carries the account id, and the converter of the adapter serializes the map
     * as the request body.
     */
    @PUT("/device-tokens/v1/accounts/{accountId}")
    Observable<DevicePushTokenResponse> pushGcmDeviceToken(
            @Path("accountId") long accountId,
            @Body HashMap<String, Object> gcmToken);

    /**
     * Observable<Void> carries no payload, so subscribers learn only whether the call succeeded or
     * failed.
     */
    @POST("/account-stats/v1/accounts/{accountId}/counters/prerolls")
    Observable<Void> trackPrerollShown(@Path("accountId") long accountId);
}
