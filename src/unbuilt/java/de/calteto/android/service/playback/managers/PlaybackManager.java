/*
 * Coordinates the media session, the queue and the active Playback. MediaSessionCallback turns
 * session commands into the handle*Request methods, which read QueueManager's current item and
 * drive mPlayback directly or ask StationFetcher to fetch the item first. Playback callbacks come
 * back through onPlaybackStatusChanged and onError into updatePlaybackState, which publishes a
 * PlaybackStateCompat tagged with station and episode ids to the service. Fetched station or
 * podcast metadata arrives through MediaMetadataReporter, which refills MusicProvider, starts
 * playback via onPlayFromMediaId and stores mCurrentMetadata for merging with in-stream titles.
 * switchToPlayback swaps the Playback instance while carrying its state over.
 */
package de.calteto.android.service.playback.managers;

import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import de.calteto.player.Prefs;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.RadioDeApi;
import de.calteto.android.content.StationProvider;
import de.calteto.android.network.web.RequestProcessor;
import de.calteto.android.player.IcyMetadata;
import de.calteto.android.service.playback.CastPlayback;
import de.calteto.android.service.playback.LocalPlayback;
import de.calteto.android.service.playback.MusicServiceBase;
import de.calteto.android.service.playback.helpers.MediaIDHelper;
import de.calteto.android.service.playback.helpers.MediaMetadataBuilder;
import de.calteto.android.service.playback.helpers.PlaybackStateBuilder;
import de.calteto.android.service.playback.interfaces.Playback;
import de.calteto.android.service.playback.model.MusicProvider;
import de.calteto.android.util.StreamUtils;
import de.calteto.android.util.WeakRefUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Manage the interactions among the container service, the queue manager and the actual playback.
 */
public class PlaybackManager implements Playback.Callback {

    private static final String TAG = PlaybackManager.class.getSimpleName();

    /**
     * Custom action names; only the channel-metadata one is compared in onCustomAction.
     */
    private static final String CUSTOM_ACTION_THUMBS_UP = "com.example.android.uamp.THUMBS_UP";
    private static final String CUSTOM_ACTION_METADATA_IN_CHANNEL_CHANGED = "de.calteto.android.CHANNEL_NETADATA_CHANGED";
    // Extras keys
    public static final String KEY_ICY_METADATA = "metadata";
    /**
     * Bundle keys with which callers pass the station id and episode number alongside
     * DUMMY_MEDIA_ID.
     */
    public static final String KEY_STATION_ID = "stationId";
    public static final String KEY_PODCAST_EPISODE_NUMBER = "episodeNumber";
    public static final String KEY_IS_PODCAST  = "isPodcast";
    // Dummy media ID for requests whose station and episode are passed in the extras:
    public static final String DUMMY_MEDIA_ID = "dummy";

    private Resources mResources;

    /**
     * Current playlist; MediaMetadataReporter clears and refills it each time a station or podcast
     * is fetched.
     */
    private MusicProvider mMusicProvider;
    /**
     * Source of the current queue item that play, skip and state updates read.
     */
    private QueueManager mQueueManager;
    /**
     * Active playback; replaced by switchToPlayback, and both the constructor and the switch
     * register this manager as its callback.
     */
    private Playback mPlayback;
    private PlaybackServiceCallback mServiceCallback;
    private MediaSessionCompat.Callback mMediaSessionCallback;


    /**
     * Fetches station or podcast data by id and reports results or errors through
     * mMetadataReporter.
     */
    private StationFetcher mStationsFetcher;

    private Prefs mPrefs;

    // current metadata
    private MediaMetadataCompat mCurrentMetadata;

    /**
     * The service argument doubles as the PlaybackServiceCallback; the API, preferences, request
     * processor and station provider are handed on to StationFetcher.
     */
    public PlaybackManager(MusicServiceBase serviceCallback, Resources resources,
                           MusicProvider musicProvider,
                           QueueManager queueManager,
                           LocalPlayback playback,
                           RadioDeApi radioDeApi,
                           Prefs prefs,
                           RequestProcessor aRequestProcessor,
                           StationProvider aModelProvider
                           )

