/*
 * Drives a play, pause, loading, error and blacklist button for one station or podcast episode
 * tile, and keeps it in step with a MediaControllerCompat found through the hosting Activity.
 * connect stores the tile's ids and callbacks, registers a media callback and draws the first icon
 * from static state that every tile shares: the last playback state and the currently tuned
 * station and episode. MediaCallback updates that shared state on each playback or metadata change
 * and hands it to the subclass's updatePlayerView. That method decides whether the change concerns
 * this tile and, if so, calls updateInternalOnClickListener and refreshControls. Play clicks go to
 * an external PlayableActionListener or resume the controller; pause clicks pause it.
 */
package de.calteto.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.api.ApiConst;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.util.StreamUtils;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public abstract class PlayerControlView extends FrameLayout {

    public static final String TAG = PlayerControlView.class.getSimpleName();

    /**
     * Set by either play listener and cleared by pauseClicked; shouldPlayNextEpisode reads it
     * together with isPlayingPodcast and podcastId.
     */
    public static boolean isStartPressed = false;
    public static boolean isPlayingPodcast = false;


    /**
     * Holds mStationId of the tile whose start listener last launched a podcast series.
     */
    public static long podcastId;

    /**
     * Static and volatile, so every tile sees the state written by whichever tile's callback ran
     * last; connectImpl uses it to draw a tile that has just been connected.
     */
    public static volatile int mlastPlaybackState;
    public static volatile long mCurrentPlayingStationid; // Remember the tuned station from the mlastPlaybackState state to show the correct view when looking at other station
    public static volatile long mCurrentPodcastEpisode; // Remember the tuned station from the mlastPlaybackState state to show the correct view when looking at other station
    /**
     * A custom value stored in mState alongside PlaybackStateCompat states; setBlackListed sets it
     * and refreshControls maps it to the blacklist icon.
     */
    public static final int STATION_KIND_BLACKLIST = 1111;

    /**
     * A one-shot flag: every call to shouldPlayNextEpisode clears it.
     */
    public static boolean isNewControlPressedInSameStation = false;

    @BindView(R.id.ivPlay)
    public ImageView mIvPlay;
    @BindView(R.id.ivPause)
    public ImageView mIvPause;
    @BindView(R.id.ivError)
    public ImageView mIvError;
    @BindView(R.id.ivBlackListed)
    public ImageView mIvBlacklisted;
    @BindView(R.id.ivLoading)
    public ImageView mIvLoading;
    @BindView(R.id.pbLoading)
    public ProgressBar mLoadingProgressBar;

    /**
     * Filled by init in the order play, pause, loading, blacklisted, error;
     * setControllersVisibility walks it, so it must not be called before init.
     */
    public ImageView[] ivs;

    public final Tracker mTracker;

    /**
     * Stays -1 until connectImpl assigns the tile's station.
     */
    public long mStationId = -1;
    /**
     * The episode this tile starts; connectImpl sets it, and it is -1 for a plain station.
     */
    public long mStartPodcastEpisode = -1;
    /**
     * Holds either a PlaybackStateCompat state or STATION_KIND_BLACKLIST; it starts at 0, which is
     * STATE_NONE.
     */
    public int mState;
    public boolean mIsPodcastSeries = false;
    public boolean isPodcast = false;

    public boolean mMediaCallbacksRegistered = false; // to remember if media callbacks are connected
    public PlayableActionListener mExternalPlayableListener;
    public OnStationStateChange mStationStateCallbacks; // NOTE set in connect()
    public String mStationName;
    public boolean isCardPlayable = false;
    /**
     * Hides with INVISIBLE, so the tile keeps its space in the layout.
     */
    public void changeVisibility(boolean visible) {
        this.setVisibility(visible?VISIBLE:INVISIBLE);
    }
    public void setCardPlayable(boolean isPlayable){
        isCardPlayable = isPlayable;
    }

    /**
     * Installed while the recorded state is active (see connectImpl and
     * updateInternalOnClickListener); it asks the controller to play rather than starting a new
     * stream.
     */
    public final OnClickListener mResumeOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            mTracker.trackButton(ButtonEvent.PLAY, mStationName + "_" + mStationId, "", Tracker.RESULT_POSITION_NOT_RELEVANT);
            isStartPressed = true;
            resume();
        }
    };

    /**
     * Does nothing until setPlayableActionListener has supplied a listener. For a podcast tile it
     * stores the tile's id in podcastId so shouldPlayNextEpisode can match it later; for a station
     * it clears isPlayingPodcast.
     */
    public final OnClickListener mStartOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mExternalPlayableListener != null) {
                mTracker.trackButton(ButtonEvent.PLAY, mStationName + "_" + mStationId, "", Tracker.RESULT_POSITION_NOT_RELEVANT);
                isStartPressed = true;

                if(isPodcast) {
                    podcastId = mStationId;
                    isPlayingPodcast = true;
                }else{
                    isPlayingPodcast = false;
                }

                mExternalPlayableListener.play(mStationId, mStartPodcastEpisode);
            }
        }
    };

    /**
     * A static nested class that holds the view through a WeakReference, so a registered callback
     * does not keep a detached view alive.
     */
    private static class MediaCallback extends MediaControllerCompat.Callback {
        public WeakReference<PlayerControlView> mWeakView;

        public MediaCallback(PlayerControlView view) {
            mWeakView = new WeakReference<>(view);
        }

        @Override
        public void onPlaybackStateChanged(final PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);

            PlayerControlView view = mWeakView.get();
            if (view != null) {
                long newStationId;
                // The payload comes in two forms: extras keyed by station and episode, or, when
                // there are no extras, an underscore-joined pair in the error message.
                Bundle mediaExtras = state.getExtras();
                if(mediaExtras!= null){
                    newStationId = mediaExtras.getLong("playbackStateCompatStationId");
                    // An id that ApiConst.isValidId rejects keeps the previously tuned station;
                    // the episode has no such check, and Bundle.getLong returns 0 when the key is
                    // absent.
                    mCurrentPlayingStationid = ApiConst.isValidId(newStationId) ? newStationId : mCurrentPlayingStationid;
                    mCurrentPodcastEpisode = mediaExtras.getLong("playbackStateCompatPodcastEpisode");
                }else{
                    // Without extras the error message carries the data as ----> stationId_podcastEpisode
                    String payload = state.getErrorMessage().toString();
                    // Example: "42_7" splits into station 42 and episode 7; a payload without "_"
                    // or with non-numeric parts makes this branch throw.
                    String[] playload_split = payload.split("_");
                    newStationId = Long.parseLong(playload_split[0]);
                    mCurrentPlayingStationid = ApiConst.isValidId(newStationId) ? newStationId : mCurrentPlayingStationid;
                    mCurrentPodcastEpisode = Long.parseLong(playload_split[1]);
                }
                // Passes the shared ids rather than the raw payload, so an invalid station id
                // falls back to the last valid one.
                view.updatePlayerView(state.getState(), mCurrentPlayingStationid, mCurrentPodcastEpisode);

                mlastPlaybackState = state.getState();

                // reset the station's state when this view shows a different station than the one in the playback state
                if (view.mStationId != mCurrentPlayingStationid) {
                    if (view.mStationStateCallbacks != null) {
                        view.mStationStateCallbacks.reset();
                    }
                }
            }
        }

        @Override
        public void onMetadataChanged(final MediaMetadataCompat metadata) {
            super.onMetadataChanged(metadata);
            PlayerControlView view = mWeakView.get();
            if (view != null) {
                if (metadata == null) {
                    view.resetStationPlayingData();
                    return;
                }
                // The station id is read from the year key and the episode from the track-number
                // key.
                long newStationId = metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);

                if (metadata != null) {
                    mCurrentPlayingStationid = ApiConst.isValidId(newStationId) ? newStationId : mCurrentPlayingStationid;
                    mCurrentPodcastEpisode = metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);

                    String podcastFileExtension = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
                } else {
                    view.resetStationPlayingData();
                }

                // Only the tile showing the tuned station forwards the subtitle. Every other tile
                // drops back to STATE_NONE without refreshing its icons.
                if (mCurrentPlayingStationid == view.mStationId) {
                    if (view.mStationStateCallbacks != null)
                        view.mStationStateCallbacks.stationMetadataChanged(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));
                } else {
                    view.mState = PlaybackStateCompat.STATE_NONE;
                }
            }
        }
    }

    /**
     * Receives this tile's state changes, the metadata subtitle while this tile is the tuned one,
     * and reset when playback moves to another station.
     */
    public interface OnStationStateChange {
        void stationStateChanged(int state, long stationId);

        void stationMetadataChanged(String subtitle);

        void reset();
    }

    /**
     * The tracker is assigned before init, and every constructor calls init.
     */
    public PlayerControlView(Context context) {
        super(context);
        // create new tracker for tracking
        mTracker = RadioDeApplication.getTracker(context);
        init(null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // create new tracker for tracking
        mTracker = RadioDeApplication.getTracker(context);
        init(attrs);
    }

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // create new tracker for tracking
        mTracker = RadioDeApplication.getTracker(context);
        init(attrs);
    }

    /**
     * Builds a throwaway MediaCallback around this view and feeds it the state directly, so the
     * shared state and this tile update just as they would for a controller event, whether or not
     * a callback is registered.
     */
    public void playbackStateUpdate(PlaybackStateCompat state) {
        new MediaCallback(this).onPlaybackStateChanged(state);
    }

    public static void setCurrentPlayingStationid(long stationid) {
        mCurrentPlayingStationid = stationid;
    }

    /**
     * Inflates the control layout into this FrameLayout and binds its views. It then applies
     * optional styled attributes: a drawable for each icon, and an equal padding on all sides that
     * defaults to 4 pixels.
     */
    public void init(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.view_player_controls, this, true);
        ButterKnife.bind(this, rootView);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PlayerControlView);
        int elementPaddingPixels = 4;
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.PlayerControlView_iconBlacklisted:
                    mIvBlacklisted.setImageDrawable(typedArray.getDrawable(attr));
                    break;

                case R.styleable.PlayerControlView_iconError:
                    mIvError.setImageDrawable(typedArray.getDrawable(attr));
                    break;

                case R.styleable.PlayerControlView_iconLoading:
                    mIvLoading.setImageDrawable(typedArray.getDrawable(attr));
                    break;

                case R.styleable.PlayerControlView_iconPause:
                    mIvPause.setImageDrawable(typedArray.getDrawable(attr));
                    break;

                case R.styleable.PlayerControlView_iconPlay:
                    mIvPlay.setImageDrawable(typedArray.getDrawable(attr));
                    break;

                case R.styleable.PlayerControlView_iconSpacing: // element padding
                    elementPaddingPixels = typedArray.getDimensionPixelSize(attr, 4);
                    break;

                default:
                    break;
            }
        }
        // The TypedArray has to be recycled once all values have been read.
        typedArray.recycle();

        setPadding(elementPaddingPixels, elementPaddingPixels, elementPaddingPixels, elementPaddingPixels);

        // Built last because the bound fields are null until ButterKnife.bind has run.
        ivs = new ImageView[]{mIvPlay, mIvPause, mIvLoading, mIvBlacklisted, mIvError};
    }

    /**
     * Shows only the image whose id matches and sets every other one to GONE; an id that is not in
     * ivs hides all five.
     */
    private void setControllersVisibility(int id) {
        for (int i = 0; i < ivs.length; i++) {
            ImageView iv = ivs[i];
            if (iv.getId() == id) {
                iv.setVisibility(VISIBLE);
            } else {
                iv.setVisibility(GONE);
            }
        }
    }

    /**
     * Registration needs the view to sit in an Activity that has a MediaControllerCompat. A
     * non-podcast tile is always connected with episode -1.
     */
    public void connect(long stationId, boolean isPodcastSeries, long podcastEpisode, OnStationStateChange stationStCallbacks) {

        mStationStateCallbacks = stationStCallbacks;
        registerMediaCallbacks();

        if(isPodcastSeries){
            connectImpl(stationId, podcastEpisode, true);
        }else{
            connectImpl(stationId, -1, false);
        }
        // Assigned after connectImpl; only the start listener reads it, at click time.
        isPodcast = isPodcastSeries;
    }

    /**
     * Does nothing when the Activity has no controller, and mMediaCallbacksRegistered then keeps
     * its previous value.
     */
    public void registerMediaCallbacks() {
        MediaControllerCompat mediaController = getMediaController();
        if (mediaController != null) {
            mediaController.registerCallback(mMediaCallback);
            mMediaCallbacksRegistered = true;
        }
    }

    /**
     * Unregisters only after this view has recorded a registration, so a second call, or a call
     * before connect, does nothing.
     */
    public void unregisterMediaCallbacks() {
        MediaControllerCompat mediaController = getMediaController();
        if (mediaController != null) {
            if (mMediaCallback != null && mMediaCallbacksRegistered) {
                mediaController.unregisterCallback(mMediaCallback);
                mMediaCallbacksRegistered = false;
            }
        }

    }

    /**
     * Also resets the tile to the play icon with the start listener.
     */
    public void setPlayableActionListener(PlayableActionListener playableActionListener) {
        mExternalPlayableListener = playableActionListener;
        setControllersVisibility(R.id.ivPlay);
        mIvPlay.setOnClickListener(mStartOnClickListener);
    }

    /**
     * Simulates a tap, so whichever listener is currently set on the play image runs.
     */
    public void invokePlayableActionListener() {
        mIvPlay.callOnClick();
    }

    public void reset() {
        mState = PlaybackStateCompat.STATE_NONE;
        refreshControls();
    }

    public int getState() {
        return mState;
    }

    public void setBlackListed() {
        mState = STATION_KIND_BLACKLIST;
        refreshControls();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Draws the first control before any playback event arrives. The listener depends on mState,
     * so a reconnected tile whose last state was active resumes playback instead of starting it.
     * If this tile's station is the tuned one, and either no episode or the same episode is tuned,
     * pause replaces play. Example: with station 42 tuned at episode -1, tile 42 connected with
     * episode 5 shows pause. The closing updatePlayerView call replays the last shared state so
     * the subclass can finish the refresh.
     */
    private void connectImpl(long stationId, long podcastEpisode, boolean isPodcastSeries) {
        mStationId = stationId;
        setControllersVisibility(R.id.ivPlay);
        if (StreamUtils.isActive(mState)) {
            mIvPlay.setOnClickListener(mResumeOnClickListener);
        } else {
            mIvPlay.setOnClickListener(mStartOnClickListener);
        }
        mIsPodcastSeries = isPodcastSeries;

        if (stationId == mCurrentPlayingStationid) {
            if ((mCurrentPodcastEpisode == -1) || (mCurrentPodcastEpisode == podcastEpisode)) {
                setControllersVisibility(R.id.ivPause);
            }
        }
        // Set before updatePlayerView, because the podcast subclass compares against it.
        mStartPodcastEpisode = podcastEpisode;
        updatePlayerView(mlastPlaybackState, mCurrentPlayingStationid, mCurrentPodcastEpisode);
    }

    // Updates the listeners for the button on the station tile
    public void updateInternalOnClickListener(int lastState, int currentState) {

        // There are three cases. If the new state is active, pause is shown. If only the old state
        // was active, play resumes through the controller. If neither was active, play starts the
        // stream through the external listener.
        if (StreamUtils.isActive(currentState)) {
            setControllersVisibility(R.id.ivPause);
        } else if (StreamUtils.isActive(lastState)) {
            setControllersVisibility(R.id.ivPlay);
            mIvPlay.setOnClickListener(mResumeOnClickListener);
        } else {
            setControllersVisibility(R.id.ivPlay);
            mIvPlay.setOnClickListener(mStartOnClickListener);
        }

    }

    /**
     * Any state without a case leaves the controls as they are. A playable card hides itself only
     * for paused, none and stopped.
     */
    public void refreshControls() {
        // Reads only mState, so callers must set it first.
        switch (mState) {
            case STATION_KIND_BLACKLIST:
                setControllersVisibility(R.id.ivBlackListed);
                mLoadingProgressBar.setVisibility(GONE);
                if (isCardPlayable) {
                    changeVisibility(true);
                }
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                setControllersVisibility(R.id.ivPause);
                mLoadingProgressBar.setVisibility(GONE);

                if (isCardPlayable) {
                    changeVisibility(true);
                }

                break;
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                setControllersVisibility(R.id.ivLoading);
                mLoadingProgressBar.setVisibility(VISIBLE);

                if (isCardPlayable) {
                    changeVisibility(true);
                }
                break;

            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
                setControllersVisibility(R.id.ivPlay);
                mLoadingProgressBar.setVisibility(GONE);
                if (isCardPlayable) {
                    changeVisibility(false);
                }
                break;

            case PlaybackStateCompat.STATE_ERROR:
                setControllersVisibility(R.id.ivError);
                mLoadingProgressBar.setVisibility(GONE);
                if (isCardPlayable) {
                    changeVisibility(true);
                }
                break;

            default:
                Timber.tag(TAG).w("Unsupported Player State: " + mState);
                break;
        }
        // A redraw is requested even for an unsupported state.
        invalidate();
    }

    public boolean isPlaying() {
        return mState == PlaybackStateCompat.STATE_PLAYING;
    }

    public long getStationId() {
        return mStationId;
    }

    @OnClick(R.id.ivPause)
    public void pauseClicked() {
        // Clearing isStartPressed makes shouldPlayNextEpisode return false until a play listener
        // sets it again.
        mTracker.trackButton(ButtonEvent.PAUSE, mStationName + "_" + mStationId, "", Tracker.RESULT_POSITION_NOT_RELEVANT);

        isStartPressed = false;
        stop();
    }

    private void resetStationPlayingData() {
        mCurrentPlayingStationid = -1;
        mCurrentPodcastEpisode = -1;
    }

    private void stop() {
        MediaControllerCompat mediaController = getMediaController();
        if (mediaController != null) {
            // Sends pause rather than stop; nothing happens when there is no controller.
            getMediaController().getTransportControls().pause();
        }
    }

    private void resume() {
        MediaControllerCompat mediaController = getMediaController();
        if (mediaController != null) {
            getMediaController().getTransportControls().play();
        }
    }

    /**
     * uses the parent context to determine the activity
     *
     * @return the mediacontroller if found else null
     */
    private MediaControllerCompat getMediaController() {
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) getContext();
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity);
        return mediaController;
    }

    abstract public void updatePlayerView(int newState, long stationId, long podcastEpisode);

    /**
     * As a field initializer it is created before any constructor body runs, although it is
     * declared after the constructors, so connect can register it.
     */
    public final MediaControllerCompat.Callback mMediaCallback = new MediaCallback(this);

    // tells whether the next episode of the playing podcast series should be launched
    public static boolean shouldPlayNextEpisode(long stationId) {
        // True only for the podcast whose start was pressed last, while it is still marked as
        // started and playing, and not overridden by a new control in the same station. Example:
        // with podcastId 7, start pressed and a podcast playing, a call with 7 returns true; if
        // the flag was set, that call returns false once.
        boolean shouldPlay = podcastId == stationId && isStartPressed && isPlayingPodcast && !isNewControlPressedInSameStation;
        // The flag is used up on every call, whatever the result.
        isNewControlPressedInSameStation = false;
        return shouldPlay;
    }

    public void setStationName(String stationName) {
        this.mStationName = stationName;
    }
}
