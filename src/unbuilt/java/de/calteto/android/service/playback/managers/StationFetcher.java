/*
 * Turns a selected station or podcast id into media metadata and hands it to a
 * PlaybackManager.MediaMetadataReporter. preparePlayable starts a background thread that, holding
 * the fetcher's lock, cancels earlier subscriptions, fetches the Station with a blocking call,
 * saves it as the last played station and picks a stream through the mapper chains.
 * startPlayingImpl then either reports one station item whose media id comes from
 * PlayableStreamCache, or fetches the podcast's episode list, caches a stream per episode and
 * reports the whole list. Failures along either path go to the reporter's errorOccured.
 */
package de.calteto.android.service.playback.managers;

import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;

import de.calteto.player.Prefs;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.RadioDeApi;
import de.calteto.android.api.model.PodcastUrl;
import de.calteto.android.api.model.Station;
import de.calteto.android.api.rx.mappers.PodcastToPlayableStreamMapper;
import de.calteto.android.api.rx.mappers.PreferredStreamMapper;
import de.calteto.android.api.rx.mappers.StationToPlayableStreamUrlMapper;
import de.calteto.android.cache.PlayableStreamCache;
import de.calteto.android.content.StationProvider;
import de.calteto.android.network.web.RequestProcessor;
import de.calteto.android.player.PlayableStream;
import de.calteto.android.service.playback.helpers.MediaMetadataBuilder;
import de.calteto.android.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A class for fetching a {@link Station} or a podcast based on a user selection
 */
public class StationFetcher {

    private static final String TAG = StationFetcher.class.getSimpleName();
    private static final String TRACKER_ERROR_MSG = "Error";

    private Prefs mPrefs;
    private Handler mHandler = new Handler();
    /**
     * Written by the preparePlayable thread before any chain is subscribed, because the subscriber
     * callbacks and the station branch of startPlayingImpl read its name, subdomain and logo back
     * from here.
     */
    private Station mCurrentStation;
    private RadioDeApi mApi;
    /**
     * Holds whichever stream-selection chain preparePlayable last started, for a station or for a
     * podcast episode; mPodcastSubscription holds only the episode-list fetch started in
     * startPlayingImpl.
     */
    private Subscription mStationStreamSubscription;
    private Subscription mPodcastSubscription;
    private RequestProcessor mNetworkProcessor;
    /**
     * Receives every result of this class: a single station item, a podcast episode list with the
     * selected index, or an error message with the id.
     */
    private PlaybackManager.MediaMetadataReporter mMediaMetadataReady;
    private StationProvider mStationProvider;

    public StationFetcher(RadioDeApi api,
                          Prefs prefs,
                          RequestProcessor requestProcessor,
                          PlaybackManager.MediaMetadataReporter mediaMetadataReady,
                          StationProvider stationProvider) {

        mApi = api;
        mPrefs = prefs;
        mNetworkProcessor = requestProcessor;
        mMediaMetadataReady = mediaMetadataReady;
        mStationProvider = stationProvider;

    }

