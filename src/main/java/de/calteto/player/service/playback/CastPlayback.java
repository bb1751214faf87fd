/*
 * Plays station and podcast streams on a cast receiver and turns the receiver's status reports
 * into local playback state, callbacks and tracking events. start must run first: it registers a
 * session listener and a media client listener on the current cast session, and most other methods
 * use the remote client it stores. play always goes through loadMedia, and pause and seekTo do so
 * when the receiver has no media session. loadMedia splits the media id, builds and resolves a
 * playlist on a worker thread, then posts the cast load of the first stream URL to the handler
 * thread. Receiver updates reach updatePlaybackState, which drops repeats, maps player states to
 * PlaybackStateCompat values and arms or cancels a delayed error for interrupted playback.
 */
package de.calteto.player.service.playback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import de.calteto.android.api.ApiConst;
import de.calteto.android.interfaces.PlayLoggerTracker;
import de.calteto.android.playlog.StreamMethod;
import de.calteto.android.playlog.StreamType;
import de.calteto.player.push.AccengageEvent;
import de.calteto.player.push.AccengageEventType;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.player.ErrorReason;
import de.calteto.player.service.playback.helpers.MediaIDHelper;
import de.calteto.android.service.playback.interfaces.CastTracker;
import de.calteto.player.service.playback.interfaces.Playback;
import de.calteto.android.service.playback.model.MusicProvider;
import de.calteto.player.util.CastUtils;
import de.calteto.player.util.DeveloperUtils;
import de.calteto.player.util.PlaylistParser;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Playback implementation that streams to a remote cast device.
 */
public class CastPlayback implements Playback {

    public static final String TAG = CastPlayback.class.getSimpleName();
    /**
     * Content type set on every MediaInfo built by toCastMediaMetadata, whatever format the
     * resolved stream URL actually has.
     */
    public static final String MIME_TYPE_AUDIO_MPEG = "audio/mpeg";
    /**
     * Key under which the full media id is stored in the load's custom data. setMetadataFromRemote
     * reads it back to tell whether the receiver is playing a different item than this object
     * believes.
     */
    public static final String ITEM_ID = "itemId";

    public final MusicProvider mMusicProvider;
    public Playback.Callback mCallback;
    public RemoteMediaClient mRemoteMediaClient;
    /**
     * Last known position, in the units of RemoteMediaClient positions (milliseconds). It becomes
     * the play position of the next load, and loadMedia resets it to 0 when the loaded id differs
     * from mCurrentMediaId.
     */
    public volatile long mCurrentPosition;
    /**
     * Volatile because the loader's posted runnable, setMetadataFromRemote and outside callers all
     * read or replace it.
     */
    public volatile String mCurrentMediaId;
    /**
     * Written by the loader thread with each resolved URL set. The posted load reads its own local
     * copy, not this field.
     */
    public volatile Set<String> mStreamUrls;
    public String mCurrentPlaylistFile;
    /**
     * Holds a PlaybackStateCompat state constant. It changes only through setState, so every
     * transition is logged.
     */
    public int mState;
    public final Context mAppContext;
    public final PlayLoggerTracker mPlayLogger;
    public CastTracker mTracker;
    public SessionManager mCastSessionManager;
    public CastSessionManagerListener mCastSessionManagerListener;
    public Handler mMainThreadHandler;

    /**
     * The four fields mLastProcessedStatus, mLastProcessedIdleReason, mOldStationId and
     * mOldPodcastEpisode form a snapshot of the last status handled by updatePlaybackState. A
     * report that matches all four is skipped.
     */
    public int mLastProcessedStatus;
    /**
     * Station id and episode of the last local load, read from the track's YEAR and TRACK_NUMBER
     * metadata keys.
     */
    public long mStationId;
    public long mLastProcessedIdleReason;
    public long mOldStationId;
    public long mPodcastEpisode;
    public long mOldPodcastEpisode;
    public CastMediaClientListener mRemoteMediaClientListener;
    public final AccengageManager mAccengageManager;

    /**
     * A single shared instance, so removeCallbacks in updatePlaybackState can cancel a pending
     * delayed error posted for an interrupted stream.
     */
    public final Runnable mErrorRunnable = () -> reportError();

