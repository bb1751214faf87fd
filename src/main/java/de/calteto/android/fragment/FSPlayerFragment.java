/*
 * Runs a full screen player whose swipeable pager of stations is kept in step with a media
 * session. Station lists arrive from an injected view model through the Observer obs, which fills
 * the adapter and scrolls to the player's station. Each page selection goes through
 * handlePageChange to setContentForStation, which fetches now-playing text from the API and from
 * session metadata relayed through a BehaviorSubject. Media controller callbacks record the
 * player's station id, podcast episode and state, and taps or swipes compare against these to
 * either toggle play/pause or start another station through the ad sequencer. onResume subscribes
 * and registers a volume observer, and onPause tears both down and resets state.
 */
package de.calteto.android.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import androidx.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.palette.graphics.Palette;
import android.text.TextUtils;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import de.calteto.android.R;
import de.calteto.android.activity.AlarmActivity;
import de.calteto.android.activity.BaseMediaActivity;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.FullScreenLauncherActivity;
import de.calteto.android.activity.TimerActivity;
import de.calteto.android.adapter.InfiniteStationPagerAdapter;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.api.rx.func.PlayerMetadataFilter;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.SwipeEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.AppUtils;
import de.calteto.android.util.PaletteUtils;
import de.calteto.android.view.FavoriteControlView;
import de.calteto.android.view.PagerContainer;
import de.calteto.android.viewmodel.StationPlayerPagerViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.ads.AdSdk;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StreamStatus;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.event.ads.AdCompleteEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.event.ads.AdLoadingEvent;
import de.calteto.player.service.playback.helpers.MediaMetadataBuilder;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.ImageUtils;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.StreamUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

// Full screen player showing a pager of stations with play controls and volume
public class FSPlayerFragment extends MediaConsumerFragment {
    public static final String TAG = FSPlayerFragment.class.getSimpleName();

    /**
     * Argument key written by newInstance and read in bindViews to show or hide the close button.
     */
    public static final String INPUT_SHOW_CLOSE_BUTTON = "showCloseButton";
    /**
     * Number of pages the ViewPager keeps built on each side of the current one.
     */
    public static final int OFFSCREEN_PAGE_LIMIT = 6;
    /**
     * Overlay timing: fade in over 300 ms, wait 250 ms, then fade out over 750 ms, so a tap shows
     * the overlay for about 1300 ms in total.
     */
    public static final int OVERLAY_FADEIN_DURATION_MILLIS = 300;
    public static final int OVERLAY_FADEOUT_DURATION_MILLIS = 750;
    public static final int OVERLAY_HIDE_DELAY_MILLIS = 250;
    /**
     * Last PlaybackStateCompat state reported by the media callback; handleStationClick and
     * handlePageChange test it with StreamUtils.isActive, and resetState puts it back to
     * STATE_NONE.
     */
    public int mPlayerState;
    /**
     * Holds the fragment only weakly, so a registered observer cannot keep a destroyed fragment
     * alive; the Handler belongs to the thread that constructs the fragment.
     */
    public VolumeContentObserver mVolumeObserver = new VolumeContentObserver(new Handler(), this);
    /**
     * Station and episode the player reports, with -1 meaning none; set by playback state
     * callbacks, metadata callbacks and setInitialPodcastInfo, and cleared by resetState.
     */
    public long mPlayerStationId = -1;
    public long mPlayerPodcastEpisode = -1;

    public ViewGroup mRootContainer;
    public FavoriteControlView mFavoriteControlView;
    public ViewGroup mPlayControlsOverlayContainer;
    public ImageButton mPlayControlsImageView;
    public SeekBar mVolumeSeekBar;
    public ImageView mCastImageView;
    public ImageView mOptionsImageView;
    public ViewPager mViewPager;
    public TextView mNowPlayingTextView;
    public Handler mMainHandler;
    /**
     * Last non-empty, non-podcast now-playing text passed to setStationMetadata or returned by the
     * API.
     */
    public String currentPlayingTitle = "";
    /**
     * False until obs has handled one emission after a reset; while false, obs replaces the
     * adapter data and selects the player's station whatever the player state is.
     */
    public boolean mIsInitialized;
    public WeakReference<FragmentActivity> mWeakRefAct;
    public InfiniteStationPagerAdapter mStationPagerAdapter;
    /**
     * Raw pager position last handled, not reduced modulo the data count; onPageSelected compares
     * against it to label a swipe as next or previous.
     */
    public int mLastTrackedPagerPosition;
    /**
     * Bookmark subscription that lives only while the options popup is open.
     */
    public Subscription mPopupSubscription;
    public Subscription mPagerViewModelSubscription;
    public Subscription mGlobalPlayerStateSubscription;
    public CompositeSubscription mStationPlayerSubscriptions;
    /**
     * One-shot API lookup for the current station, dropped whenever the pager moves to another
     * station.
     */
    public Subscription mApiGetMetadataSubscription;
    // When the user swipes in the pager, a new station becomes the current one
    public Station mPagerCurrentStation;