    {
        mMusicProvider = musicProvider;
        mServiceCallback = serviceCallback;
        mResources = resources;
        mQueueManager = queueManager;
        mMediaSessionCallback = new MediaSessionCallback();

        mPlayback = playback;
        mPlayback.setCallback(this);

        // Must be created before the next two statements, since the playback and StationFetcher
        // both keep the reporter they receive here; moving it later would hand them null.
        mMetadataReporter = new MediaMetadataReporter(this);

        // inject
        playback.setMetadataReporter(mMetadataReporter);


        mStationsFetcher = new StationFetcher(radioDeApi, prefs, aRequestProcessor, mMetadataReporter, aModelProvider);
        mPrefs = prefs;
    }

    /**
     * Only StationFetcher is cleaned up here; the playback is not stopped.
     */
    public void releaseResources() {
        // release network whatsoever
        mStationsFetcher.clean();
    }
    public Playback getPlayback() {
        return mPlayback;
    }

    public MediaSessionCompat.Callback getMediaSessionCallback() {
        return mMediaSessionCallback;
    }


    /**
     * Handle a request to play music
     */
    public void handlePlayRequest() {
        new StringBuilder("handlePlayRequest: mState=").append(mPlayback.getState());


        // With no current queue item nothing happens; otherwise the service is told first, then
        // playback starts, then the queue publishes its metadata.
        MediaSessionCompat.QueueItem currentMusic = mQueueManager.getCurrentMusic();
        if (currentMusic != null) {
            mServiceCallback.onPlaybackStart();
            mPlayback.play(currentMusic);
            mQueueManager.updateMetadata();
        }
    }

    /**
     * Prepare the station or podcast episode of the current queue item for playback
     */
    public void handlePerviousOrNextRequest() {

        // Unlike handlePlayRequest, this does not play the item directly: StationFetcher prepares
        // it, and playback begins later when MediaMetadataReporter calls onPlayFromMediaId with
        // the fetched id.
        MediaSessionCompat.QueueItem currentMusic = mQueueManager.getCurrentMusic();

        if (currentMusic != null) {
            // the music id has the form "stationId|episodeNumber"
            String mediaIdRaw = currentMusic.getDescription().getMediaId();
            String mediaIdExtracted = MediaIDHelper.extractMusicIDFromMediaID(mediaIdRaw);
            // For a music id "42|7" this yields station 42 and episode 7, and "42|-1" yields
            // episode -1; an id without "|" makes the index 1 access throw.
            String[] aType = mediaIdExtracted.split("\\|");

            mServiceCallback.onPlaybackStart();
            mStationsFetcher.preparePlayable(Long.parseLong(aType[0]), Long.parseLong(aType[1]));
        }
    }


    /**
     * Handle a request to pause music
     */
    public void handlePauseRequest() {
        new StringBuilder("handlePauseRequest: mState=").append(mPlayback.getState());
        // Pause is forwarded only while playing, so repeated pause requests do not call
        // onPlaybackStop again.
        if (mPlayback.isPlaying()) {
            mPlayback.pause();
            mServiceCallback.onPlaybackStop();
        }
    }

    /**
     * Handle a request to stop music
     *
     * @param withError Error message in case the stop has an unexpected cause.
     */
    public void handleStopRequest(String withError) {


        new StringBuilder("handleStoRequest: mState=").append(
                PlaybackStateBuilder.debugGenerateState(mPlayback.getState()))
                .append(" error= ").append(withError);
        // Skip handlers also end here when the queue cannot move.
        mPlayback.stop(true);
        mServiceCallback.onPlaybackStop();

    }

    /**
     * Besides stopping, this forces STATE_NONE and publishes a state with no error and station and
     * episode -1.
     */
    public void handleKillAppAndClearNotifications() {
        mPlayback.stop(true);
        mPlayback.setState(PlaybackStateCompat.STATE_NONE);
        mServiceCallback.onPlaybackStop();
        updatePlaybackState(null, -1, -1);
    }

