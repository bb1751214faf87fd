/*
 * Connects a media session to the current Playback engine and to the service that hosts it.
 * Session commands enter through the inner MediaSessionCallback, which updates the QueueManager
 * and then calls the handle*Request methods; these drive mPlayback and notify the
 * PlaybackServiceCallback. A media id equal to DUMMY_MEDIA_ID, and every skip, goes through
 * StationFetcher instead. Its results come back through MediaMetadataReporter, which refills the
 * MusicProvider, replays the chosen id through the session callback and stores mCurrentMetadata.
 * Playback reports its state back through Playback.Callback, and updatePlaybackState rebuilds that
 * state on the handler's thread before passing it to the service.
 */
package de.calteto.player.service.playback.managers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import de.calteto.android.api.ApiConst;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.service.playback.CastPlayback;
import de.calteto.player.service.playback.LocalPlayback;
import de.calteto.player.service.playback.MusicServiceBase;
import de.calteto.player.service.playback.helpers.MediaIDHelper;
import de.calteto.player.service.playback.helpers.MediaMetadataBuilder;
import de.calteto.player.service.playback.helpers.PlaybackStateBuilder;
import de.calteto.player.service.playback.interfaces.Playback;
import de.calteto.android.service.playback.model.MusicProvider;
import de.calteto.player.util.DeveloperUtils;
import de.calteto.player.util.StreamUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import timber.log.Timber;

/**
 * Manage the interactions among the container service, the queue manager and the actual playback.
 */
public class PlaybackManager implements Playback.Callback
{
    /**
     * Matched in onCustomAction, where neither branch does anything yet.
     */
    public static final String CUSTOM_ACTION_THUMBS_UP = "de.calteto.android.THUMBS_UP";
    public static final String CUSTOM_ACTION_METADATA_IN_CHANNEL_CHANGED = "de.calteto.android.CHANNEL_NETADATA_CHANGED";
    /**
     * When onPlayFromMediaId receives this id, it reads the station id and episode number from the
     * extras and asks StationFetcher for the station, instead of using the queue.
     */
    public static final String DUMMY_MEDIA_ID = "dummy";

    public static final String TAG = PlaybackManager.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. handlePlayRequest and handlePerviousOrNextRequest
     * set it from the part of the current media id before "|", and pause and stop set it back to
     * null.
     */
    public static String mCurrentPlayingStationSubDomain = null;

    public Playback mPlayback;
    public MusicProvider mMusicProvider;
    public QueueManager mQueueManager;
    public Resources mResources;
    public StationFetcher mStationsFetcher;
    public final Context mAppContext;
    public MediaSessionCompat.Callback mMediaSessionCallback;
    public PlaybackServiceCallback mServiceCallback;
    /**
     * Set by the reporter when station or podcast metadata arrives. onError reads the station id
     * from METADATA_KEY_YEAR and the episode from METADATA_KEY_TRACK_NUMBER, and
     * mediaMetadataReady ignores stream text while this is null.
     */
    public MediaMetadataCompat mCurrentMetadata;

    public MediaMetadataReporter mMetadataReporter;
    /**
     * Extras keys read for the dummy media id. Bundle.getLong returns 0 for a missing key, so a
     * bundle without a station id fails the isValidId check whenever that check rejects 0.
     */
    public final static String KEY_STATION_ID = "stationId";
    public final static String KEY_PODCAST_EPISODE_NUMBER = "episodeNumber";
    public final static String KEY_IS_PODCAST = "isPodcast";
    public final static String KEY_ICY_METADATA = "metadata";
    public Prefs mPrefs;

    //Handling tasks on main thread
    public final Handler mMainThreadHandler;


    /**
     * Returns false while nothing is playing. Otherwise it tests exact string equality through
     * compareTo == 0, which throws a NullPointerException if the argument is null while a station
     * is set.
     */
    public static boolean isSameStation(String compareTo)
    {
        if (mCurrentPlayingStationSubDomain == null)
            return false;
        return mCurrentPlayingStationSubDomain.compareTo(compareTo) == 0;
    }