    /**
     * Filled by getComponent().inject in onActivityCreated, so none of these may be used before
     * that call.
     */
    @Inject public RadioDeApi mApi;
    @Inject public StationPlayerPagerViewModel mPagerViewModel;
    @Inject public BookmarkProvider mBookmarkProvider;
    @Inject public AlarmProvider mAlarmProvider;
    @Inject public AudioManager audioManager;
    @Inject public Prefs mPrefs;
    @Inject public LiveData<AdEvent> adEventLiveData;

    // Use BehaviorSubject so that the new subscriber is notified immediately of the latest metadata state
    public final BehaviorSubject<MediaMetadataCompat> mStationMetadataSubject =
            BehaviorSubject.create(MediaMetadataBuilder.buildEmpty());

    /**
     * The flag travels in the arguments Bundle, so it is still readable when the system recreates
     * the fragment.
     */
    public static FSPlayerFragment newInstance(boolean showCloseButton) {
        Bundle args = new Bundle();
        args.putBoolean(INPUT_SHOW_CLOSE_BUTTON, showCloseButton);

        FSPlayerFragment frag = new FSPlayerFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so ids and subscriptions held in fields
        // persist while views are rebound in onActivityCreated.
        setRetainInstance(true);
        // Created on the thread running onCreate; used to post overlay hiding and deferred play
        // requests.
        mMainHandler = new Handler();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The callback is handed to the base class before the layout is inflated; it feeds both
        // player ids and the metadata subject.
        setMediaCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                Timber.tag(TAG).d("Received playback state change to state %s", state.getState());
                Bundle extras = state.getExtras();
                // With extras, the ids come from two bundle keys, and are copied only while the
                // fragment is attached.
                if(extras != null) { // transfer data from the player via bundle
                    if (isAdded()) {
                        mPlayerStationId = extras.getLong("playbackStateCompatStationId");
                        mPlayerPodcastEpisode = extras.getLong("playbackStateCompatPodcastEpisode");
                    }
                }
                else { // HACK -> transfer data from the player via String in errormessage in the state
                    // Without extras, the error message text is split on "_": for example "123_-1"
                    // gives station 123 and episode -1 (no podcast).
                    String[] stationIdAndEpisode = state.getErrorMessage().toString().split("_");
                    mPlayerStationId = Long.parseLong(stationIdAndEpisode[0]);
                    mPlayerPodcastEpisode = Long.parseLong(stationIdAndEpisode[1]);
                }
                mPlayerState = state.getState();
                // The same subject is passed to the pager adapter in bindViews, so page views
                // receive these states too.
                mPagerViewModel.getPlaybackStateSubject().onNext(state);  // inform the viewModel of PlaybackStateUpdates
                // On error for a known station, the first stream URL's status picks the message:
                // INVALID gets the invalid-stream error, anything else the generic one.
                if (state.getState() == PlaybackStateCompat.STATE_ERROR && mPagerCurrentStation != null) {  // report the errors
                    if(mPagerCurrentStation.getStreamUrls().get(0).getStreamStatus() == StreamStatus.INVALID)
                        errorNotifier.notify(ErrorEvent.makeStreamIsInvalidError(mWeakRefAct.get()));
                    else
                        errorNotifier.notify(ErrorEvent.makeGenericError(mWeakRefAct.get()));
                }
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                if (metadata == null) return;

                Timber.tag(TAG).d("Received metadata state change to mediaId=" + metadata.getDescription().getMediaId() + " song=" + metadata.getDescription().getTitle());
                // The player carries the station id in the year key and the episode in the
                // track-number key; these overwrite whatever the playback state set.
                mPlayerStationId = metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
                mPlayerPodcastEpisode = metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
                // subscribeToStationPlayer filters this subject by station, so metadata for other
                // stations is ignored there.
                mStationMetadataSubject.onNext(metadata);  // inform receivers
            }
        });
        return inflater.inflate(R.layout.fragment_full_screen_player, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must run before bindViews, which reads audioManager and mPagerViewModel.
        getComponent().inject(this);

        if (getActivity() != null) {mWeakRefAct = new WeakReference<>(getActivity());}
        bindViews(getView());

        // Controls stay disabled until obs receives a non-empty station list.
        setStationControlsEnabled(false);

        // Registering with the activity lets it deliver media session callbacks to this fragment.
        if (getActivity() instanceof BaseMediaActivity) {
            ((BaseMediaActivity) getActivity()).addMediaCallbacksConsumer(this);
        }
        // Subscribe to AdEvents
        if(adEventLiveData != null) adEventLiveData.observe(this, adEventObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dropping any earlier subscription first keeps a single observer on the items stream
        // across repeated resumes; the subscription is made before the view model is bound.
        RxUtils.safeUnsubscribe(mPagerViewModelSubscription);
        mPagerViewModelSubscription = mPagerViewModel.getItems().subscribe(obs);
        mPagerViewModel.bind();
        // Also copies the current music volume into the seek bar before listening for changes.
        registerVolumeChangeListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Everything started in onResume is undone here, so the next onResume starts from a clean
        // state.
        unbind();
    }

    private void unbind() {
        // Order: stop volume updates, unbind the view model, drop subscriptions, then clear ids
        // and disable controls.
        unregisterVolumeChangeListener();
        mPagerViewModel.unbind();
        unsubscribe();
        resetState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /** Called from onPause, we must unsubscribe to avoid memory leaks and requests with no UI */
    private void unsubscribe() {
        // Only the view model and global state fields are set to null; the API and station-player
        // subscriptions are unsubscribed but the fields keep their references.
        RxUtils.safeUnsubscribe(mPagerViewModelSubscription);
        RxUtils.safeUnsubscribe(mGlobalPlayerStateSubscription);
        unsubscribeFromApiMetadata();
        unsubscribeFromStationPlayer();
        // Releases the favorite view's bookmark connection made in setStationMetadata.
        mFavoriteControlView.disconnect();
        mPagerViewModelSubscription = mGlobalPlayerStateSubscription = null;
    }

    /**
     * Covers every station control including the pager; setPlayerControlsEnabled touches only the
     * play control and is driven by ad events.
     */
    private void setStationControlsEnabled(boolean enabled) {
        Timber.tag(TAG).i("Setting controls enabled to: %s", enabled);
        mFavoriteControlView.setEnabled(enabled);
        mPlayControlsImageView.setEnabled(enabled);
        mOptionsImageView.setEnabled(enabled);
        mCastImageView.setEnabled(enabled);
        mViewPager.setEnabled(enabled);
    }

    private void setPlayerControlsEnabled(boolean enabled) { mPlayControlsImageView.setEnabled(enabled); }

    private void setStationMetadata(String rawMetadata) {
        Timber.tag(TAG).d("Setting metadata to: %s", rawMetadata);
        // Example: "" on a podcast disables the favorite view and skips connect, while "" on a
        // radio station still connects it with the empty text.
        boolean hasMetadata = true;
        // Empty metadata on a podcast counts as no metadata
        if(TextUtils.isEmpty(rawMetadata) && mPagerCurrentStation.isPodcast()) {
            hasMetadata = false;
        }

        mFavoriteControlView.setEnabled(hasMetadata);
        // Disconnects before any reconnect, so the favorite view is bound to at most one title at
        // a time.
        mFavoriteControlView.disconnect();

        if(hasMetadata) mFavoriteControlView.connect(mBookmarkProvider, rawMetadata);

        mNowPlayingTextView.setText(rawMetadata);

        mNowPlayingTextView.setVisibility(View.VISIBLE);

        Timber.tag(TAG).i("station: %s rawMetadata:%s",mPagerCurrentStation, rawMetadata);
        // Null metadata leaves the favorite view's visibility as it was; otherwise it is visible
        // only for a non-podcast station with non-empty text, which also becomes
        // currentPlayingTitle.
        if(mPagerCurrentStation != null && rawMetadata != null) {
            if(!mPagerCurrentStation.isPodcast() && !rawMetadata.isEmpty()) {
                mFavoriteControlView.setVisibility(View.VISIBLE);
                currentPlayingTitle = rawMetadata;
            }
            else{
                mFavoriteControlView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * On KitKat and above the navigation bar is hidden in sticky immersive mode, so swiping from
     * the edge shows bars only briefly; older devices get a single fixed flag value.
     */
    public void setFullScreen()  {
        // Switch the window to full screen mode
        View decorView = mWeakRefAct.get().getWindow().getDecorView();
        if(!DeviceUtils.isKitkatOrAbove())
            decorView.setSystemUiVisibility(8);
        else {
            int uiOptions =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void bindViews(View rootView) {
        // Phones always go full screen; tablets do so only in portrait.
        if(!DeviceUtils.isTablet(mWeakRefAct.get()) || DeviceUtils.isOnPortrait(mWeakRefAct.get())) {
            setFullScreen();
        }

        mRootContainer = rootView.findViewById(R.id.container_fullscreen);
        mPlayControlsOverlayContainer = rootView.findViewById(R.id.container_overlay);
        mPlayControlsImageView = rootView.findViewById(R.id.imageView_playerControl);

        mViewPager = rootView.findViewById(R.id.viewpager_stations);
        mViewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        // Gap between neighbouring pages, taken from the spacing_normal dimension.
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.spacing_normal));

        // This is the storage and interface of the ViewPager
        PagerContainer pagerContainer = rootView.findViewById(R.id.pager_container);
        // The listener is attached through PagerContainer, which wraps the ViewPager, rather than
        // to the ViewPager directly.
        pagerContainer.setOnPageChangeListener(mPageChangeListener);

        ImageView closeImageView = rootView.findViewById(R.id.imageView_close);
        // Not every layout has a close button, so a missing view is skipped.
        if (closeImageView != null) {
            if(getArguments().getBoolean(INPUT_SHOW_CLOSE_BUTTON)) closeImageView.setVisibility(View.VISIBLE);
            else closeImageView.setVisibility(View.GONE);
            closeImageView.setOnClickListener(mOnClickListener);
        }

        mOptionsImageView = rootView.findViewById(R.id.imageView_options);
        mFavoriteControlView = rootView.findViewById(R.id.favoriteControlView_likeSong);
        mCastImageView = rootView.findViewById(R.id.imageView_cast);

        mOptionsImageView.setOnClickListener(mOnClickListener);
        mCastImageView.setOnClickListener(mOnClickListener);

        mNowPlayingTextView = rootView.findViewById(R.id.textView_nowPlaying);

        mVolumeSeekBar = rootView.findViewById(R.id.seekBar_volume);
        // Progress runs from 0 to the device's maximum music volume, so each step is one volume
        // index; with a maximum of 15, progress 7 sets index 7.
        mVolumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Timber.tag(TAG).d("onProgressChanged");
                // fromUser is not checked, so progress set by the volume observer also passes
                // through setStreamVolume with the same value; flag 0 shows no system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Timber.tag(TAG).d("onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Timber.tag(TAG).d("onStartTrackingTouch");
            }
        });

        // The adapter gets the playback state subject and the shared click listener, so station
        // avatar clicks in pages come back to mOnClickListener.
        mStationPagerAdapter = new InfiniteStationPagerAdapter(mWeakRefAct.get(), mPagerViewModel.getPlaybackStateSubject(), mOnClickListener);
        mViewPager.setAdapter(mStationPagerAdapter);
    }

    private Observable<MediaMetadataCompat> getStationMetadataObservable() {
        // When the subscriber falls behind, newer metadata items are dropped rather than queued.
        return mStationMetadataSubject.onBackpressureDrop();
    }

    /* API: Subscribe to the radio.de API and get the Currently Playing metadata for a station */
    private void subscribeToApiMetadata(final Station station) {
        // Asks the API for one currently playing song of the station and handles it on the main
        // thread; errors are swallowed.
        mApiGetMetadataSubscription = mApi.getCurrentlyPlayingSongs(station.getId(), 1)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe((List<Song> songs) -> {
                    // API text is applied only while the now-playing view is empty, so text
                    // already set from player metadata is not replaced.
                    if(!songs.isEmpty() && TextUtils.isEmpty(mNowPlayingTextView.getText())) {
                        Timber.tag(TAG).d("API returned non-empty currently playing list");
                        Song song = songs.get(0);
                        setStationMetadata(song.getStreamTitle());
                        currentPlayingTitle = song.getStreamTitle();
                    }
                }, (Throwable throwable) -> {});
    }

    private void unsubscribeFromApiMetadata() {
        RxUtils.safeUnsubscribe(mApiGetMetadataSubscription);
    }

    /* **************************************************************************************
     * Player: Subscribe to the Player to get the current metadata of the station */
    private void subscribeToStationPlayer(long stationId) {
        // Keeps at most one station metadata subscription; a fresh CompositeSubscription is needed
        // because an unsubscribed one unsubscribes anything added later.
        unsubscribeFromStationPlayer();
        mStationPlayerSubscriptions = new CompositeSubscription();

        // Because the subject replays its latest value, a station the player is already on shows
        // its text at once; repeated subtitles are suppressed by distinctUntilChanged.
        mStationPlayerSubscriptions.add(getStationMetadataObservable()
                // We get the global player state so pick only the station we care about
                .filter(new PlayerMetadataFilter(stationId))
                .map((MediaMetadataCompat stationMetadata) -> stationMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe((String rawMetadata) -> {
                    // A null subtitle is skipped so the previously shown text stays on screen.
                    Timber.tag(TAG).d("Setting metadata from Player to: %s", rawMetadata);
                    // Don't display anything if we have null
                    if (rawMetadata != null) {
                        setStationMetadata(rawMetadata);
                    }
                }));
    }

    private void unsubscribeFromStationPlayer() {
        RxUtils.safeUnsubscribe(mStationPlayerSubscriptions);
    }

    /**
     * During an ad nothing happens; the same station toggles play or pause, and any other station
     * is started through the ad sequencer with episode -1.
     */
    private void handleStationClick(long stationId) {
        if (PlayerAdSequencer.isAdPlaying()) {
            // return immediately if the ad is playing
            return;
        }
        MediaControllerCompat mediaController = getMediaController();
        if (stationId == mPlayerStationId) {
            Timber.tag(TAG).i("handleStationClick stationid == mPlayerStationId playerState:%s",mPlayerState);
            // The icon shown is the state after the tap: a playing station shows the play icon
            // because it is about to pause.
            showControlOverlay(StreamUtils.isActive(mPlayerState), true);
            // toggle play/pause
            if (mediaController != null) {
                if (StreamUtils.isActive(mPlayerState)) {
                    mediaController.getTransportControls().pause();
                } else {
                    mediaController.getTransportControls().play();
                }
            }
        } else {
            Timber.tag(TAG).i("handleStationClick stationid != mPlayerStationId " + stationId + "!=" + mPlayerStationId);
            showControlOverlay(false, true);
            playViaSequencer(stationId, -1); // -1 -> no podcast
        }
    }

    /**
     * The adapter repeats its data endlessly, so the raw position is reduced first; with 5
     * stations, position 12 maps to station 2.
     */
    private void handlePageChange(final int position) {
        Timber.tag(TAG).d("#### handlePageChange() ### position: %s", position);
        final int stationPosition = toDataItemIndex(position);
        if (stationPosition >= 0) {
            mLastTrackedPagerPosition = position;
            final Station station = mStationPagerAdapter.getStation(stationPosition);
            setContentForStation(station);
            // A swipe changes the playing station only if the player is active on another station
            // and no ad is running.
            if (StreamUtils.isActive(mPlayerState) && station.getId() != mPlayerStationId && !PlayerAdSequencer.isAdPlaying()) {
                // Posted so playback starts after the current page change callback has finished.
                mMainHandler.post(() -> {
                    showControlOverlay(false, true);
                    playViaSequencer(station.getId(), -1); // -1 -> no podcast
                });
            }
        }
    }

    /**
     * mPagerCurrentStation is set before setStationMetadata(""), which reads isPodcast from it;
     * old subscriptions are dropped first so late results for the previous station cannot
     * overwrite the new one.
     */
    private void setContentForStation(Station station) {
        Timber.tag(TAG).v("# setContentForStation() stationId: %s", station.getId());
        unsubscribeFromStationPlayer();
        unsubscribeFromApiMetadata();
        mPagerCurrentStation = station;

        setStationMetadata("");
        setBackgroundFromImageUrl(station.getLogoSmall());
        // Podcasts show their default episode text, while radio stations ask the API; both then
        // listen to player metadata.
        if(station.isPodcast()) setInitialPodcastInfo(station);
        else subscribeToApiMetadata(station);
        subscribeToStationPlayer(station.getId());
    }

    private void setInitialPodcastInfo(Station station){
        // The default episode id is written into mPlayerPodcastEpisode along with showing its
        // text.
        Pair<Long, String> defaultPodcastInfo = StreamUtils.getDefaultPodcastEpisodeInfo(station.getPodcastUrls());
        mPlayerPodcastEpisode = defaultPodcastInfo.first;
        setStationMetadata(defaultPodcastInfo.second);
    }

    // UI - play / pause overlay, optionally fading out again
    private void showControlOverlay(boolean usePlayIcon, boolean doFadeOut) {
        Timber.tag(TAG).i("showControlOverlay "+usePlayIcon + " doFadeOut: "+doFadeOut);
        // Cancelling a pending hide and the old listener lets quick repeated taps restart the fade
        // sequence instead of hiding mid-show.
        mMainHandler.removeCallbacks(mHideControlsRunnable); // Remove any hiding callback, if anything was posted
        mPlayControlsOverlayContainer.animate().setListener(null);

        int drawableId;
        if (usePlayIcon) {
            drawableId = R.drawable.play_big;
        } else {
            drawableId = R.drawable.pause_big;
        }

        // Cleared first so the old icon is not shown while Glide loads the new one.
        mPlayControlsImageView.setImageDrawable(null);
        ImageUtils.glideLoadImageResIdInto(mWeakRefAct.get(), mPlayControlsImageView, drawableId);

        mPlayControlsOverlayContainer.setVisibility(View.VISIBLE);
        // Fades to full opacity over 300 ms; only when doFadeOut is set does its end schedule the
        // hide 250 ms later.
        mPlayControlsOverlayContainer.animate().alpha(1f).setDuration(OVERLAY_FADEIN_DURATION_MILLIS).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(doFadeOut) {
                    mMainHandler.postDelayed(mHideControlsRunnable, OVERLAY_HIDE_DELAY_MILLIS);
                }
            }
        });
    }

    /**
     * Fades out over 750 ms, then removes the overlay from layout and clears the listener so a
     * later fade-in does not reuse it.
     */
    public Runnable mHideControlsRunnable = new Runnable() {
        public void run() {
            mPlayControlsOverlayContainer.animate().setDuration(OVERLAY_FADEOUT_DURATION_MILLIS).alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mPlayControlsOverlayContainer.animate().setListener(null);
                    mPlayControlsOverlayContainer.setVisibility(View.GONE);
                }
            });
        }
    };

    // Clicks on the menu popup
    public PopupMenu.OnMenuItemClickListener mOptionPopupClickListener = (MenuItem item) -> {
        // Without a current station only the timer item still works; other items are consumed with
        // no effect.
        if (mPagerCurrentStation == null && item.getItemId() != R.id.menuItem_timer) return true;
        switch (item.getItemId()) {
            case R.id.menuItem_add_station:
                // The saved name is also stored in Prefs as the last station added to favorites.
                mBookmarkProvider.addStationBookmark(mPagerCurrentStation.getId(), mPagerCurrentStation.getName());
                mPrefs.storeLastSavedFavoriteStation(mPagerCurrentStation.getName());
                return true;
            case R.id.menuItem_alarm:
                mAlarmProvider.updateAlarmStationId(mPagerCurrentStation.getId());
                // The static navigation tag is set before the activity starts, so the target
                // screen can read it.
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerAlarm);
                Intent alarmIntent = new Intent(mWeakRefAct.get(), AlarmActivity.class);
                startActivity(alarmIntent);
                return true;
            case R.id.menuItem_details:
                // Tracked label has the form "name_id", for example "Radio One_42".
                mTracker.trackButton(ButtonEvent.STATION, mPagerCurrentStation.getName() + "_" + mPagerCurrentStation.getId(), "", Tracker.RESULT_POSITION_NOT_RELEVANT);
                DetailsActivity.show(mWeakRefAct.get(), mPagerCurrentStation.getId(), mPagerCurrentStation.isPodcast());
                return true;
            case R.id.menuItem_remove_station:
                mBookmarkProvider.removeStationBookmark(mPagerCurrentStation.getId(), mPagerCurrentStation.getName());
                return true;
            case R.id.menuItem_share:
                if(mPagerCurrentStation != null){
                    final String shareBody = mPagerCurrentStation.getShortDescription();
                    final String urlName = mPagerCurrentStation.getSubdomain();
                    final String shareTitle = getResources().getString(R.string.rde_btn_shareStation);
                    // The avatar view of the fragment's layout is passed along for the share
                    // intent.
                    final ImageView imageView = getView().findViewById(R.id.imageView_stationAvatar);
                    Activity act = mWeakRefAct.get();
                    if(act != null) AppUtils.launchSharingIntent(shareBody, urlName, imageView, act);
                }
                return true;
            case R.id.menuItem_timer:
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerSleeptimer);
                Intent intent = new Intent(mWeakRefAct.get(), TimerActivity.class);
                mWeakRefAct.get().startActivity(intent);
                return true;
            default:
                return false;
        }
    };

    // The menu popup shows the add or remove bookmark option matching the current station
    private void showOptionsPopup(View v) {
        // No popup without a current station, since every bookmark item needs its id.
        if (mPagerCurrentStation == null) {
            return;
        }

        PopupMenu optionsPopupMenu = new PopupMenu(mWeakRefAct.get(), v);
        optionsPopupMenu.inflate(R.menu.menu_fullscreen_player_options);
        optionsPopupMenu.setOnMenuItemClickListener(mOptionPopupClickListener);

        final MenuItem addStationMenuItem = optionsPopupMenu.getMenu().findItem(R.id.menuItem_add_station);
        final MenuItem removeStationMenuItem = optionsPopupMenu.getMenu().findItem(R.id.menuItem_remove_station);

        // Show the add or remove menu item depending on if it's a bookmark or not already
        boolean isBookmarked = mBookmarkProvider.isBookmarkedStation(mPagerCurrentStation.getId());
        addStationMenuItem.setVisible(!isBookmarked);
        removeStationMenuItem.setVisible(isBookmarked);

        // Bookmark changes during the popup re-evaluate the add and remove items for the station
        // current at that moment.
        mPopupSubscription = mBookmarkProvider.getObservable().
                observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe((Bookmarks content) -> {
                    Timber.tag(TAG).d("Bookmarks - Show/hide options in the sticky player menu: %s", Thread.currentThread().getName());

                    // Again, the user may have hopped between different stations quickly
                    // so lets be sure we apply data to the current selected station
                    if(mPagerCurrentStation == null) return;
                    // No valid station id: neither option applies
                    if(mPagerCurrentStation.getId() <= -1) {
                        addStationMenuItem.setVisible(false);
                        removeStationMenuItem.setVisible(false);
                    } else if (mBookmarkProvider.isBookmarkedStation(mPagerCurrentStation.getId())) {
                        addStationMenuItem.setVisible(false);
                        removeStationMenuItem.setVisible(true);
                    } else {
                        addStationMenuItem.setVisible(true);
                        removeStationMenuItem.setVisible(false);
                    }
                }
        );

        // Dismissing the popup ends its bookmark subscription and clears the field.
        optionsPopupMenu.setOnDismissListener((PopupMenu menu) -> {
            // Drop the bookmark subscription after the popup closes
            if (mPopupSubscription != null) {
                RxUtils.safeUnsubscribe(mPopupSubscription);
                mPopupSubscription = null;
            }
        });

        final MenuItem stationDetailsMenuItem = optionsPopupMenu.getMenu().findItem(R.id.menuItem_details);
        // Inside DetailsActivity, the details item is hidden when the player's station is the one
        // that screen already shows.
        if (stationDetailsMenuItem != null && mWeakRefAct.get() instanceof DetailsActivity) {
            DetailsActivity parentDetailsActivity = (DetailsActivity) mWeakRefAct.get();
            // Don't show the station details option if this active station is playing station, since already there
            if (mPlayerStationId == parentDetailsActivity.getStationId()) {
                stationDetailsMenuItem.setVisible(false);
            }
        }

        optionsPopupMenu.show();
    }


    // Reset everything to 0 state
    private void resetState() {
        // Clearing the current station and ids makes the next obs emission behave as a first load.
        mPagerCurrentStation = null;
        mPlayerPodcastEpisode = -1;
        mPlayerStationId = -1;
        // -1 ids mean no station and no podcast episode.
        mPlayerState = PlaybackStateCompat.STATE_NONE;
        // Controls go disabled until fresh pager data arrives.
        mIsInitialized = false;
        setStationControlsEnabled(false);
    }

    /**
     * Returns early when the activity is gone; an empty URL leaves the background unchanged.
     */
    private void setBackgroundFromImageUrl(String imageUrl) {
        Context context = mWeakRefAct.get();
        if(context == null) return;
        if (!imageUrl.isEmpty()) {
            // The logo is decoded at 100x100, enough for colour extraction.
            Glide.with(this).asBitmap().
                    load(imageUrl).
                    into(new MySimpleTarget(100, 100, mRootContainer));
        }
    }
    /**
     * Holds the root view weakly so a pending Glide load does not keep a destroyed view alive.
     */
    private static class MySimpleTarget extends SimpleTarget<Bitmap> {
        public WeakReference<View> rootViewWeak;
        public MySimpleTarget(int width, int height, View rootView) {
            super(width, height);
            rootViewWeak = new WeakReference<>(rootView);
        }
        @Override
        public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
            View rootView = rootViewWeak.get();
            if(rootView != null) {
                // A usable bitmap goes to asynchronous palette extraction limited to 2 colours; an
                // empty bitmap gives a white background.
                if (bitmap != null && bitmap.getByteCount() > 0) {
                    Palette.from(bitmap).maximumColorCount(2).generate(new PalleteAsyncListener(rootView));
                } else {
                    rootView.setBackgroundColor(Color.WHITE);
                }
            }
        }
    }
    /**
     * Colours the root view with PaletteUtils' best swatch; with no swatch or no view the
     * background is left as is.
     */
    private static class PalleteAsyncListener implements Palette.PaletteAsyncListener {
        public WeakReference<View> rootViewWeak;
        public PalleteAsyncListener(View rootView) {
            rootViewWeak = new WeakReference<>(rootView);
        }
        @Override
        public void onGenerated(Palette palette) {
            final Palette.Swatch vibrant = PaletteUtils.getBestSwatch(palette);
            View rootView = rootViewWeak.get();
            if(vibrant != null && rootView != null) {
                rootView.setBackgroundColor(vibrant.getRgb());
            }
        }
    }

    /**
     * Single tap up plays or toggles the station under the current pager item; the confirm and
     * double-tap callbacks only log.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        public TapGestureListener() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Timber.tag(TAG).d("onSingleTapConfirmed");
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Timber.tag(TAG).d("onDoubleTap");
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Timber.tag(TAG).d("onSingleTapUp");
            // The current item is reduced to a data index before looking up the station.
            handleStationClick(mStationPagerAdapter.getStation(toDataItemIndex(mViewPager.getCurrentItem())).getId());
            return false;
        }
    }

    /**
     * Returns -1 when there is no data, which callers treat as nothing to show; otherwise position
     * modulo count, e.g. 7 with 5 stations gives 2.
     */
    private int toDataItemIndex(int position) {
        if (mStationPagerAdapter.getDataItemCount() == 0) {
            return -1;
        }
        return position % mStationPagerAdapter.getDataItemCount();
    }

    /**
     * Moves the pager to the first index of the given station, or refreshes the page content when
     * the pager is already there.
     */
    private void selectStationInPager(long stationId){
        int firstStationPosition = mStationPagerAdapter.getStationIdPosition(stationId);
        Station station =  mPagerCurrentStation;
        Timber.tag(TAG).d("## selectStationInPager() found station %d at index: %d. Current is: %d ", stationId, firstStationPosition, mViewPager.getCurrentItem());
        Timber.tag(TAG).d("## selectStationInPager() pager is showing station: %d at position: %d", (station != null) ? station.getId() : -1L, mViewPager.getCurrentItem());
        if (firstStationPosition >= 0) {
            // The pager is not on the station yet and needs to be scrolled to the correct location
            if(mViewPager.getCurrentItem() % mStationPagerAdapter.getDataItemCount() != firstStationPosition) {
                Timber.tag(TAG).d("# selectStationInPager() scrolling to position: "+firstStationPosition+" from: "+mViewPager.getCurrentItem());
                // Jumps without animation to the data index; the resulting onPageSelected runs
                // handlePageChange.
                mViewPager.setCurrentItem(firstStationPosition, false);
            } else if(mPagerCurrentStation == null || mPagerCurrentStation.getId() != stationId) {
                Timber.tag(TAG).d("# selectStationInPager - reloading position: "+firstStationPosition);
                // No page change event fires when the position is unchanged, so the content is
                // loaded directly if the current station is missing or different.
                handlePageChange(firstStationPosition);
            }
        }
    }

    /*
     * Listen to the pager, handle 'swipes' and trigger playing of new stations.
     * Only user scrolls are tracked as swipes:
     * DRAGGING --> SETTLING marks a user scroll, SETTLING --> IDLE ends it.
     */
    public ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        // True between a drag turning into a settle and the settle ending, so only user swipes get
        // tracked.
        public boolean mUserScrollChange;
        public int mPreviousPagerState;

        @Override
        public void onPageScrollStateChanged(int state) {
            // A drag followed by settling marks a user swipe; settling to idle ends it.
            if (mPreviousPagerState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
                mUserScrollChange = true;
            } else if (mPreviousPagerState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
                mUserScrollChange = false;
            }
            mPreviousPagerState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // Programmatic moves from selectStationInPager leave the flag false, so they load
            // content without being tracked as swipes.
            if (mUserScrollChange) {
                if (position > mLastTrackedPagerPosition) {
                    mTracker.trackSwipe(SwipeEvent.NEXT);
                } else {
                    mTracker.trackSwipe(SwipeEvent.PREVIOUS);
                }
            }
            handlePageChange(position);
        }
    };

    // Single click handler for the player's buttons, dispatched by view id
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both the fragment's buttons and the pager adapter's avatar clicks arrive here.
            if (v == null) return;
            switch (v.getId()) {
                case R.id.imageView_options:
                    showOptionsPopup(v);
                    return;
                case R.id.imageView_close:
                    // Closing finishes the hosting activity, not just this fragment.
                    mWeakRefAct.get().finish();
                    return;
                case R.id.imageView_stationAvatar:
                    if (mPagerCurrentStation == null) {
                        return;
                    }
                    // The avatar acts like a tap on the current page: toggle or start playback.
                    handleStationClick(mPagerCurrentStation.getId());
                    Timber.tag(TAG).v("Station logo was clicked -->play or pause");
                    return;
                case R.id.imageView_cast: // no action
                    return;
                default:
                    Timber.tag(TAG).v("Unknown view was clicked -->ignoring");
                    return;
            }
        }
    };

    // Observe data for the Pager
    public final Observer<StationPlayerPagerViewModel.PagingModelData> obs =
            new Observer<StationPlayerPagerViewModel.PagingModelData>() {
                @Override
                public void onCompleted() {
                    Timber.tag(TAG).v("onCompleted() called");
                }
                @Override
                public void onError(Throwable e) {
                    Timber.tag(TAG).d("onError() called with: e = [" + e + "]");
                }
                @Override
                public void onNext(StationPlayerPagerViewModel.PagingModelData viewModel) {
                    Timber.tag(TAG).d("## Updating Pager Adapter: set stations: %s", viewModel.toString());

                    // Station controls are enabled exactly when the list has stations.
                    setStationControlsEnabled(viewModel.getStations().isEmpty() ? false : true);

                    // The adapter is replaced only when the view model reports changed data or on
                    // the first emission, avoiding pager rebuilds on state-only updates.
                    boolean tmpShouldUpdateView = viewModel.hasDataSetChanged() || !mIsInitialized;
                    if (tmpShouldUpdateView) {
                        mStationPagerAdapter.replaceWith(viewModel.getStations());
                    }

                    // Sync the pager to the player's station when playing, on error or on first data
                    if(StreamUtils.isActive(viewModel.getPlayerState().getPlayerState()) || viewModel.getPlayerState().getPlayerState() == PlaybackStateCompat.STATE_ERROR || !mIsInitialized) {
                        // The pager follows the player's station while playing, on error, or on
                        // first data; otherwise the user's position is kept.
                        selectStationInPager(viewModel.getPlayerState().getStation().getId());
                    }

                    // Set after the first emission so later ones only replace data when it
                    // changed.
                    mIsInitialized = true;
                }
            };

    /**
     * Watches all of Settings.System including descendants; any change there rereads the music
     * volume into the seek bar.
     */
    private static class VolumeContentObserver extends ContentObserver {
        public WeakReference<FSPlayerFragment> fspPlayerWeak;
        public VolumeContentObserver(Handler handler, FSPlayerFragment fspPlayer) {
            super(handler);
            fspPlayerWeak = new WeakReference<>(fspPlayer);
        }
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            FSPlayerFragment frag = fspPlayerWeak.get();
            if(frag == null) return;
            // Checks for the seek bar and audio manager before updating.
            if(frag.mVolumeSeekBar != null && frag.audioManager != null) frag.mVolumeSeekBar.setProgress(frag.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    /**
     * The seek bar is synced first so it is correct before any change notification arrives.
     */
    private void registerVolumeChangeListener() {
        mVolumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        mWeakRefAct.get().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mVolumeObserver);
    }

    private void unregisterVolumeChangeListener() {
        // Needs the same observer instance registered in onResume.
        mWeakRefAct.get().getContentResolver().unregisterContentObserver(mVolumeObserver);
    }

    // listen to ads playing events and toggle control to block interaction
    public final androidx.lifecycle.Observer<AdEvent> adEventObserver = adEvent -> {
        // Loading an ad changes control state; completion restores it; other ad events are
        // ignored.
        if (adEvent instanceof AdLoadingEvent) {
            handleAdLoadingEvent((AdLoadingEvent) adEvent);
        } else if (adEvent instanceof AdCompleteEvent) {
            handleAdCompleteEvent();
        }
    };
    private void handleAdLoadingEvent(AdLoadingEvent event) {
        Timber.tag(TAG).i("handleAdPlayingEvent() - disabling controls");
        // The play control stays enabled only when the loading ad uses AdSdk.NONE, and is disabled
        // for any real ad SDK.
        setPlayerControlsEnabled(event.mAdSdk == AdSdk.NONE);
    }
    private void handleAdCompleteEvent() {
        Timber.tag(TAG).i("handleAdCompleteEvent() - enabling controls");
        // Completion always re-enables the play control, whatever SDK the ad used.
        setPlayerControlsEnabled(true);
    }
}