    /**
     * Constructor for CastPlayback
     *
     * @param musicProvider       helper object to gather tracking information
     * @param appContext          context used for general context operations
     * @param playLogger          uti class which is used for act tracking purpose like playlog or stats
     * @param tracker             interface to invoke
     * @param accengageManager    util class to deal with accengage implementation
     */
    public CastPlayback(
            @NonNull final Context appContext,
            @NonNull final MusicProvider musicProvider,
            @NonNull final PlayLoggerTracker playLogger,
            @Nullable final CastTracker tracker,
            @NonNull final AccengageManager accengageManager) {

        mMusicProvider = musicProvider;
        mPlayLogger = playLogger;
        mTracker = tracker;
        mAppContext = appContext;
        mAccengageManager = accengageManager;
        // A Handler created without a Looper binds to the constructing thread's looper. Posted
        // loads and delayed errors run on that thread, so construction has to happen on a thread
        // with a looper, normally the main thread.
        mMainThreadHandler = new Handler();
    }

    @Override
    public void start(@NonNull final Context appContext) {
        // If no cast context is available, nothing is registered and any previously stored client
        // and listeners stay as they were.
        CastContext castContext = CastUtils.getCastContext(appContext);
        if (castContext != null) {
            mCastSessionManager = castContext.getSessionManager();
            // Removes the listener from an earlier start call, so repeated starts do not stack
            // duplicate session listeners.
            if (mCastSessionManagerListener != null)
                mCastSessionManager.removeSessionManagerListener(mCastSessionManagerListener, CastSession.class);
            mCastSessionManagerListener = new CastSessionManagerListener();
            mCastSessionManager.addSessionManagerListener(mCastSessionManagerListener, CastSession.class);
            CastSession castSession = castContext.getSessionManager()
                    .getCurrentCastSession();
            // Detaches the listener from the previous remote client before replacing it. Otherwise
            // the old client would keep delivering status updates.
            if (mRemoteMediaClient != null && mRemoteMediaClientListener != null)
                mRemoteMediaClient.removeListener(mRemoteMediaClientListener);
            mRemoteMediaClient = castSession.getRemoteMediaClient();
            mRemoteMediaClientListener = new CastMediaClientListener();
            mRemoteMediaClient.addListener(mRemoteMediaClientListener);
        }
    }

    @Override
    public void stop(final boolean notifyListeners) {
        // Changes only the local state and sends no stop command to the receiver. Listeners
        // receive STATE_STOPPED with the station id and episode of the last load.
        setState(PlaybackStateCompat.STATE_STOPPED);
        if (notifyListeners && mCallback != null) {
            mCallback.onPlaybackStatusChanged(mState, mStationId, mPodcastEpisode);
        }
    }

    @Override
    public void setState(final int state) {
        // Logs the transition from the old state to the new one before overwriting mState. The
        // assignment must come second so the old value can appear in the log.
        Timber.tag(TAG).i("############## updatePlayingState() - " + DeveloperUtils.debugGenerateState(mState) + "-->" + DeveloperUtils.debugGenerateState(state) + " ###############");
        mState = state;
    }

    @Override
    public long getCurrentStreamPosition() {
        // Asks the remote client for its estimated position. The client is set only by start.
        return mRemoteMediaClient.getApproximateStreamPosition();
    }

    @Override
    public void setCurrentStreamPosition(long pos) {
        this.mCurrentPosition = pos;
    }

    @Override
    public void updateLastKnownStreamPosition() {
        // Copies the receiver's estimate into the field that the next load uses as its starting
        // position.
        mCurrentPosition = getCurrentStreamPosition();
    }

    @Override
    public void play(@NonNull final MediaSessionCompat.QueueItem item) {
        // Always loads with autoplay. The tracker is notified as soon as the worker thread is
        // started, before the receiver accepts the load. Only exceptions thrown before that thread
        // starts reach this catch; failures during playlist resolution or the posted load happen
        // on other threads.
        try {
            loadMedia(item.getDescription()
                    .getMediaId(), true);
            if (mTracker != null) {
                mTracker.trackCastStartStreaming();
            }
        } catch (IllegalArgumentException e) {
            Timber.tag(TAG).e(e, "Exception loading media");
            if (mCallback != null) {
                mCallback.onError(e.getMessage());
            }
        }
    }