    /**
     * Update the current media player state, optionally showing an error message.
     *
     * @param error if not null, error message to present to the user.
     */
    public void updatePlaybackState(String error, long aStationId, long aPodcastEpisode) {
        new StringBuilder("updatePlaybackState, playback state=").append(mPlayback.getState());
        // Position stays PLAYBACK_POSITION_UNKNOWN unless the playback is connected.
        long position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
        if (mPlayback != null && mPlayback.isConnected()) {
            position = mPlayback.getCurrentStreamPosition();
        }

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(getAvailableActions());

        int state = mPlayback.getState();

        // If there is an error message, send it to the playback state:
        if (error != null) {
            stateBuilder.setErrorMessage(error);
            // A non-null error replaces whatever state the playback reports with STATE_ERROR.
            state = PlaybackStateCompat.STATE_ERROR;
        }

        // Speed 1.0 and the current elapsed time let controllers extrapolate the position.
        stateBuilder.setState(state, position, 1.0f, SystemClock.elapsedRealtime());

        // Set the activeQueueItemId if the current index is valid.
        MediaSessionCompat.QueueItem currentMusic = mQueueManager.getCurrentMusic();
        if (currentMusic != null) {
            stateBuilder.setActiveQueueItemId(currentMusic.getQueueId());
        }

        // PlaybackStateBuilder rebuilds this state: its fixed action set replaces
        // getAvailableActions, the error message becomes "stationId_episode" (for example "42_7"),
        // and the update time is restamped.
        mServiceCallback.onPlaybackStateUpdated(PlaybackStateBuilder.buildFromPlaybackStateCompat(stateBuilder.build(), aStationId, aPodcastEpisode));

        // Only playing, stopped and paused states request a notification; buffering, connecting,
        // error and none do not.
        if (state == PlaybackStateCompat.STATE_PLAYING ||
                state == PlaybackStateCompat.STATE_STOPPED ||
                state == PlaybackStateCompat.STATE_PAUSED) {
            mServiceCallback.onNotificationRequired();
        }
    }

