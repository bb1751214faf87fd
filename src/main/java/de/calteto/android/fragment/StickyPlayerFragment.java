/*
 * Shows a compact player bar for the current station or podcast and keeps it in step with the
 * media controller. Playback-state and metadata callbacks update mState, the episode and the
 * station id, then look the station up through StationProvider; myStationObserver stores the
 * result in mStation and calls refresh to redraw the avatar, name, control icon and colors.
 * Tapping the control either starts the first playback through the ad sequencer or stops and plays
 * through the command executor. The popup menu offers bookmark, details and share actions, and a
 * Bookmarks subscription keeps its items in step while it is open. Ad events from LiveData lock
 * and unlock the control, and onActivityCreated must inject dependencies before it loads a station
 * or observes ads.
 */
package de.calteto.android.fragment;

import android.app.Activity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.BaseMediaActivity;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.MainActivity;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.rx.observers.IgnoreApiErrorObserver;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.StickyPlayerEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.AppUtils;
import de.calteto.android.view.EquView;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.SimplePlayable;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StreamUrl;
import de.calteto.player.content.StationProvider;
import de.calteto.player.event.ads.AdCompleteEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.event.ads.AdLoadingEvent;
import de.calteto.player.event.ads.AdPlayingEvent;
import de.calteto.player.player.PlayableStream;
import de.calteto.player.util.DeveloperUtils;
import de.calteto.player.util.ImageUtils;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.StreamUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class StickyPlayerFragment extends MediaConsumerFragment
{

    public static final String TAG = StickyPlayerFragment.class.getSimpleName();

    @Inject
    public DefaultStationListProvider mDefaultStationListProvider;

    @Inject
    public BookmarkProvider mBookmarkProvider;

    @Inject
    public StationProvider mStationProvider;

    @Inject
    public Prefs mPrefs;

    public ImageView mStationAvatarImageView;
    public TextView mNowPlayingTextView;
    public TextView mStationNameTextView;

    public EquView mEquView;

    public ImageButton mPopupImageButton;
    public ImageView mPlayerControlImageView;

    public ProgressBar mLoadingProgressBar;

    public PopupMenu mPopupMenu;
    public MenuItem mAddStationPopUpButton;
    public MenuItem mRemoveStationPopUpButton;
    public MenuItem mLikeSongPopUpButton;
    public MenuItem mUnlikeSongPopUpButton;

    /**
     * Last PlaybackStateCompat state code received. It starts as STATE_NONE from the constructor
     * and decides both the control icon in refreshControls and whether a tap stops or plays.
     */
    public int mState;

    /**
     * Stays true until a tap finds a stream and hands playback to playViaSequencer. Later taps
     * play directly through the command executor using mCurrentPodcastEpisode.
     */
    public boolean isFirstTimePlayed = true;

    /**
     * The value -1 marks a web stream in the connecting check of onPlaybackStateChanged. Otherwise
     * it holds an episode taken from playback extras, the error message, metadata or the first
     * podcast URL.
     */
    public long mCurrentPodcastEpisode = -1;

    /**
     * Static, so every instance of this fragment shares the same text. The song bookmark items and
     * makePopUpButtonsVisible read it as the song key.
     */
    public static String mNowPlaying;

    /**
     * Null until myStationObserver or loadFirstTimeStation delivers a station. While it is null,
     * refresh draws nothing and the control ignores taps.
     */
    public Station mStation;

    public CompositeSubscription mPlayerSubscriptions;
    /**
     * Holds a subscription only while the popup menu is open. It is set in setUpPopUpMenu and
     * cleared on dismiss, in onPause and in onDestroy.
     */
    public Subscription mPopupSubscription;

    /**
     * Observed from onActivityCreated with this fragment as lifecycle owner, and it feeds
     * adEventsObserver.
     */
    @Inject
    public LiveData<AdEvent> adEventsLiveData;

    public StickyPlayerFragment()
    {
        mState = PlaybackStateCompat.STATE_NONE;
    }

    public static StickyPlayerFragment newInstance()
    {
        return new StickyPlayerFragment();
    }


    /**
     * Maps ad events onto the play control: loading locks it and completion unlocks it. A playing
     * event, or any other event type, leaves the control as it is.
     */
    public final Observer<AdEvent> adEventsObserver = adEvent -> {

        if(adEvent instanceof AdLoadingEvent)
        {
            handleAdLoadingEvent();
        }
        else if(adEvent instanceof AdPlayingEvent)
        {
            // nothing to do while the ad is playing
        }
        else if(adEvent instanceof AdCompleteEvent)
        {
            handleAdCompletionEvent();
        }
    };

    private void handleAdCompletionEvent()
    {
        Timber.tag(TAG).i("The AD is complete now, we'll enable user interactions on the fragment");
        enable();
    }

    /**
     * Greys out and locks the control for the length of the ad; handleAdCompletionEvent undoes the
     * lock.
     */
    private void handleAdLoadingEvent()
    {
        Timber.tag(TAG).i("An AD is loading now, we'll disable user interactions on the fragment");
        disable();
    }

    /**
     * Inflates the layout and wires the click handlers, then registers the media callback. Because
     * the instance is retained, this runs again on each recreation and rebinds every view field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_sticky_player, container, false);
        bindViews(rootView);

        setMediaCallback(new MediaControllerCompat.Callback()
        {
            @Override
            public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state)
            {
                if (state == null)
                {
                    return;
                }

                Timber.tag(TAG).d("onPlaybackStateChanged :" + state.getState() + " extras: " + state.getExtras());
                // Updates run only while isAdded() is true, so a callback that arrives while the
                // fragment is detached changes neither state nor views.
                if (state != null && isAdded())
                {
                    Timber.tag(TAG).d("updateEqu\t" + DeveloperUtils.debugGenerateStateString(state));
                    // The equalizer animates only for states that StreamUtils counts as playing.
                    mEquView.updateEqulizer(StreamUtils.isPlaying(state.getState()));
                    // The previous state is kept for the web-stream check below. The other checks
                    // compare against the state just received.
                    int previousState = mState;
                    mState = state.getState();

                    long newStationId;

                    Bundle extras = state.getExtras();

                    if (extras != null)
                    {
                        // Bundle.getLong returns 0 for a missing key, so a missing key gives id 0
                        // and episode 0 rather than -1.
                        newStationId = extras.getLong("playbackStateCompatStationId");
                        mCurrentPodcastEpisode = extras.getLong("playbackStateCompatPodcastEpisode");
                    }
                    else
                    {
                        Timber.tag(TAG).w("PlaybackState extras are NULL");

                        // the error message carries "<stationId>_<episode>" when extras are missing
                        String[] stationIdAndEpisode = state.getErrorMessage().toString().split("_");


                        // An error message of "42_3" splits into station id 42 and episode 3. A
                        // message without "_" or with non-numeric parts makes the parse throw.
                        newStationId = Long.parseLong(stationIdAndEpisode[0]);
                        mCurrentPodcastEpisode = Long.parseLong(state.getErrorMessage().toString().split("_")[1]);
                    }

                    // its a web stream
                    if (mCurrentPodcastEpisode == -1 && previousState == PlaybackStateCompat.STATE_STOPPED && state.getState() == PlaybackStateCompat.STATE_CONNECTING)
                    {
                        clearNowPlaying();
                    }

                    // Each move into CONNECTING looks the station up again, so a station started
                    // elsewhere replaces the one shown. An invalid id falls back to the last
                    // played station or the first default station.
                    if (mState == PlaybackStateCompat.STATE_CONNECTING)
                    {
                        loadStationIntoPlayer(newStationId);
                    }

                    // Redraws with the new mState right away. myStationObserver calls refresh
                    // again when the looked-up station arrives.
                    refresh();
                }
            }


            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata)
            {
                if (metadata == null)
                {
                    return;
                }

                Timber.tag(TAG).d("Received metadata state change to mediaId=" +
                        metadata.getDescription().getMediaId() +
                        " song=" + metadata.getDescription().getTitle());

                if (metadata != null)
                {
                    // Station id and episode arrive in the year and track-number metadata keys,
                    // and a missing key reads as 0.
                    long newStationId = metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
                    mCurrentPodcastEpisode = metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
                    // Only a valid id triggers the lookup and the now-playing update. A null
                    // subtitle is ignored by setNowPlaying, so the previous text stays.
                    if (ApiConst.isValidId(newStationId))
                    {
                        mStationProvider.getStationById(newStationId, myStationObserver);

                        setNowPlaying(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));
                    }
                }
            }
        });

        return rootView;
    }


    /**
     * Finds the views and wires three handlers: the play control, the menu button and the whole
     * bar, which opens details for mStation.
     */
    private void bindViews(View rootView)
    {
        mStationAvatarImageView = (ImageView) rootView.findViewById(R.id.imageView_stationAvatar);
        mStationNameTextView = (TextView) rootView.findViewById(R.id.tvStationName);
        mNowPlayingTextView = (TextView) rootView.findViewById(R.id.textView_nowPlaying);
        mPlayerControlImageView = (ImageView) rootView.findViewById(R.id.imageView_playerControl);
        mEquView = (EquView) rootView.findViewById(R.id.ivEqu);

        mPlayerControlImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps do nothing until a station with a valid id has loaded.
                if (mStation == null || !ApiConst.isValidId(mStation.getId()))
                {
                    return;
                }
                //Play or pause station
                if (StreamUtils.isActive(mState))
                {
                    // An active state means the tap stops playback. First the episode is read
                    // again from the controller's metadata, so a later resume plays the same
                    // episode.
                    mTracker.trackStickyPlayerButton(StickyPlayerEvent.PAUSE);

                    Bundle b = new Bundle();
                    b.putString("eventSource", "stickyPlayer");

                    MediaControllerCompat mediaControllerCompat = getMediaController();

                    if (mediaControllerCompat != null)
                    {
                        MediaMetadataCompat mediaMetadataCompat = mediaControllerCompat.getMetadata();

                        if (mediaMetadataCompat != null)
                        {
                            mCurrentPodcastEpisode = mediaMetadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
                        }
                    }

                    getAudioPlayerCommandExecutor().stop();

                }
                else
                {
                    // Chooses the tracking label: RELOAD after an error, PLAY before the first
                    // start, RESUME afterwards. For example, STATE_ERROR with isFirstTimePlayed
                    // still true tracks RELOAD.
                    mTracker.trackStickyPlayerButton(mState == PlaybackStateCompat.STATE_ERROR ? StickyPlayerEvent.RELOAD :
                            (isFirstTimePlayed) ? StickyPlayerEvent.PLAY : StickyPlayerEvent.RESUME);

                    if (ApiConst.isValidId(mStation.getId()))
                    {
                        // The first start takes the episode of the first podcast URL, or 0 if
                        // there is none. It builds a stream only to check that one exists, then
                        // hands the id and episode to the sequencer.
                        if (isFirstTimePlayed)
                        {
                            long podcastEpisode = 0;
                            if (mStation.getPodcastUrls().size() > 0)
                            {
                                podcastEpisode = mStation.getPodcastUrls().get(0).getEpisode();
                            }
                            PlayableStream stream = null;
                            if (mStation.isPodcast())
                            {
                                List<PodcastUrl> podcastUrlList = mStation.getPodcastUrls();
                                if (podcastUrlList.size() > 0)
                                {
                                    stream = PlayableStream.from(podcastUrlList.get((int) podcastEpisode));
                                }
                            }
                            else
                            {
                                List<StreamUrl> streamUrls = mStation.getStreamUrls();
                                if (streamUrls.size() > 0)
                                {
                                    stream = PlayableStream.from(streamUrls.get(0));
                                }
                            }
                            if (stream != null)
                            {

                                // isFirstTimePlayed flips only when a stream was found, so a
                                // station without URLs takes the first-time path again on every
                                // tap.
                                playViaSequencer(mStation.getId(), podcastEpisode);
                                mCurrentPodcastEpisode = podcastEpisode;
                                isFirstTimePlayed = false;
                            }
                        }
                        else
                        {
                            // Later taps skip the sequencer and play the episode kept from the
                            // last stop or callback.
                            Timber.tag(TAG).d("mCurrentPodcastEpisode:" + mCurrentPodcastEpisode);
                            getAudioPlayerCommandExecutor().play(
                                    mStation.getId(),
                                    mCurrentPodcastEpisode,
                                    mStation.isPodcast()
                            );
                        }
                    }
                }
            }
        });


        mPopupImageButton = (ImageButton) rootView.findViewById(R.id.imageButton_playerMenu);
        mPopupImageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap builds a new PopupMenu and subscription, so the items reflect the
                // current station and song.
                setUpPopUpMenu(v);
                mPopupMenu.show();

                mTracker.trackStickyPlayerButton(StickyPlayerEvent.MENU);
            }
        });


        mLoadingProgressBar = (ProgressBar) rootView.findViewById(R.id.pbLoading);

        rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (getActivity() != null && mStation != null)
                {
                    DetailsActivity.show(getActivity(), mStation.getId(), mStation.isPodcast());
                }
            }
        });
    }

    /**
     * Decides lock or unlock from PlayerAdSequencer's current flag rather than from the last ad
     * event received.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        Timber.tag(TAG).i("Creating subscriptions");

        if(PlayerAdSequencer.isAdPlaying())
        {
            disable();
        }
        else
        {
            enable();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        Timber.tag(TAG).i("Unsubscribing");
        // Drops the popup subscription, so an open menu stops following bookmark changes until it
        // is opened again.
        unsubscribe();
    }

    /**
     * The nulls let the dismiss listener and later calls see that nothing is subscribed.
     */
    private void unsubscribe()
    {
        RxUtils.safeUnsubscribe(mPlayerSubscriptions);
        mPlayerSubscriptions = null;

        RxUtils.safeUnsubscribe(mPopupSubscription);
        mPopupSubscription = null;
    }

    /**
     * A null value keeps the old text. An empty string is stored, and it hides the song items in
     * makePopUpButtonsVisible.
     */
    private void setNowPlaying(final String nowPlaying)
    {
        if (nowPlaying != null)
        {
            mNowPlaying = nowPlaying;
            mNowPlayingTextView.setText(mNowPlaying);
        }
    }

    /**
     * Called when a web stream reconnects from STOPPED, so the last track's text does not linger.
     */
    private void clearNowPlaying()
    {
        mNowPlaying = "";
        mNowPlayingTextView.setText(mNowPlaying);
    }

    /**
     * Draws in a fixed order: name and avatar, then the control icon from mState, then the colors.
     * Nothing is drawn while mStation is null, so a state received earlier only shows at the next
     * refresh.
     */
    private void refresh()
    {
        Timber.tag(TAG).i("Refresh for station: " + mStation);
        if (mStation != null)
        {
            populateViews();
            refreshControls();
            refreshViewWithActiveState(mState);
        }

    }

    private void populateViews()
    {
        Timber.tag(TAG).i("populateViews: " + mStation);

        ImageUtils.glideLoadImageUrlInto(getActivity(), mStationAvatarImageView, mStation.getLogoMedium(), R.drawable.default_station_logo_100);
        mStationNameTextView.setText(mStation.getName());
        // Selection is what lets a marquee-ellipsized TextView scroll. It is set only once so that
        // repeated refreshes do not toggle it.
        if (!mNowPlayingTextView.isSelected())
        {
            mNowPlayingTextView.setSelected(true);
        }
    }

    private void refreshControls()
    {
        Timber.tag(TAG).i("refreshControls: %s", mState);
        // Any state not listed here, such as fast-forwarding or skipping, is logged and leaves
        // the controls as they are.
        switch (mState)
        {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
                mPlayerControlImageView.setImageResource(R.drawable.selector_sticky_play_button);
                mPlayerControlImageView.setContentDescription(getString(R.string.play));
                mLoadingProgressBar.setVisibility(View.GONE);
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                mPlayerControlImageView.setImageResource(R.drawable.selector_sticky_pause_button);
                mLoadingProgressBar.setVisibility(View.GONE);

                // Only under a MainActivity host is the alarm flag reset, and only once playback
                // actually reaches PLAYING.
                if (getActivity() instanceof MainActivity)
                {
                    ((BaseMediaActivity)getActivity()).resetIsFromAlarm();
                }

                mPlayerControlImageView.setContentDescription(getString(R.string.pause));
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                // Buffering and connecting share the loading icon and show the progress bar.
                mPlayerControlImageView.setImageResource(R.drawable.sticky_loading);
                mLoadingProgressBar.setVisibility(View.VISIBLE);
                break;
            case PlaybackStateCompat.STATE_ERROR:
                // The reload icon goes with the RELOAD tracking label used in the click handler.
                mPlayerControlImageView.setImageResource(R.drawable.ic_reload_fail_white);
                mLoadingProgressBar.setVisibility(View.GONE);
                break;
            default:
                Timber.tag(TAG).w("Unsupported Player State: " + mState);
                break;
        }
    }

    /**
     * Takes the state as a parameter, so disable() can draw the inactive look with STATE_NONE
     * while mState stays unchanged.
     */
    private void refreshViewWithActiveState(int playbackState)
    {
        Timber.tag(TAG).i("refreshViewWithActiveState: " + mStation + "\t" + DeveloperUtils.debugGenerateState(playbackState));
        // Text is white in active states and light gray otherwise.
        final int activeColor = getResources().getColor(StreamUtils.isActive(playbackState) ? R.color.white : R.color.gray_light);
        mStationNameTextView.setTextColor(activeColor);
        mNowPlayingTextView.setTextColor(activeColor);
        mPopupImageButton.setVisibility(mStation == null ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Sets item visibility once right away, then again on every Bookmarks emission on the main
     * thread. Emissions are buffered instead of failing under backpressure.
     */
    private void setUpPopUpMenu(View anchorView)
    {
        inflatePopUpMenu(anchorView);
        makePopUpButtonsVisible();
        mPopupSubscription = mBookmarkProvider.getObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(new Action1<Bookmarks>()
                {
                    @Override
                    public void call(Bookmarks bookmarks)
                    {
                        makePopUpButtonsVisible();
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // errors are ignored
                    }
                });

        // Closing the menu ends the bookmark subscription, because its items are no longer shown.
        mPopupMenu.setOnDismissListener(new PopupMenu.OnDismissListener()
        {
            @Override
            public void onDismiss(PopupMenu menu)
            {
                if (mPopupSubscription != null)
                {
                    RxUtils.safeUnsubscribe(mPopupSubscription);
                    mPopupSubscription = null;
                }
            }
        });
    }

    /**
     * Looks up each menu item and attaches its handler only when the menu resource defines that
     * id. The details and share items are local because nothing else updates them.
     */
    private void inflatePopUpMenu(View anchorView)
    {
        mPopupMenu = new PopupMenu(getActivity(), anchorView);
        mPopupMenu.inflate(R.menu.menu_sticky);
        mAddStationPopUpButton = mPopupMenu.getMenu().findItem(R.id.menuItem_add_station);

        mRemoveStationPopUpButton = mPopupMenu.getMenu().findItem(R.id.menuItem_remove_station);
        mLikeSongPopUpButton = mPopupMenu.getMenu().findItem(R.id.menuItem_like_song);
        mUnlikeSongPopUpButton = mPopupMenu.getMenu().findItem(R.id.menuItem_unlike_song);
        MenuItem stationDetailsButton = mPopupMenu.getMenu().findItem(R.id.menuItem_details);
        MenuItem shareStationButton = mPopupMenu.getMenu().findItem(R.id.menuItem_share);


        if (mAddStationPopUpButton != null)
        {
            mAddStationPopUpButton.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    Timber.tag(TAG).d("Adding station bookmark " + mStation.getName());
                    mBookmarkProvider.addStationBookmark(mStation.getId(), mStation.getName());
                    // Records the name in Prefs as the last saved favorite station as well as
                    // adding the bookmark.
                    mPrefs.storeLastSavedFavoriteStation(mStation.getName());
                    return true;
                }
            });
        }


        if (mRemoveStationPopUpButton != null)
        {
            mRemoveStationPopUpButton.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    Timber.tag(TAG).d("Removing station bookmark " + mStation.getName());
                    mBookmarkProvider.removeStationBookmark(mStation.getId(), mStation.getName());
                    return true;
                }
            });
        }


        if (mLikeSongPopUpButton != null)
        {
            mLikeSongPopUpButton.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    Timber.tag(TAG).d("Adding song bookmark " + mNowPlaying);
                    // Songs are bookmarked by their now-playing text, so the same text is one
                    // song.
                    mBookmarkProvider.addSongBookmark(mNowPlaying);
                    return true;
                }
            });
        }


        if (mUnlikeSongPopUpButton != null)
        {
            mUnlikeSongPopUpButton.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    Timber.tag(TAG).d("Removing song bookmark " + mNowPlaying);
                    mBookmarkProvider.removeSongBookmark(mNowPlaying);
                    return true;
                }
            });
        }


        if (stationDetailsButton != null)
        {
            // Inside DetailsActivity, the details item is hidden when that activity already shows
            // this station.
            if (getActivity() instanceof DetailsActivity)
            {
                DetailsActivity parentDetailsActivity = (DetailsActivity) getActivity();
                if (mStation.getId() == parentDetailsActivity.getStationId())
                {
                    stationDetailsButton.setVisible(false);
                }
            }

            stationDetailsButton.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    if (mStation == null)
                    {
                        return true;
                    }
                    else
                    {
                        // Tracks the label as name, underscore, id; for example, a station "Foo"
                        // with id 42 gives "Foo_42".
                        mTracker.trackButton(ButtonEvent.STATION,  mStation.getName()+ "_" + mStation.getId(), "", Tracker.RESULT_POSITION_NOT_RELEVANT);
                        DetailsActivity.show(getActivity(), mStation.getId(), mStation.isPodcast());
                        return true;
                    }
                }
            });
        }


        if (shareStationButton != null)
        {
            shareStationButton.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    mTracker.trackButton(ButtonEvent.SHARE);
                    String stationName = mStation.getShortDescription();
                    String stationSubDomain = mStation.getSubdomain();
                    String shareOnText = getResources().getString(R.string.rde_btn_shareStation);

                    Activity act = getActivity();

                    if (act != null)
                    {
                        // Shares the short description and subdomain along with the avatar view,
                        // and only while an activity is attached.
                        AppUtils.launchSharingIntent(stationName, stationSubDomain, mStationAvatarImageView, act);
                    }

                    return true;
                }
            });
        }

    }

    /**
     * Needs a non-null mStation and an inflated menu. Station items: both hidden for an id at or
     * below -1, "remove" when bookmarked, "add" otherwise. Song items show only for non-empty text
     * on a non-podcast station, as like or unlike depending on the bookmark.
     */
    private void makePopUpButtonsVisible()
    {

        Timber.tag(TAG).d("Bookmarks - Show/hide options in the sticky player menu: " + Thread.currentThread().getName());
        if (mStation.getId() <= -1)
        { // Station has no ID!!!!
            mAddStationPopUpButton.setVisible(false);
            mRemoveStationPopUpButton.setVisible(false);
        }
        else if (mBookmarkProvider.isBookmarkedStation(mStation.getId()))
        {
            mAddStationPopUpButton.setVisible(false);
            mRemoveStationPopUpButton.setVisible(true);
        }
        else
        {
            mAddStationPopUpButton.setVisible(true);
            mRemoveStationPopUpButton.setVisible(false);
        }

        if (!TextUtils.isEmpty(mNowPlaying) && !mStation.isPodcast())
        {
            if (mBookmarkProvider.isBookmarkedSong(mNowPlaying))
            {
                mLikeSongPopUpButton.setVisible(false);
                mUnlikeSongPopUpButton.setVisible(true);
            }
            else
            {
                mLikeSongPopUpButton.setVisible(true);
                mUnlikeSongPopUpButton.setVisible(false);
            }
        }
        else
        {
            mLikeSongPopUpButton.setVisible(false);
            mUnlikeSongPopUpButton.setVisible(false);
        }
    }

    /**
     * mState is left alone, so the real icon returns at the next refresh from a playback or
     * station callback.
     */
    private void disable()
    {
        // while playing an ad, we set the state to NONE and ignore any user input

        mPlayerControlImageView.setImageResource(R.drawable.selector_sticky_play_button);

        mPlayerControlImageView.setAlpha(0.5f);

        refreshViewWithActiveState(PlaybackStateCompat.STATE_NONE);

        mPlayerControlImageView.setClickable(false);
        mPlayerControlImageView.setEnabled(false);
    }

    /**
     * Restores only alpha and clickability; the icon set by disable stays until refresh runs.
     */
    private void enable()
    {
        mPlayerControlImageView.setAlpha(1f);
        mPlayerControlImageView.setClickable(true);
        mPlayerControlImageView.setEnabled(true);
    }

    /**
     * Receives every station lookup: each station it gets replaces mStation and redraws the bar.
     * Completion and errors are ignored, so the previous station stays on screen.
     */
    public rx.Observer<Station> myStationObserver = new rx.Observer<Station>()
    {
        @Override
        public void onCompleted()
        {

        }

        @Override
        public void onError(Throwable e)
        {

        }

        @Override
        public void onNext(Station station)
        {
            mStation = station;
            refresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fragment instance, with isFirstTimePlayed and mStation, survives configuration
        // changes; only the views are rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Also clears the popup subscription if onPause did not already do so.
        unsubscribe();
    }

    /**
     * Falls back in order: the given id, then the last played station id from Prefs, then the
     * first default station. For example, an invalid id with last played id 7 looks up 7.
     */
    public void loadStationIntoPlayer(long newStationID)
    {

        SimplePlayable lastPlayedStation = mPrefs.getLastPlayedStation();

        if (ApiConst.isValidId(newStationID))
        {
            mStationProvider.getStationById(newStationID, myStationObserver);
        }
        else if (ApiConst.isValidId(lastPlayedStation.getStationId()))
        {
            mStationProvider.getStationById(lastPlayedStation.getStationId(), myStationObserver);
        }
        else
        {
            loadFirstTimeStation();
        }

    }

    /**
     * Starts a fetch whose errors are ignored and takes only the first list emitted. An empty list
     * maps to null, which is skipped, so the bar stays blank.
     */
    private void loadFirstTimeStation()
    {
        mDefaultStationListProvider.fetchFullStation(new IgnoreApiErrorObserver<>());

        mDefaultStationListProvider.getStationsFull().first().map(new Func1<List<Station>, Station>()
        {
            @Override
            public Station call(List<Station> stationList)
            {
                return stationList.isEmpty() ? null : stationList.get(0);
            }
        }).onBackpressureBuffer()
                .subscribe(new Action1<Station>()
                {
                    @Override
                    public void call(Station station)
                    {
                        if (station != null)
                        {
                            mStation = station;
                            refresh();
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Injection must come first, because the lookup and the observation below use injected
        // fields.
        getComponent().inject(this);
        // No station id, so the lookup falls back to the last played or default station.
        loadStationIntoPlayer(ApiConst.INVALID_IDENTIFIER);
        // Only a BaseMediaActivity host registers this fragment as a media callbacks consumer;
        // under other hosts no registration happens here.
        if (getActivity() instanceof BaseMediaActivity)
        {
            ((BaseMediaActivity) getActivity()).addMediaCallbacksConsumer(this);
        }

        // Using the fragment as lifecycle owner delivers events only while it is started and
        // removes the observer when it is destroyed.
        adEventsLiveData.observe(this, adEventsObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Logs the result, then defers to the superclass.
        Timber.tag(TAG).d("onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These lifecycle overrides add nothing beyond the superclass calls.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