    /**
     * The service acts as both the Context source and the PlaybackServiceCallback. One
     * MediaMetadataReporter is shared by the playback and the StationFetcher, so fetch results and
     * in-stream metadata all come back through the same object.
     */
    public PlaybackManager(MusicServiceBase musicService, Resources resources,
                           MusicProvider musicProvider, QueueManager queueManager,
                           LocalPlayback playback, RadioDeApi mRadioDeApi, Prefs prefs ) {
        mMusicProvider = musicProvider;
        mAppContext = musicService.getApplicationContext();
        mServiceCallback = musicService;
        mResources = resources;
        mQueueManager = queueManager;
        mMediaSessionCallback = new MediaSessionCallback();
        mPlayback = playback;

        // Registers this manager for onPlaybackStatusChanged, onError and setCurrentMediaId from
        // the engine.
        mPlayback.setCallback(this);

        mMetadataReporter = new MediaMetadataReporter(this);
        playback.setMetadataReporter(mMetadataReporter);

        mStationsFetcher = new StationFetcher(mRadioDeApi, prefs, mMetadataReporter);
        mPrefs = prefs;

        // new Handler() binds to the looper of the thread running the constructor.
        // updatePlaybackState posts to it, so the manager must be built on the thread that should
        // publish session state.
        mMainThreadHandler = new Handler();
    }

    /**
     * Only drops the service link; playback is not stopped. Every later service notification is
     * null-guarded, so events after this are silently dropped.
     */
    public void releaseResources() {
        mServiceCallback = null;
    }

    public Playback getPlayback() {
        return mPlayback;
    }

    public MediaSessionCompat.Callback getMediaSessionCallback() {
        return mMediaSessionCallback;
    }