    @Override
    public void pause() {
        try {
            // With a receiver media session, the item is paused remotely and its position is
            // saved. Without one, the current id is loaded with autoplay off, so the receiver ends
            // up holding the item paused at mCurrentPosition.
            if (mRemoteMediaClient.hasMediaSession()) {
                mRemoteMediaClient.pause();
                mCurrentPosition = mRemoteMediaClient.getApproximateStreamPosition();
            } else {
                loadMedia(mCurrentMediaId, false);
            }
        } catch (IllegalArgumentException e) {
            Timber.tag(TAG).e(e, "Exception pausing cast playback");
            if (mCallback != null) {
                mCallback.onError(e.getMessage());
            }
        }
    }

    @Override
    public void seekTo(int position) {
        // A seek needs a known item, because the no-session branch reloads that item.
        if (mCurrentMediaId == null) {
            if (mCallback != null) {
                mCallback.onError("seekTo cannot be calling in the absence of mediaId.");
            }
            return;
        }
        // Example: seekTo(30000) with no remote session sets mCurrentPosition to 30000. loadMedia
        // then sees the same id, so the position is not reset, and the item loads paused at 30000.
        if (mRemoteMediaClient.hasMediaSession()) {
            mRemoteMediaClient.seek(position);
            mCurrentPosition = position;
        } else {
            mCurrentPosition = position;
            loadMedia(mCurrentMediaId, false);
        }
    }

    @Override
    public void setCurrentMediaId(@NonNull final String mediaId) {
        mCurrentMediaId = mediaId;
    }

    @Override
    public String getCurrentMediaId() {
        return mCurrentMediaId;
    }

    @Override
    public void setCallback(@NonNull final Callback callback) {
        mCallback = callback;
    }

    @Override
    public boolean isConnected(@NonNull final Context appCon) {
        // Returns true only when a cast context exists and its current session is connected. It
        // does not depend on start having been called.
        CastContext castContext = CastUtils.getCastContext(appCon);
        if (castContext != null) {
            CastSession castSession = castContext.getSessionManager()
                    .getCurrentCastSession();
            return (castSession != null && castSession.isConnected());
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mRemoteMediaClient.isPlaying();
    }

    @Override
    public boolean isCast() {
        return true;
    }

    @Override
    public int getState() {
        return mState;
    }

    private void loadMedia(@NonNull final String mediaId, boolean autoPlay) {

        // Generating and resolving the playlist runs on a separate thread. Only the cast load is
        // posted back through mMainThreadHandler. The posted runnable reads the set resolved by
        // this thread, not the shared field.
        new Thread() {

            @Override
            public void run() {
                super.run();

                // The id is pipe-separated: part 1 is the subdomain and part 2 the episode number,
                // where a negative episode means a station. For example, "x|abc|-1" builds a
                // station playlist for abc, and "x|abc|42" builds the playlist for podcast episode
                // 42. An id with fewer than three parts, or a non-numeric third part, throws on
                // this worker thread.
                String[] mediaIdParts = mediaId.split("\\|");
                String subdomain = mediaIdParts[1];
                long  podcastEpisode = Long.parseLong(mediaIdParts[2]);
                boolean isPodcast = true;
                if (podcastEpisode < 0) {
                    isPodcast = false;
                }
                final String playlistFile = isPodcast ?
                        PlaylistParser.generatePlaylistPodcast(mAppContext, subdomain, podcastEpisode)
                        : PlaylistParser.generatePlaylistStation(mAppContext, subdomain);
                mCurrentPlaylistFile = playlistFile;
                final Set<String> streamUrls = isPodcast ?
                        PlaylistParser.resolvePlaylistPodcast(playlistFile, mAppContext)
                        : PlaylistParser.resolvePlaylistStation(playlistFile, mAppContext);
                mStreamUrls = streamUrls;

                // Load the media on the main thread.
                mMainThreadHandler.post(() -> {
                    // The track metadata comes from the music provider under the extracted music
                    // id. An unknown track reports an error and nothing is sent to the receiver.
                    String musicId = MediaIDHelper.extractMusicIDFromMediaID(mediaId);

                    MediaMetadataCompat track = mMusicProvider.getMusic(musicId);
                    if (track == null) {
                        Timber.tag(TAG).e("Invalid mediaId %s", mediaId);
                        if (mCallback != null) {
                            mCallback.onError("Invalid mediaId " + mediaId);
                        }
                        return;
                    }
                    // A new item starts at position 0. Reloading the same id, as pause and seekTo
                    // do, keeps the saved position.
                    if (!TextUtils.equals(mediaId, mCurrentMediaId)) {
                        mCurrentMediaId = mediaId;
                        mCurrentPosition = 0;
                    }

                    // If putting the id fails, the error is only logged and the load still
                    // proceeds, with custom data that lacks the item id.
                    JSONObject customData = new JSONObject();
                    try {
                        customData.put(ITEM_ID, mediaId);
                    } catch (JSONException e) {
                        Timber.tag(TAG).e(e, "Exception while putting data");
                    }
                    // Only the first URL of the resolved set is loaded, so the choice depends on
                    // the iteration order of the set PlaylistParser returns. An empty set reports
                    // PLAYLIST_EMPTY instead.
                    Iterator<String> iter = streamUrls.iterator();
                    if (iter.hasNext()) {
                        String streamUrl = iter.next();
                        MediaInfo media = toCastMediaMetadata(track, customData, streamUrl);
                        MediaLoadOptions options = new MediaLoadOptions.Builder()
                                .setAutoplay(autoPlay)
                                .setCustomData(customData)
                                .setPlayPosition(mCurrentPosition)
                                .build();
                        // The station id and episode are updated only after load is called, so
                        // status updates that arrive in the meantime still compare against the
                        // previous station id.
                        mRemoteMediaClient.load(media, options);
                        mStationId = track.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
                        mPodcastEpisode = track.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);

                        // Logged as connecting with the chosen URL. Started and failed entries
                        // follow later from updatePlaybackState and reportError.
                        mPlayLogger.logConnecting(mStationId, streamUrl, StreamType.Unknown, StreamMethod.Stream);
                    } else if (mCallback != null) {
                        mCallback.onError(ErrorReason.PLAYLIST_EMPTY.name());
                    }
                });
            }
        }.start();
    }