    private long getAvailableActions() {
        long actions = PlaybackStateCompat.ACTION_PLAY |
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

        // Pause is offered only while the playback reports playing.
        if (mPlayback.isPlaying()) {
            actions |= PlaybackStateCompat.ACTION_PAUSE;
        }
        return actions;
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onPlaybackStatusChanged(int state, long aStationId, long aPodcastEpisode) {
        updatePlaybackState(null, aStationId, aPodcastEpisode);
    }

    @Override
    public void onError(String error) {
        // The year key of the current metadata is passed as the station id and the track number
        // key as the episode; both are -1 before any metadata has been fetched.
        updatePlaybackState(error,
                mCurrentMetadata != null ? mCurrentMetadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR):-1,
                mCurrentMetadata != null ? mCurrentMetadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER):-1);
    }

    @Override
    public void setCurrentMediaId(String mediaId, boolean isPodcast) {
        // Lets the playback point the queue at the media id it plays.
        mQueueManager.setQueueFromMusic(mediaId, isPodcast);
    }

    /**
     * Switch to a different Playback instance, maintaining all playback state, if possible.
     *
     * @param playback    switch to this playback
     * @param resumePlaying whether playing should start after the switch
     */
    public void switchToPlayback(Playback playback, boolean resumePlaying) {
        if (playback == null) {
            throw new IllegalArgumentException("Playback cannot be null");
        }
        // Suspends current state.
        if (mPlayback instanceof CastPlayback) {
            ((CastPlayback) mPlayback).unregisterCastCallbacks();
        }


        // State, position and media id are captured before the old playback is stopped and are
        // then handed to the new one.
        int oldState = mPlayback.getState();
        int pos = mPlayback.getCurrentStreamPosition();
        String currentMediaId = mPlayback.getCurrentMediaId();
        mPlayback.stop(false);
        playback.setCallback(this);
        // Only a LocalPlayback receives the shared metadata reporter and a reset to STATE_STOPPED
        // with unknown position.
        if (playback instanceof LocalPlayback) {
            LocalPlayback aPlayback = (LocalPlayback) playback;
            aPlayback.setMetadataReporter(mMetadataReporter);
            aPlayback.updatePlayingState(PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, PlaybackStateCompat.STATE_STOPPED, "Switched to local playback");
        }

        // A negative position such as PLAYBACK_POSITION_UNKNOWN (-1) is clamped to 0.
        playback.setCurrentStreamPosition(pos < 0 ? 0 : pos);

        playback.setCurrentMediaId(currentMediaId);
        playback.start();
        // Swaps instance.
        mPlayback = playback;
        // The old state decides the new playback's behaviour: buffering, connecting and paused
        // become paused; playing resumes the current queue item when resumePlaying is true and an
        // item exists, pauses when resumePlaying is false, and stops when resuming is wanted but
        // the queue is empty; none, stopped and other states leave it just started.
        switch (oldState) {
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
            case PlaybackStateCompat.STATE_PAUSED:
                mPlayback.pause();
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                MediaSessionCompat.QueueItem currentMusic = mQueueManager.getCurrentMusic();
                if (resumePlaying && currentMusic != null) {
                    mPlayback.play(currentMusic);
                } else if (!resumePlaying) {
                    mPlayback.pause();
                } else {
                    mPlayback.stop(true);
                }
                break;
            case PlaybackStateCompat.STATE_NONE:
                break;
            case PlaybackStateCompat.STATE_STOPPED:
                break;
            default:

        }
    }

    /**
     * Maps session commands to the handle*Request methods; the single instance from the
     * constructor is also called directly by MediaMetadataReporter.
     */
    private class MediaSessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            // A play command with nothing queued first builds a random queue so handlePlayRequest
            // has an item.
            if (mQueueManager.getCurrentMusic() == null) {
                mQueueManager.setRandomQueue();
            }

            handlePlayRequest();
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            String intentAction = mediaButtonEvent.getAction();
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
                // nothing to do here
            } else if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
                KeyEvent event = (KeyEvent) mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event == null) {
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }

                int keycode = event.getKeyCode();
                int action = event.getAction();
                // react only on the first key down event
                if (event.getRepeatCount() == 0 && action == KeyEvent.ACTION_DOWN) {
                    switch (keycode) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            handlePlayRequest();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            handlePauseRequest();
                            break;
                        default:
                            break;
                    }
                }
            }
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        /**
         * Handle free and contextual searches.
         * <p>
         * All voice searches on Android Auto are sent to this method through a connected
         * {@link android.support.v4.media.session.MediaControllerCompat}.
         **/
        @Override
        public void onPlayFromSearch(final String query, final Bundle extras) {
            new StringBuilder("playFromSearch  query=").append(query).append(" extras=").append(extras);
            // Marks the playback as connecting before the search queue is built and played.
            mPlayback.setState(PlaybackStateCompat.STATE_CONNECTING);
            mQueueManager.setQueueFromSearch(query, extras);
            handlePlayRequest();
        }




        /**
         * Handle a play request for a media id; the dummy id carries station and episode in the extras
         */
        @Override
        public void onPlayFromMediaId(String aMediaId, Bundle extras) {
            new StringBuilder("playFromMediaId mediaId:").append(aMediaId).append("  extras=").append(extras);



            // A dummy id means station and episode arrive in the extras and must be fetched first;
            // playback starts when MediaMetadataReporter calls this method again with the fetched
            // id. Any other id is queued and played at once.
            if (aMediaId.equals(DUMMY_MEDIA_ID)) {

                // The dummy branch reads extras, so they must not be null here; a missing station
                // key reads as 0 and, when ApiConst.isValidId rejects the id, both the fetch and
                // the last-played record are skipped.
                if (ApiConst.isValidId(extras.getLong(KEY_STATION_ID))) {

                    mStationsFetcher.preparePlayable(extras.getLong(KEY_STATION_ID), extras.getLong(KEY_PODCAST_EPISODE_NUMBER));
                    mPrefs.setLastPlayedStationId(extras.getLong(KEY_STATION_ID), extras.getLong(KEY_PODCAST_EPISODE_NUMBER));
                }


            } else {
                // media ids containing "|-1" have no podcast episode
                mQueueManager.setQueueFromMusic(aMediaId, aMediaId.contains("|-1") ? false : true);
                handlePlayRequest();

            }


        }

        private void saveLastPlayedStation(long aStationId, long aPodcastepisodeNumber) {

        }

        @Override
        public void onPause() {
            new StringBuilder("pause. current state=").append(mPlayback.getState());
            handlePauseRequest();

        }

        @Override
        public void onStop() {
            new StringBuilder("stop. current state=").append(mPlayback.getState());
            // A stop from the session carries no error text.
            handleStopRequest(null);
        }

        @Override
        public void onSkipToNext() {
            // skipQueuePosition reports whether the move succeeded; on success the new item is
            // fetched through handlePerviousOrNextRequest, otherwise playback stops, and the queue
            // metadata is refreshed either way.
            if (mQueueManager.skipQueuePosition(1)) {
                handlePerviousOrNextRequest();

            } else {
                handleStopRequest("Cannot skip");
            }



            mQueueManager.updateMetadata();
        }

        @Override
        public void onSkipToPrevious() {
            // Same flow as onSkipToNext with a step of -1.
            if (mQueueManager.skipQueuePosition(-1)) {
                handlePerviousOrNextRequest();

            } else {
                handleStopRequest("Cannot skip");
            }
            mQueueManager.updateMetadata();
        }

        @Override
        public void onCustomAction(@NonNull String action, Bundle extras) {


            if (CUSTOM_ACTION_METADATA_IN_CHANNEL_CHANGED.equals(action)) {
                // no custom action is handled yet
            }
        }

        @Override
        public void onSeekTo(long position) {
            // The cast to int wraps positions beyond Integer.MAX_VALUE.
            mPlayback.seekTo((int) position);
        }

        /***
         * Play the queue item with the given id
         *
         * @param id
         */
        @Override
        public void onSkipToQueueItem(long id) {
            // Unlike skipping, a chosen queue item is played directly without a fetch.
            mQueueManager.setCurrentQueueItem(id);
            handlePlayRequest();
            mQueueManager.updateMetadata();
        }
    }

    /***
     *   Forwards fetched metadata and errors to the PlaybackManager
     */
    public static class MediaMetadataReporter implements MediaMetadataReady {
        /**
         * Held weakly because the playback and StationFetcher also keep this reporter; every
         * callback checks that the manager is still reachable.
         */
        private WeakReference<PlaybackManager> mWeakPlaybackManager;

        public MediaMetadataReporter(PlaybackManager aPlaybackManager) {
            mWeakPlaybackManager = new WeakReference<>(aPlaybackManager);
        }

        @Override
        public void mediaMetadataPodcastReady(List<MediaMetadataCompat>aMetadataEpisodes, int aCurrentPlayedEpisodeNumber) {
            // Replaces the playlist with all episodes, then plays the one at
            // aCurrentPlayedEpisodeNumber used as a list index, so 2 picks the third episode; an
            // index outside the list throws IndexOutOfBoundsException.
            PlaybackManager playbackManager = mWeakPlaybackManager.get();

            if (playbackManager != null) {
                // Clear the current Playlist
                playbackManager.mMusicProvider.clearMusicList();

                for (int i=0; i< aMetadataEpisodes.size(); i++) {
                    MediaMetadataCompat aEpisode = aMetadataEpisodes.get(i);
                    playbackManager.mMusicProvider.addMetadataItem(aEpisode);
                }

                // set current playable item
                MediaMetadataCompat aEpisode = aMetadataEpisodes.get(aCurrentPlayedEpisodeNumber);
                // Null extras are read only in the DUMMY_MEDIA_ID branch, so this relies on
                // fetched media ids differing from that id.
                playbackManager.mMediaSessionCallback.onPlayFromMediaId(aEpisode.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID), null);

                // store current metadata
                playbackManager.mCurrentMetadata = aEpisode;

                // and ask the app to update Views
                playbackManager.mServiceCallback.onChannelMetadataChanged(aEpisode);

          }
        }

        @Override
        public void mediaMetadataStationReady(MediaMetadataCompat aMetadata) {
            // Same sequence as the podcast path, with a one-item playlist.
            PlaybackManager playbackManager = mWeakPlaybackManager.get();

            if (playbackManager != null) {
                // Clear the current Playlist
                playbackManager.mMusicProvider.clearMusicList();

                playbackManager.mMusicProvider.addMetadataItem(aMetadata);
                playbackManager.mMediaSessionCallback.onPlayFromMediaId(aMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID), null);

                // store current metadata
                playbackManager.mCurrentMetadata = aMetadata;

                // and ask the app to update Views
                playbackManager.mServiceCallback.onChannelMetadataChanged(aMetadata);

            }

        }

        @Override
        public void mediaMetadataReady(IcyMetadata aMetadata) {


            // In-stream metadata is forwarded only after a station or podcast has been stored as
            // mCurrentMetadata; before that it is dropped.
            if (WeakRefUtil.isWeakRefIsValid(mWeakPlaybackManager) &&
                    mWeakPlaybackManager.get().mCurrentMetadata != null &&
                    aMetadata != null) {


                // combine the current metadata with the in-stream title
                PlaybackManager playbackManager = mWeakPlaybackManager.get();

                // mCurrentMetadata itself is not replaced, so each new in-stream title is combined
                // with the fetched metadata afresh.
                playbackManager.mServiceCallback.onChannelMetadataChanged(MediaMetadataBuilder.buildFromMediaMetadataCompat(playbackManager.mCurrentMetadata, aMetadata.radioTitle));



            }
        }

        @Override
        public void errorOccured(String errorMessage, long aStationID) {

            // Publishes STATE_ERROR with position and speed 0; errorMessage is not included,
            // because the state's error message becomes the ids, for example "42_-1" for station
            // 42.
            PlaybackManager aPlBackMANAGERT = mWeakPlaybackManager.get();
            if (aPlBackMANAGERT == null) {
                return;
            }

            aPlBackMANAGERT.mServiceCallback.onPlaybackStateUpdated(
                    PlaybackStateBuilder.buildFromPlaybackStateCompat(
                            new PlaybackStateCompat.Builder()
                             .setState(PlaybackStateCompat.STATE_ERROR, 0, 0).build(),
                            aStationID,-1));

        }
    }

    /**
     * Created in the constructor and shared with the playback, StationFetcher and any
     * LocalPlayback switched to later.
     */
    private MediaMetadataReporter mMetadataReporter;

    /**
     * Implemented by MediaMetadataReporter; StationFetcher and LocalPlayback receive it to report
     * metadata and errors.
     */
    public interface MediaMetadataReady {
        void mediaMetadataReady(IcyMetadata aMetadata);

        void mediaMetadataStationReady(MediaMetadataCompat aStationMeta);

        void mediaMetadataPodcastReady(List<MediaMetadataCompat> aRet, int episodeNummber);

        void errorOccured(String errorMessage, long aStationID);
    }

    /**
     * Implemented by the service passed to the constructor; receives start and stop, state
     * updates, notification requests and metadata changes.
     */
    public interface PlaybackServiceCallback {
        void onPlaybackStart();

        void onNotificationRequired();

        void onPlaybackStop();

        void onPlaybackStateUpdated(PlaybackStateCompat newState);

        void onChannelMetadataChanged(MediaMetadataCompat metadata);
    }


    public boolean isPlaying() {
        // Judges activity from the playback state code through StreamUtils.isActive, not from
        // mPlayback.isPlaying.
        return StreamUtils.isActive(mPlayback.getState());
    }





}