    private class MediaSessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            Timber.tag(TAG).d("play");
            // With nothing selected, a random queue is chosen so that play has an item to start.
            if (mQueueManager.getCurrentMusic() == null) {
                mQueueManager.setRandomQueue();
            }
            handlePlayRequest(false);
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            Timber.tag(TAG).d("onMediaButtonEvent");
            String intentAction = mediaButtonEvent.getAction();
            // A noisy-audio intent is only logged; it does not pause playback.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
                Timber.tag(TAG).d("Headset disconnected");
            } else if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
                KeyEvent event = (KeyEvent) mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event == null) {
                    // Without a KeyEvent there is nothing to inspect, so the default session
                    // handling decides.
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }
                int keycode = event.getKeyCode();
                int action = event.getAction();
                event.getEventTime();
                // React only once per key press
                if (event.getRepeatCount() == 0 && action == KeyEvent.ACTION_DOWN) {
                    // Only the explicit PLAY and PAUSE keycodes are handled here. Every event,
                    // handled or not, is still passed to super at the end.
                    switch (keycode) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            handlePlayRequest(false);
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            handlePauseRequest(false);
                            break;
                        default:
                            break;
                    }
                }
            }
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onSkipToQueueItem(long queueId) {
            Timber.tag(TAG).d("OnSkipToQueueItem:" + queueId);
            mQueueManager.setCurrentQueueItem(queueId);
            handlePlayRequest(false);
            mQueueManager.updateMetadata();
        }

        @Override
        public void onSeekTo(long position) {
            Timber.tag(TAG).d("onSeekTo:" + position);
            // The long is narrowed to int, so positions above Integer.MAX_VALUE milliseconds wrap
            // around.
            mPlayback.seekTo((int) position);
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            Timber.tag(TAG).d("playFromMediaId mediaId:" + mediaId
                    + "  extras=" + extras);
            // A null mediaId throws here. For the dummy id, extras must be non-null.
            if  (mediaId.equals(DUMMY_MEDIA_ID))
            {
                long stationId = extras.getLong(KEY_STATION_ID);
                // Invalid ids are ignored. For a valid one, the station is fetched and saved as
                // last played; playback starts later, when the reporter calls this method again
                // with the real media id.
                if (ApiConst.isValidId(stationId)) {
                    mStationsFetcher.preparePlayable(extras.getLong(KEY_STATION_ID), extras.getLong(KEY_PODCAST_EPISODE_NUMBER));
                    mPrefs.setLastPlayedStationId(extras.getLong(KEY_STATION_ID), extras.getLong(KEY_PODCAST_EPISODE_NUMBER));
                }
            }
            else {
                // The flag passed to the queue is false when the id contains "|-1". For example,
                // "abc|-1" gives false and "abc|3" gives true.
                mQueueManager.setQueueFromMusic(mediaId, !mediaId.contains("|-1"));
                handlePlayRequest(false);
            }
        }

        @Override
        public void onPause() {
            Timber.tag(TAG).d("pause. current state=" + mPlayback.getState());
            handlePauseRequest(false);
        }

        @Override
        public void onStop() {
            Timber.tag(TAG).d("stop. current state=" + mPlayback.getState());
            handleStopRequest(null);
        }

        @Override
        public void onSkipToNext() {
            Timber.tag(TAG).d("skipToNext");
            // If the queue cannot move, playback stops. A successful skip does not play the item
            // directly; it re-fetches the station for the new position.
            if (mQueueManager.skipQueuePosition(1)) {
                handlePerviousOrNextRequest();
            } else {
                handleStopRequest("Cannot skip");
            }
            // Runs in both branches, so the session metadata follows the queue position even after
            // a failed skip.
            mQueueManager.updateMetadata();
        }

        @Override
        public void onSkipToPrevious() {
            if (mQueueManager.skipQueuePosition(-1)) {
                handlePerviousOrNextRequest();
            } else {
                handleStopRequest("Cannot skip");
            }
            mQueueManager.updateMetadata();
        }

        /*
        Not used for now
         */
        @Override
        public void onCustomAction(@NonNull String action, Bundle extras) {
            switch (action) {
                case PlaybackManager.CUSTOM_ACTION_THUMBS_UP:
                    break;
                case PlaybackManager.CUSTOM_ACTION_METADATA_IN_CHANNEL_CHANGED:
                    break;
            }
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            Timber.tag(TAG).d("playFromSearch  query=" + query + " extras=" + extras );
            // Marks the state as connecting before the search is resolved into a queue.
            mPlayback.setState(PlaybackStateCompat.STATE_CONNECTING);
            mQueueManager.setQueueFromSearch(query,extras);
            handlePlayRequest(false);
        }

    }

    /**
     * External requests are ignored while casting; internal requests always proceed. The method
     * does nothing when the queue has no current item. The station part is taken only when the
     * extracted id splits into exactly two parts, e.g. "sub|5" sets the subdomain to "sub".
     */
    public /* *package* */ void handlePlayRequest(boolean isExternalRequest) {
        if (!isExternalRequest || !mPlayback.isCast()) {
            Timber.tag(TAG).d("handlePlayRequest: mState=" + mPlayback.getState());
            MediaSessionCompat.QueueItem currentMusic = mQueueManager.getCurrentMusic();
            if (currentMusic != null) {
                MediaDescriptionCompat description = currentMusic.getDescription();
                String[] mediaIdParesed = null;
                if (description != null)
                {
                    String mediaId = description.getMediaId();
                    if (mediaId != null && mediaId.contains("|"))
                    {
                        // The bar is escaped because split takes a regex, and a bare | would match
                        // the empty string.
                        mediaIdParesed = MediaIDHelper.extractMusicIDFromMediaID(mediaId).split("\\|");
                    }
                }
                mPlayback.play(currentMusic);
                mQueueManager.updateMetadata();
                if (mediaIdParesed != null && mediaIdParesed.length == 2) {
                    mCurrentPlayingStationSubDomain = mediaIdParesed[0];
                }
                if (mServiceCallback != null) mServiceCallback.onPlaybackStart();
            }

        }
    }

    /**
     * Takes the new current media id after a skip and asks the fetcher to prepare it. The result
     * re-enters through the reporter into onPlayFromMediaId. The id must split into a station part
     * and a long, e.g. "sub|7" gives preparePlayable("sub", 7). Otherwise parseLong throws a
     * NumberFormatException, or indexing throws an ArrayIndexOutOfBoundsException.
     */
    public void handlePerviousOrNextRequest() {
        MediaSessionCompat.QueueItem currentMusic = mQueueManager.getCurrentMusic();
        String mediaId = currentMusic.getDescription().getMediaId();
        String[] mediaIdParesed = MediaIDHelper.extractMusicIDFromMediaID(mediaId).split("\\|");
        if (currentMusic != null) {
            if (mServiceCallback != null) mServiceCallback.onPlaybackStart();
            mCurrentPlayingStationSubDomain = mediaIdParesed[0];
            mStationsFetcher.preparePlayable(mCurrentPlayingStationSubDomain, Long.parseLong(mediaIdParesed[1]));
        }
    }

    /**
     * Acts only while the engine reports playing, so pausing an idle engine sends no stop
     * notification and keeps the subdomain.
     */
    public void handlePauseRequest(boolean isExternalRequest) {
        if (!isExternalRequest || !mPlayback.isCast()) {
            Timber.tag(TAG).d("handlePauseRequest: mState=" + mPlayback.getState());
            if (mPlayback.isPlaying()) {
                mPlayback.pause();
                if (mServiceCallback != null) mServiceCallback.onPlaybackStop();
                mCurrentPlayingStationSubDomain = null;
            }
        }
    }

    /**
     * Stops unconditionally. withError only appears in the log; no error state is published from
     * here.
     */
    public void handleStopRequest(String withError) {
        Timber.tag(TAG).d("handleStoRequest: mState=" + DeveloperUtils.debugGenerateState(mPlayback.getState()) + " error= " + withError);
        mPlayback.stop(true);
        if (mServiceCallback != null) mServiceCallback.onPlaybackStop();
        mCurrentPlayingStationSubDomain = null;
    }

    /**
     * Besides stopping, this forces STATE_NONE and publishes it with -1 ids. Because NONE is not
     * among the notification states, no notification is requested.
     */
    public void handleKillAppAndClearNotifications() {
        mPlayback.stop(true);
        mPlayback.setState(PlaybackStateCompat.STATE_NONE);
        if (mServiceCallback != null) mServiceCallback.onPlaybackStop();
        updatePlaybackState(null, -1, -1);
    }

    /**
     * Update the current media player state, optionally showing an error message.
     * @param error
     * if not null, error message to present to the user.
     */
    public void updatePlaybackState(final String error, final long stationId, final long podcastEpisode) {
        // All the work is posted, so the engine state and queue item are read when the runnable
        // runs, not when this method is called. stationId and podcastEpisode pass through
        // unchanged to PlaybackStateBuilder.
        Timber.tag(TAG).d("updatePlaybackState() called with: error = [" + error + "], stationId = ["
                + stationId + "], podcastEpisode = [" + podcastEpisode + "]");
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run () {
                long position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
                // The position is reported only when the engine is connected; otherwise it stays
                // PLAYBACK_POSITION_UNKNOWN.
                if (mPlayback != null && mPlayback.isConnected(mAppContext)) {
                    position = mPlayback.getCurrentStreamPosition();
                }

                PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                        .setActions(getAvailableActions());

                int state = mPlayback.getState();

                // If there is an error message, send it to the playback state:
                if (error != null) {
                    // Error states are really only supposed to be used for errors that cause
                    // playback to stop unexpectedly and persist until the user takes action to fix it.
                    stateBuilder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, error);
                    state = PlaybackStateCompat.STATE_ERROR;
                }
                // Speed 1.0 with the elapsedRealtime timestamp lets session clients extrapolate
                // the position between updates.
                stateBuilder.setState(state,
                        position,
                        1.0f, SystemClock.elapsedRealtime());

                // Set the activeQueueItemId if the current index is valid.
                MediaSessionCompat.QueueItem currentMusic = mQueueManager.getCurrentMusic();
                if (currentMusic != null) {
                    stateBuilder.setActiveQueueItemId(currentMusic.getQueueId());
                }

                if (mServiceCallback != null) {
                    mServiceCallback.onPlaybackStateUpdated(PlaybackStateBuilder.buildFromPlaybackStateCompat(stateBuilder.build(),stationId, podcastEpisode ));
                    // A notification is requested only for these five states. NONE and CONNECTING
                    // update the session without one.
                    if (state == PlaybackStateCompat.STATE_PLAYING
                            || state == PlaybackStateCompat.STATE_STOPPED
                            || state == PlaybackStateCompat.STATE_PAUSED
                            || state ==  PlaybackStateCompat.STATE_BUFFERING
                            || state == PlaybackStateCompat.STATE_ERROR) {
                        mServiceCallback.onNotificationRequired();
                    }
                }
            }
        });

    }

    /**
     * The five base actions are always offered. Pause is added only while the engine plays, and
     * stop is never advertised.
     */
    private long getAvailableActions() {
        long actions =   PlaybackStateCompat.ACTION_PLAY
                       | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                       | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                       | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                       | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

        if (mPlayback.isPlaying()) {
            actions |= PlaybackStateCompat.ACTION_PAUSE;
        }
        return actions;
    }

    /**
     * Implementation of the Playback.Callback interface
     */
    @Override
    public void onCompletion() {
    }


    /**
     * Any error state is given the generic message "Error". Other states pass null, so the
     * published state follows the engine.
     */
    @Override
    public void onPlaybackStatusChanged(int state, long stationId, long podcastEpisode) {
        updatePlaybackState(state == PlaybackStateCompat.STATE_ERROR ? "Error" : null, stationId, podcastEpisode);
    }

    /**
     * Both ids are -1 without current metadata. MediaMetadataCompat.getLong returns 0 for a key
     * that is absent.
     */
    @Override
    public void onError(String error) {
        //Just update the session to indicate the error
        final long stationId = mCurrentMetadata != null ? mCurrentMetadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR) : -1;
        final long podcastEpisode = mCurrentMetadata != null ? mCurrentMetadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER): -1;
        updatePlaybackState(error, stationId, podcastEpisode);
    }

    /**
     * Called by the engine to announce which id it is on; the queue is rebuilt around that id.
     */
    @Override
    public void setCurrentMediaId(String mediaId, boolean isClick) {
        Timber.tag(TAG).d("setCurrentMediaId " + mediaId );
        mQueueManager.setQueueFromMusic(mediaId, isClick);
    }

    /**
     * Switch to a different Playback instance, maintaining all playback state, if possible.
     *
     * @param playback switch to this playback
     */
    public void switchToPlayback(Playback playback, boolean resumePlaying) {
        if (playback == null) {
            throw new IllegalArgumentException("Playback cannot be null");
        }
        // suspend the current one.
        if (mPlayback instanceof CastPlayback) {
            ((CastPlayback) mPlayback).unregisterCastCallbacks();
        } else {
            // A non-cast engine is stopped before its state, position and media id are read below.
            mPlayback.stop(true);
        }
        //Save member variables
        int oldState = mPlayback.getState();
        long pos = mPlayback.getCurrentStreamPosition();
        String currentMediaID = mPlayback.getCurrentMediaId();

        //Advice here for stopping the old instance of mPlayback
        mPlayback.stop(false);
        //Switch out
        playback.setCallback(this);
        // A local engine receives the shared reporter and starts out reported as stopped, with a
        // message.
        if (playback instanceof LocalPlayback) {
            ((LocalPlayback) playback).setMetadataReporter(mMetadataReporter);
            ((LocalPlayback) playback).updatePlayingState(-1, PlaybackStateCompat.STATE_STOPPED, "Switched to local playback");
        }
        // Negative positions are clamped, e.g. -1 becomes 0.
        playback.setCurrentStreamPosition(pos < 0 ? 0 : pos);
        playback.setCurrentMediaId(currentMediaID);

        //Startup new Mediaplayback with old values
        playback.start(mAppContext);

        mPlayback = playback;
        // Restores the old state on the new engine. NONE does nothing; buffering, connecting and
        // paused become pause; other states are only logged.
        switch (oldState) {
            case PlaybackStateCompat.STATE_NONE: {
                break;
            }
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
            case PlaybackStateCompat.STATE_PAUSED: {
                mPlayback.pause();
                break;
            }
            case PlaybackStateCompat.STATE_PLAYING: {
                MediaSessionCompat.QueueItem currentMusic = mQueueManager.getCurrentMusic();
                // Playing resumes only when asked to and a queue item exists. If not asked, the
                // new engine pauses. If asked but there is no item, it stops.
                if (resumePlaying && currentMusic != null) {
                    mPlayback.play(currentMusic);
                } else if (!resumePlaying) {
                    mPlayback.pause();
                } else {
                    mPlayback.stop(true);
                }
                break;
            }
            default: {
                Timber.tag(TAG).d("Default called. Old state is " + oldState);
            }
        }
    }


    /**
     * Decided by StreamUtils.isActive on the state code, not by mPlayback.isPlaying, which
     * getAvailableActions uses.
     */
    public boolean isPlaying() {
        return StreamUtils.isActive(mPlayback.getState());
    }


    public static class MediaMetadataReporter implements MediaMetadataReady {


        /**
         * Held weakly so that a pending fetch or stream does not keep the manager alive. Each
         * callback does nothing once the manager is collected.
         */
        public WeakReference<PlaybackManager> mWeakPlaybackManager;

        public MediaMetadataReporter(PlaybackManager playbackManager) {
            this.mWeakPlaybackManager = new WeakReference<>( playbackManager );
        }

        @Override
        public void mediaMetadataReady(String metadata) {
            PlaybackManager playbackmanager = mWeakPlaybackManager.get();
            // Stream text is merged into the current station metadata. It is dropped while no
            // station metadata has arrived or when the text is null.
            if ( playbackmanager != null && playbackmanager.mCurrentMetadata != null && metadata != null)
            {
                if (playbackmanager.mServiceCallback != null)
                    playbackmanager.mServiceCallback.onChannelMetadataChanged( MediaMetadataBuilder.buildFromMediaMetadataCompat( playbackmanager.mCurrentMetadata, metadata));
            }
        }

        @Override
        public void mediaMetadataPodcastReady(List<MediaMetadataCompat> metadatas, int podcastIndex) {
            Timber.tag(TAG).d("mediaMetadataPodcastReady");
            PlaybackManager playbackmanager = mWeakPlaybackManager.get();
            if (playbackmanager != null) {
                playbackmanager.mMusicProvider.clearMusicList();
                for (int i = 0; i < metadatas.size(); i++) {

                    MediaMetadataCompat mediaMetadataCompat = metadatas.get(i);
                    playbackmanager.mMusicProvider.addMetadataItem(mediaMetadataCompat);
                }
                MediaMetadataCompat mediaMetadataCompat = metadatas.get(podcastIndex);

                if (playbackmanager.mMediaSessionCallback != null) {
                    // Passes null extras, which is safe only because a real media id takes the
                    // queue branch of onPlayFromMediaId.
                    playbackmanager.mMediaSessionCallback.onPlayFromMediaId(mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID ),null);
                }
                // Set after the play call, so code triggered by that call still sees the previous
                // metadata.
                playbackmanager.mCurrentMetadata = mediaMetadataCompat;
                if (playbackmanager.mServiceCallback != null)
                    playbackmanager.mServiceCallback.onChannelMetadataChanged( mediaMetadataCompat );

            }

        }

        @Override
        public void mediaMetadataStationReady(MediaMetadataCompat metadata) {
            Timber.tag(TAG).d("mediaMetadataStationReady");
            PlaybackManager playbackmanager = mWeakPlaybackManager.get();
            if (playbackmanager != null) {
                // The provider then holds only this single station item before it is replayed by
                // id.
                playbackmanager.mMusicProvider.clearMusicList();
                if (playbackmanager.mMusicProvider != null)
                    playbackmanager.mMusicProvider.addMetadataItem(metadata);
                if (playbackmanager.mMediaSessionCallback != null)
                    playbackmanager.mMediaSessionCallback.onPlayFromMediaId(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID ), null);
                if (playbackmanager.mServiceCallback != null)
                    playbackmanager.mServiceCallback.onChannelMetadataChanged( metadata );

                // Assigned last, after the play request and the service notification.
                playbackmanager.mCurrentMetadata = metadata;
            }
        }

        @Override
        public void errorOccured( String msg , long stationId) {
            PlaybackManager playbackmanager = mWeakPlaybackManager.get();
            if (playbackmanager != null) {
                if (playbackmanager.mServiceCallback != null) {
                    playbackmanager.mServiceCallback.onPlaybackStateUpdated
                            ( PlaybackStateBuilder.buildFromPlaybackStateCompat(
                                    new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_ERROR, 0L, 0f ).build(), stationId, -1L)
                            );
                }
            }
        }
    }

    /**
     * Implemented by the hosting service. Every call from this manager checks that the callback is
     * not null first.
     */
    public interface PlaybackServiceCallback {
        void onPlaybackStart();

        void onNotificationRequired();

        void onPlaybackStop();

        void onPlaybackStateUpdated(PlaybackStateCompat newState);

        void onChannelMetadataChanged(MediaMetadataCompat newState );
    }

    /**
     * Receives asynchronous results: stream text, podcast episode lists, station metadata and
     * fetch errors.
     */
    public interface MediaMetadataReady {
        void mediaMetadataReady(String metadata);
        void mediaMetadataPodcastReady(List<MediaMetadataCompat> metadatas, int podcastIndex);
        void mediaMetadataStationReady(MediaMetadataCompat metadata);

        void errorOccured( String msg, long stationId );
    }

}