    /**
     * Prepare a station or podcast given the id of it.
     * On a background thread this method fetches the station, saves it as the last played station
     * and then looks up the stream url(s) asynchronously.
     * @param id the id of the station
     * @param selectedEpisode the selected podcast episode, -1 for a station
     */
    public void preparePlayable(long id, long selectedEpisode) {
        // Invalid ids are dropped silently: no thread is started and the reporter is not told.
        if (ApiConst.isValidId(id)) {
            // A fresh thread per call keeps the blocking getStationBlocking request off the
            // caller's thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Locking on the outer instance serialises overlapping calls, so one
                    // selection's cancel, fetch and subscribe steps finish before the next begins;
                    // chains built from Observable.just and map run synchronously on the
                    // subscribing thread, so they run inside this lock.
                    synchronized (StationFetcher.this) {

                    //stop existing play then (safely!)
                    RxUtils.safeUnsubscribe(mStationStreamSubscription);
                    // Both earlier subscriptions are cancelled before fetching, so callbacks from
                    // a previous selection stop reaching the reporter.
                    RxUtils.safeUnsubscribe(mPodcastSubscription);

                    // Any exception here, such as a failed blocking fetch, is logged and reported
                    // to the reporter.
                    try {
                        //fetch the corresponding station object from the api
                        mCurrentStation = mApi.getStationBlocking(id);

                        //save it as the last played station
                        saveLastPlayedStation(id,
                                selectedEpisode,
                                mCurrentStation.getName(),
                                mCurrentStation.isPodcast(),
                                mCurrentStation.getLogoLarge());
/*
For podcasts: pass selectedEpisode into playable stream fetchers
For stations: pass '-1' into playable stream fetchers
*/
                        if (mCurrentStation.isPodcast()) {
                            // For a podcast, -1 (the station marker) is reported as an error; the
                            // station has already been saved as last played at this point.
                            if (selectedEpisode == -1) {
                                mMediaMetadataReady.errorOccured("Invalid podcast Episode Id", id);
                                return;
                            }
                            //if the Station was a Podcast then find the preferred stream url (selected episode)
                            mStationStreamSubscription = getPreferredPodcastStream(Observable.just(mCurrentStation), selectedEpisode)
                                    .doOnError(new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // Reached when the podcast mapper fails, for example
                                            // when the requested episode cannot be turned into a
                                            // stream.
                                            mMediaMetadataReady.errorOccured("Podcast Episode is not there...", id);
                                        }
                                    })
                                    .onBackpressureBuffer()
                                    .subscribe(new Action1<PlayableStream>() {
                                        @Override
                                        public void call(PlayableStream streamUrl) {

                                            String title = "";
                                            if (streamUrl != null) {
                                                title = streamUrl.getInitialTitle();

                                            }
                                            // For podcasts the station name becomes the title and
                                            // the subdomain the subtitle passed on to
                                            // startPlayingImpl.
                                            startPlayingPodcast(id,
                                                    selectedEpisode,
                                                    streamUrl,
                                                    mCurrentStation.getLogoLarge(),
                                                    mCurrentStation.getName(),
                                                    mCurrentStation.getSubdomain());
                                        }
                                    });
                        } else {
                            //else find a preferred playable stream url of that station.
                            mStationStreamSubscription = getPreferredStationStream(Observable.just(mCurrentStation).onBackpressureDrop())
                                    .onBackpressureBuffer()
                                    .subscribe(new Action1<PlayableStream>() {
                                        @Override
                                        public void call(PlayableStream streamUrl) {
                                            // The subdomain is passed into the stationLocation
                                            // parameter.
                                            startPlayingStation(id,
                                                    streamUrl,
                                                    mCurrentStation.getName(),
                                                    mCurrentStation.getSubdomain(),
                                                    mCurrentStation.getLogoLarge());

                                        }
                                    });
                        }
                    } catch (Exception exp) {
                        // Catches failures of the blocking fetch and of the synchronous chain
                        // setup; the log line carries both the id and the episode, for example
                        // "42/-1" for a station.
                        Log.e(TAG, "Exception occurred when starting station/podcast: " + id + "/" + selectedEpisode, exp);
                        mMediaMetadataReady.errorOccured("Exception occurred when starting station/podcast", id);
                    }
                    }
                }
            }.start();
        }
    }

    private void startPlayingPodcast(final long stationId,
                                     final long selectedEpisode,
                                     PlayableStream streamUrl,
                                     String stationLogo,
                                     String podcastTitle,
                                     String podcastSubTitle) {


        // Forwards with isPodcast set to true, which sends startPlayingImpl down the episode-list
        // branch.
        startPlayingImpl(stationId,
                selectedEpisode,
                streamUrl,
                stationLogo,
                podcastTitle,
                podcastSubTitle,
                true);

    }

    private void startPlayingStation(long stationId,
                                     PlayableStream streamUrl,
                                     String stationName,
                                     String stationLocation,
                                     String stationLogoUrl) {

        // Episode -1 marks a station; isPodcast(-1) later yields false for the stream flag.
        startPlayingImpl(stationId,
                -1,
                streamUrl,
                stationLogoUrl,
                stationName,
                stationLocation,
                false);

    }

    /**
     * Validates its inputs, then either fetches and publishes the full episode list (podcast) or
     * publishes one metadata item (station); it runs inside the subscriber callbacks started by
     * preparePlayable.
     */
    private void startPlayingImpl(final long id,
                                  final long selectedEpisode,
                                  PlayableStream playableStream,
                                  String logoUrl,
                                  String name,
                                  String location,
                                  final boolean isPodcast) {
        //sanity check the parameters
        if (!ApiConst.isValidId(id)) {
            Log.e(TAG, "Ignoring invalid identifier player start");
            return;
        }
        // A null stream is only logged, so the reporter receives neither metadata nor an error in
        // this case.
        if (playableStream == null) {
            Log.w(TAG, "Unable to find a valid stream for stationId: " + id);
            return;
        }

        if(isPodcast){
            // Cancels any earlier episode fetch so two episode lists cannot be reported for
            // overlapping selections.
            RxUtils.safeUnsubscribe(mPodcastSubscription);
            mPodcastSubscription = mApi.getPodcastEpisodes(id, 0 , 200)
                    .map(new Func1<Station, List<MediaMetadataCompat>>() {
                        @Override
                        public List<MediaMetadataCompat> call(Station station) {
                            List<PodcastUrl> episodes = station.getPodcastUrls();
                            int episodesNum = episodes.size();
                            List<MediaMetadataCompat> metaList = new ArrayList<MediaMetadataCompat>();
                            PlayableStreamCache mPlayableCache = PlayableStreamCache.getInstance();
                            // The shared singleton cache is cleared each time an episode list is
                            // built, then refilled below with one entry per episode.
                            mPlayableCache.clearCache();

                            for (int i = 0; i < episodesNum; i++) {
                                PodcastUrl episode = episodes.get(i);
                                PlayableStream podcastStream = PlayableStream.from(episode);

                                podcastStream.setPodcast(true);

                                // Media ids take the form "<stationId>|<episode>", e.g. station
                                // 42, episode 3 gives "42|3"; MusicProvider.getMusic(true) looks
                                // items up by this same "id|i" pattern.
                                metaList.add(MediaMetadataBuilder.buildMediaMetadataCompat(
                                        id + "|" + episode.getEpisode(),
                                        id,
                                        logoUrl,
                                        name,
                                        name,
                                        episode.getTitle(),
                                        episode.getEpisode(),
                                        episode.getTitle(),
                                        true));
                                //put to cache for the PC callback
                                mPlayableCache.put(podcastStream, id, episode.getEpisode());
                            }
                            return metaList;
                        }

                    })
                    .doOnNext(new Action1<List<MediaMetadataCompat>>() {
                        @Override
                        public void call(List<MediaMetadataCompat> mediaMetadataCompats) {
                            // The episode number is narrowed to int and passed alongside the full
                            // list so the receiver can mark the selected one.
                            mMediaMetadataReady.mediaMetadataPodcastReady(mediaMetadataCompats, (int)selectedEpisode);
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Reports the failure; the error action given to subscribe below then
                            // logs it.
                            mMediaMetadataReady.errorOccured("error in startPlayingImp.getPodcastEpisodes", id);

                        }
                    })
                    .onBackpressureBuffer()
                    .subscribe(new Action1<List<MediaMetadataCompat>>() {
                        // All work happens in map and doOnNext; the second, error action means a
                        // failure is logged here instead of surfacing as RxJava's
                        // OnErrorNotImplementedException.
                        @Override
                        public void call(List<MediaMetadataCompat> mediaMetadataCompats) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "Exception occurred when fetching podcast episodes: " + id, throwable);
                        }
                    });

        } else {
            PlayableStream stream = playableStream;
            // Here selectedEpisode is -1, so the stream is flagged as not a podcast.
            stream.setPodcast(isPodcast(selectedEpisode));

            // The media id is the value returned by PlayableStreamCache.put, which ties the
            // reported item to its cached stream; the logo is read from mCurrentStation, which
            // preparePlayable set for this selection.
            MediaMetadataCompat metadata = MediaMetadataBuilder.
                            buildMediaMetadataCompat(
                                    PlayableStreamCache.getInstance().put(playableStream, id, selectedEpisode),
                                    id,
                                    mCurrentStation.getLogoLarge(),
                                    name,
                                    "",
                                    "",
                                    selectedEpisode,
                                    "",
                                    stream.isPodcast());

            // A station always yields exactly one metadata item.
            mMediaMetadataReady.mediaMetadataStationReady(metadata);
        }
    }

    /**
     * number is the episode (-1 for stations); the final preference argument is always an empty
     * string.
     */
    private void saveLastPlayedStation(long id, long number, String name, boolean isPodcast,String logoUrl) {
        mPrefs.setLastPlayedStation(id, number, name, isPodcast, logoUrl, "");
    }

    /**
     * Get the stream of the given podcast episode.
     *
     * @param observable the Observable that emits the podcast Station
     * @param podcastEpisode the episode to get the stream of
     * @return an Observable with the playable stream of the episode.
     */
    private Observable<PlayableStream> getPreferredPodcastStream(Observable<Station> observable, long podcastEpisode) {
        //map the given station to the playable stream of the episode
        return observable.map(new PodcastToPlayableStreamMapper(podcastEpisode));
    }

    /**
     * Get the preferred stream of the given station.
     *
     * @param observable the Observable that emits the Station to get the stream url from
     * @return an Observable with the preferred playable stream.
     */
    private Observable<PlayableStream> getPreferredStationStream(Observable<Station> observable) {

        // Two steps: StationToPlayableStreamUrlMapper lists all stream urls of the station, then
        // PreferredStreamMapper chooses one using the network processor.
        return observable
                //extract all available stream urls of the given station on the subscribed thread
                .map(new StationToPlayableStreamUrlMapper())
                //from that affordable list only get the preferred one in Observable
                .map(new PreferredStreamMapper(mNetworkProcessor));
    }

    private boolean isPodcast(long mEpisodeNumber) {
        // -1 is the station marker used throughout this class, so any other value, including 0,
        // counts as a podcast episode.
        return mEpisodeNumber != -1;
    }

    public void clean() {
        // Releases mStationStreamSubscription, which holds whichever stream-selection chain
        // preparePlayable last started; mPodcastSubscription is not touched here.
        RxUtils.safeUnsubscribe(mStationStreamSubscription);
    }

}