    public static MediaInfo toCastMediaMetadata(
            @NonNull final MediaMetadataCompat track,
            @NonNull final JSONObject customData,
            @NonNull final String streamUrl) {

        // The station id and episode are carried in the track's YEAR and TRACK_NUMBER keys and
        // move to the receiver as COMPOSER (a string) and DISC_NUMBER (an int). For example,
        // station 1234 with episode 42 is sent as composer "1234" and disc number 42.
        // updatePlaybackState and onMetadataUpdated read DISC_NUMBER back.
        long podcastEpisode = track.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
        long stationId = track.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);

        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
        // A missing title or subtitle is sent as an empty string rather than left out.
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, track.getDescription()
                .getTitle() == null ? "" :
                track.getDescription()
                        .getTitle()
                        .toString());
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, track.getDescription()
                .getSubtitle() == null ? "" :
                track.getDescription()
                        .getSubtitle()
                        .toString());
        mediaMetadata.putString(MediaMetadata.KEY_COMPOSER, stationId + "");
        mediaMetadata.putInt(MediaMetadata.KEY_DISC_NUMBER, (int) podcastEpisode);
        mediaMetadata.putString(MediaMetadata.KEY_ALBUM_ARTIST,
                track.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST));
        mediaMetadata.putString(MediaMetadata.KEY_ALBUM_TITLE,
                track.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
        // The whole art URI string becomes the encoded path of a Uri that has no separately set
        // scheme or authority.
        WebImage image = new WebImage(
                new Uri.Builder().encodedPath(track.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI))
                        .build());
        // The same album art is added twice.
        mediaMetadata.addImage(image);
        mediaMetadata.addImage(image);

        // Marked as a buffered stream, with the item id also attached to the MediaInfo's custom
        // data. setMetadataFromRemote reads it from there.
        return new MediaInfo.Builder(streamUrl)
                .setContentType(MIME_TYPE_AUDIO_MPEG)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(mediaMetadata)
                .setCustomData(customData)
                .build();
    }

    private void setMetadataFromRemote(final boolean isPodcast) {

        // Sync: We get the customData from the remote media information and update the local
        // metadata if it happens to be different from the one we are currently using.
        MediaInfo mediaInfo = mRemoteMediaClient.getMediaInfo();
        // Without remote media info there is nothing to compare, so local state stays unchanged.
        if (mediaInfo == null) {
            return;
        }
        JSONObject customData = mediaInfo.getCustomData();
        // If reading the id fails, remoteMediaId stays null. That differs from any non-null local
        // id, so the local id is cleared and the callback receives null.
        if (customData != null && customData.has(ITEM_ID)) {
            String remoteMediaId = null;
            try {
                remoteMediaId = customData.getString(ITEM_ID);
            } catch (JSONException e) {
                Timber.tag(TAG).e(e, "Encountered exception");
            }
            if (!TextUtils.equals(mCurrentMediaId, remoteMediaId)) {
                mCurrentMediaId = remoteMediaId;
                if (mCallback != null) {
                    mCallback.setCurrentMediaId(remoteMediaId, isPodcast);
                }
                // After switching to the receiver's item, the position is refreshed from the
                // receiver so that a later reload resumes where the remote item is.
                updateLastKnownStreamPosition();
            }
        }
    }

    /**
     * Updates state depending on {@link RemoteMediaClient}'s player state.
     */
    private void updatePlaybackState() {
        int status = mRemoteMediaClient.getPlayerState();
        int idleReason = mRemoteMediaClient.getIdleReason();
        boolean isPodcast = false;
        // Defaults used when the remote metadata is missing or unreadable: episode 0, not a
        // podcast.
        int podcastEpisode = 0;

        MediaInfo mediaInfo = mRemoteMediaClient.getMediaInfo();
        // Returning here leaves the duplicate snapshot untouched, so the next report with media
        // info is always compared against the last handled one.
        if (mediaInfo == null) {
            return;
        }
        MediaMetadata mediaMetadata = mediaInfo.getMetadata();
        if (mediaMetadata != null) {
            try {
                // The episode comes from the DISC_NUMBER that toCastMediaMetadata stored. Either
                // exception leaves the defaults in place.
                podcastEpisode = mediaMetadata.getInt(MediaMetadata.KEY_DISC_NUMBER);
                isPodcast = ApiConst.isValidPodcastEpisode(podcastEpisode);
            } catch (NumberFormatException | NullPointerException e) {
                Timber.tag(TAG).e(e, "Encountered exception");
            }
        }

        // Skip a state identical to the last processed one
        if (mLastProcessedStatus == status && mOldPodcastEpisode == podcastEpisode && mOldStationId == mStationId && mLastProcessedIdleReason == idleReason) {
            Timber.tag(TAG).d("ABORTING duplicate state");
            return;
        }
        // The snapshot is stored before the state is handled. mStationId is the station of the
        // last local load, not a value read from the receiver. Two PLAYING reports with the same
        // idle reason, episode and station lead to one callback.
        mOldPodcastEpisode = podcastEpisode;
        mLastProcessedStatus = status;
        mOldStationId = mStationId;
        mLastProcessedIdleReason = idleReason;

        Timber.tag(TAG).d("updatePlaybackState:%s\tidleReason:%s\tstationId:%s\tpodcastEpisode:%s", status,
                DeveloperUtils.debugGenerateMediaStatusIdleReason(idleReason), mStationId, podcastEpisode);

        // Any status that gets past the duplicate check cancels a pending interrupt error. A
        // repeat of the interrupted report itself does not.
        mMainThreadHandler.removeCallbacks(mErrorRunnable);
        switch (status) {
            case MediaStatus.PLAYER_STATE_PLAYING:
                // Playing logs a start, tracks a listen event for the station, syncs the media id
                // from the receiver and notifies the callback.
                setState(PlaybackStateCompat.STATE_PLAYING);
                mPlayLogger.logStarted();
                trackEventListenTo(mStationId);
                setMetadataFromRemote(isPodcast);
                if (mCallback != null) {
                    mCallback.onPlaybackStatusChanged(mState, mStationId, podcastEpisode);
                }
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                setState(PlaybackStateCompat.STATE_PAUSED);
                // Pausing stops the play logger's heartbeat but logs no failure or stop.
                mPlayLogger.stopHeartBeat();
                setMetadataFromRemote(isPodcast);
                if (mCallback != null) {
                    mCallback.onPlaybackStatusChanged(mState, mStationId, podcastEpisode);
                }
                break;
            case MediaStatus.PLAYER_STATE_IDLE:
                switch (idleReason) {
                    //Playback finished normally.
                    case MediaStatus.IDLE_REASON_FINISHED:
                        if (mCallback != null) {
                            mCallback.onCompletion();
                        }
                        break;
                    //Playback was canceled.
                    case MediaStatus.IDLE_REASON_CANCELED:
                        Timber.tag(TAG).d("IDLE_REASON_CANCELED");
                        if (mCallback != null) {
                            // The callback gets the current mState unchanged, because this branch
                            // sets no new state.
                            mCallback.onPlaybackStatusChanged(mState, mStationId, podcastEpisode);
                        }
                        break;
                    //Playback was interrupted; an error is reported unless another state arrives in time.
                    case MediaStatus.IDLE_REASON_INTERRUPTED:
                        if (mCallback != null) {
                            // The local state becomes BUFFERING, but the callback is told
                            // CONNECTING. The local state is set only when a callback exists.
                            setState(PlaybackStateCompat.STATE_BUFFERING);
                            mCallback.onPlaybackStatusChanged(PlaybackStateCompat.STATE_CONNECTING, mStationId, podcastEpisode);
                        }
                        // Unless a different status arrives within 2000 ms and cancels it,
                        // mErrorRunnable then reports the error.
                        mMainThreadHandler.postDelayed(mErrorRunnable, 2000);
                        break;
                    case MediaStatus.IDLE_REASON_ERROR:
                        reportError();
                        break;
                    default:
                        // This is a placeholder if there ever is a new enum added
                        break;
                }
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                // Buffering counts as an interruption only when it follows PLAYING. Then it logs
                // an interruption, raises the reconnect flag and sends a stream-interrupt event.
                // Buffering from other states only changes the state.
                if (mState == PlaybackStateCompat.STATE_PLAYING) {
                    mPlayLogger.logInterrupted();
                    mPlayLogger.incrementflagReconnect();
                    mAccengageManager.trackCustomAppEvent(AccengageEvent.CUSTOM_EVENT_CODE_STREAM_INTERRUPT, "stream interrupted");
                }
                setState(PlaybackStateCompat.STATE_BUFFERING);
                if (mCallback != null) {
                    mCallback.onPlaybackStatusChanged(mState, mStationId, podcastEpisode);
                }
                break;
            default:
                Timber.tag(TAG).i("Unknown player state: %s", status);
        }
    }


    private void trackEventListenTo(@NonNull final long stationId) {
        // Sends a listen event for the station id to the push event manager.
        mAccengageManager.trackCustomPlaybleEvent(AccengageEventType.LISTEN, stationId);
    }

    private void reportError() {
        // The callback and cast tracker are told only when a callback is set, but the play logger
        // failure and stream-error event are always recorded. The reason string is always the one
        // for IDLE_REASON_ERROR, whichever path led here.
        if (mCallback != null) {
            String errorReason = DeveloperUtils.debugGenerateMediaStatusIdleReason(MediaStatus.IDLE_REASON_ERROR);
            mCallback.onError(errorReason);
            if (mTracker != null) {
                mTracker.trackCastError(errorReason);
            }
        }
        mPlayLogger.logFailed();
        mAccengageManager.trackCustomAppEvent(AccengageEvent.CUSTOM_EVENT_CODE_STREAM_ERROR,
                String.format("Cast error: UNKNOWN"));
    }

    public void unregisterCastCallbacks() {
        // Reverses the registrations made by start and depends on start having set
        // mCastSessionManager.
        mCastSessionManager.removeSessionManagerListener(mCastSessionManagerListener, CastSession.class);
        if (mRemoteMediaClient != null && mRemoteMediaClientListener != null) {
            mRemoteMediaClient.removeListener(mRemoteMediaClientListener);
        }
    }

    /**
     * Logs cast session events and reports failed session starts and resumes.
     */
    private class CastSessionManagerListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionStarting(final CastSession castSession) {
            Timber.tag(TAG).d("onSessionStarting() called: castSession = [%s]", castSession);
        }

        @Override
        public void onSessionStarted(
                final CastSession castSession,
                final String sessionId) {
            Timber.tag(TAG).d("onSessionStarted() called: castSession = [%s], sessionId = [%s]", castSession, sessionId);
        }

        /**
         * A failed session start passes the numeric error code as a string to the callback and the
         * tracker, and records a failure and a stream-error event containing the code.
         */
        @Override
        public void onSessionStartFailed(
                final CastSession castSession,
                final int error) {
            Timber.tag(TAG).d("onSessionStartFailed() called: castSession = [%s], error = [%s]", castSession, error);
            mCallback.onError("" + error);
            mPlayLogger.logFailed();
            mAccengageManager.trackCustomAppEvent(AccengageEvent.CUSTOM_EVENT_CODE_STREAM_ERROR, String.format("Cast error:%d", error));
            if (mTracker != null) {
                mTracker.trackCastError("" + error);
            }
        }

        @Override
        public void onSessionEnding(final CastSession castSession) {
            Timber.tag(TAG).d("onSessionEnding() called: castSession = [%s]", castSession);
        }

        @Override
        public void onSessionEnded(
                final CastSession castSession,
                final int error) {
            Timber.tag(TAG).d("onSessionEnded() called: castSession = [%s], error = [%s]", castSession, error);
        }

        @Override
        public void onSessionResuming(
                final CastSession castSession,
                final String sessionId) {
            Timber.tag(TAG).d("onSessionResuming() called: castSession = [%s], sessionId = [%s]", castSession, sessionId);
        }

        @Override
        public void onSessionResumed(
                final CastSession castSession,
                final boolean wasSuspended) {
            Timber.tag(TAG).d("onSessionResumed() called: castSession = [%s], wasSuspended = [%s]", castSession, wasSuspended);
        }

        /**
         * Handles a failed resume the same way as a failed start.
         */
        @Override
        public void onSessionResumeFailed(
                final CastSession castSession,
                final int error) {
            Timber.tag(TAG).d("onSessionResumeFailed() called: castSession = [%s], error = [%s]", castSession, error);
            mCallback.onError("" + error);
            mPlayLogger.logFailed();
            mAccengageManager.trackCustomAppEvent(AccengageEvent.CUSTOM_EVENT_CODE_STREAM_ERROR, String.format("Cast error:%d", error));
            if (mTracker != null) {
                mTracker.trackCastError("" + error);
            }
        }

        @Override
        public void onSessionSuspended(
                final CastSession castSession,
                final int reason) {
            Timber.tag(TAG).d("onSessionSuspended() called: castSession = [%s], reason = [%s]", castSession, reason);
        }
    }


    /**
     * Only status and metadata updates change anything. The queue, preload, request and ad-break
     * callbacks just log.
     */
    private class CastMediaClientListener implements RemoteMediaClient.Listener {
        @Override
        public void onStatusUpdated() {
            Timber.tag(TAG).d("onStatusUpdated() called");
            // Called when the media session's status changed
            updatePlaybackState();
        }

        @Override
        public void onMetadataUpdated() {
            Timber.tag(TAG).d("onMetadataUpdated() called");
            // Called when the media session's metadata changed
            MediaInfo mediaInfo = mRemoteMediaClient.getMediaInfo();
            if (mediaInfo == null) {
                return;
            }
            MediaMetadata mediaMetadata = mediaInfo.getMetadata();
            if (mediaMetadata != null) {
                // The podcast flag comes from the disc number alone, by the same rule that
                // updatePlaybackState uses.
                long podcastEpisode = mediaMetadata.getInt(MediaMetadata.KEY_DISC_NUMBER);
                boolean isPodcast = ApiConst.isValidPodcastEpisode(podcastEpisode);
                setMetadataFromRemote(isPodcast);
            }
        }

        @Override
        public void onQueueStatusUpdated() {
            Timber.tag(TAG).d("onQueueStatusUpdated() called");
            // Called when the media queue changes
        }

        @Override
        public void onPreloadStatusUpdated() {
            Timber.tag(TAG).d("onPreloadStatusUpdated() called");
            // Called when preload status changes
        }

        @Override
        public void onSendingRemoteMediaRequest() {
            Timber.tag(TAG).d("onSendingRemoteMediaRequest() called");
            // Called when a media request is going to be sent
        }

        @Override
        public void onAdBreakStatusUpdated() {
            Timber.tag(TAG).d("onAdBreakStatusUpdated() called");
        }
    }
}
