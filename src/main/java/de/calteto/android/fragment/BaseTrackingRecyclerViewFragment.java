/*
 * Base for list screens built on a RecyclerView with a segment selector. On resume it reports a
 * screen event based on the concrete fragment type, and trackScreenAtSwitch reports a separate
 * segment-specific event from mCurrentSegment. setupRecyclerView must run once the view exists and
 * before setAdapter, or the adapter is never attached. While the fragment is started, a
 * MediaControllerCompat callback is primed with the current metadata and playback state and then
 * registered; it is unregistered in onStop. On view and fragment destruction, each view holder
 * still laid out is disconnected, and the instance is retained across configuration changes.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.content.RetryToLoadContentInterface;
import de.calteto.android.recyclerview.ItemAdapter;
import de.calteto.android.recyclerview.holders.BaseViewHolder;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.Tracker;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fragment which submits tracking data and has
 * a mCurrentSegment variable.
 * <p>
 * It also connects to the media controller.
 */
public abstract class BaseTrackingRecyclerViewFragment extends MediaConsumerFragment implements RetryToLoadContentInterface{
    public static final String TAG = BaseTrackingRecyclerViewFragment.class.getSimpleName();

    public LinearLayoutManager mLinearLayoutManager;
    public RecyclerView mRecyclerView;
    public ItemAdapter mAdapter;

    /**
     * Volatile, so a value written on one thread is visible to others. Zero selects the first
     * segment in trackScreenAtSwitch.
     */
    public volatile int mCurrentSegment = 0;//careful with init, if segment pos zero is at another than zero, set the current segment in onActivityCreated

    /**
     * This field hides the mTracker declared in BaseTrackingFragment. The methods of this class
     * use this one, and the injector fills both.
     */
    @Inject
    public Tracker mTracker;

    /**
     * Only stores the index and reports nothing; call trackScreenAtSwitch afterwards if the new
     * segment should be tracked.
     */
    public void setCurrentSegment(int currentSegment) {
        Timber.tag(TAG).d("setCurrentSegment() called with: mCurrentSegment = [" + currentSegment + "]");
        mCurrentSegment = currentSegment;
    }

    public int getCurrentSegment() {
        Timber.tag(TAG).d("getCurrentSegment() called with: " + mCurrentSegment);
        return mCurrentSegment;
    }

    public BaseTrackingRecyclerViewFragment() {
        super();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injects again after the superclass has run, so this class's own mTracker is set before
        // onResume uses it.
        getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Calls the public trackScreen below. Because private methods are not overridden, this
        // method is separate from the no-argument trackScreen in BaseTrackingFragment.
        trackScreen();
    }

    public abstract void onResumeProc();

    /**
     * Tracks the screen of the currently selected segment.
     */
    public void trackScreenAtSwitch() {
        // Maps the fragment type and mCurrentSegment to an event. For
        // RecentlyListenedStationsFragment, segment 2 gives RECENTLY_LISTENED_PODCASTS, while
        // segment 3, or any index without a case, leaves event.event null and nothing is sent.
        ScreenEvent event = new ScreenEvent();

        if (this instanceof MyFavoriteStationsFragment) {
            MyFavoriteStationsFragment fragment = (MyFavoriteStationsFragment) this;
            // Favorites split into a podcast set and a station set by isPodcast(), each with date
            // (0) and A-Z (1) segments.
            if (fragment.isPodcast()) {
                switch (mCurrentSegment) {
                    case 0:
                        event.event = ScreenEvent.ScreenEventTypes.FAVORITES_PODCASTS_DATE;
                        break;
                    case 1:
                        event.event = ScreenEvent.ScreenEventTypes.FAVORITES_PODCASTS_AZ;
                        break;
                }
            } else {
                switch (mCurrentSegment) {
                    case 0:
                        event.event = ScreenEvent.ScreenEventTypes.FAVORITES_STATIONS_DATE;
                        break;
                    case 1:
                        event.event = ScreenEvent.ScreenEventTypes.FAVORITES_STATIONS_AZ;
                        break;
                }
            }
        } else if (this instanceof RecentlyListenedStationsFragment) {
            switch (mCurrentSegment) {
                case 0:
                    event.event = ScreenEvent.ScreenEventTypes.RECENTLY_LISTENED_ALL;
                    break;
                case 1:
                    event.event = ScreenEvent.ScreenEventTypes.RECENTLY_LISTENED_STATIONS;
                    break;
                case 2:
                    event.event = ScreenEvent.ScreenEventTypes.RECENTLY_LISTENED_PODCASTS;
                    break;
            }
        } else if (this instanceof MySongsFragment) {
            switch (mCurrentSegment) {
                case 0:
                    event.event = ScreenEvent.ScreenEventTypes.FAVORITES_SONGS_DATE;
                    break;
                case 1:
                    event.event = ScreenEvent.ScreenEventTypes.FAVORITES_SONGS_AZ;
                    break;
            }
        } else if (this instanceof CitiesList) {
            switch (mCurrentSegment) {
                case 0:
                    event.event = ScreenEvent.ScreenEventTypes.CITIES_AZ;
                    break;
                case 1:
                    event.event = ScreenEvent.ScreenEventTypes.CITIES_BY_COUNTRY;
                    break;
            }
        } else if (this instanceof PodcastsFragment) {
            switch (mCurrentSegment) {
                case 0:
                    event.event = ScreenEvent.ScreenEventTypes.PODCASTS_MOST_HEARD;
                    break;
                case 1:
                    event.event = ScreenEvent.ScreenEventTypes.PODCASTS_AZ;
                    break;
            }
        } else if (this instanceof SearchResultFragment) {
            switch (mCurrentSegment) {
                case 0:
                    event.event = ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_STATIONS;
                    break;
                case 1:
                    event.event = ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_PODCASTS;
                    break;
                case 2:
                    event.event = ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_SONGS;
                    break;
            }
        }

        // Uses the Tracker's segment call rather than trackScreen, and has no IWV flag.
        if (event.event != null)
            mTracker.trackScreenSegment(event);

    }

    /**
     * Event sent at resume. For segmented screens it names the default segment: PodcastsFragment
     * and CitiesList send the same events as their segment 0 in trackScreenAtSwitch, and
     * SearchResultFragment sends its stations event.
     */
    public void trackScreen() {
        ScreenEvent event = new ScreenEvent();
        if (this instanceof EditorsPickFragment) {
            event.event = ScreenEvent.ScreenEventTypes.EDITORS_PICK;
        } else if (this instanceof LocalStationsFragment) {
            event.event = ScreenEvent.ScreenEventTypes.STATIONS_NEAR_YOU;
        } else if (this instanceof TopStationsFragment) {
            event.event = ScreenEvent.ScreenEventTypes.TOP_STATIONS;
        } else if (this instanceof FamilyStationsFragment) {
            // Setting event to null, rather than leaving event.event unset, opts this type out;
            // the final check covers both cases.
            event = null;
        } else if (this instanceof PodcastsFragment) {
            event.event = ScreenEvent.ScreenEventTypes.PODCASTS_MOST_HEARD;
        } else if (this instanceof StationsByGenreFragment) {
            event.event = ScreenEvent.ScreenEventTypes.CONTENT_OF_GENRE_AZ;
            // The genre, topic, country, language and city listings attach the inherited
            // mCustomTrackingData, which addCustomTrackingData fills.
            event.setData(mCustomTrackingData);
        } else if (this instanceof StationsByTopicFragment) {
            event.event = ScreenEvent.ScreenEventTypes.CONTENT_OF_TOPIC_AZ;
            event.setData(mCustomTrackingData);
        } else if (this instanceof StationsByCountryFragment) {
            event.event = ScreenEvent.ScreenEventTypes.CONTENT_OF_COUNTRY_AZ;
            event.setData(mCustomTrackingData);
        } else if (this instanceof StationsByLanguageFragment) {
            event.event = ScreenEvent.ScreenEventTypes.CONTENT_OF_LANGUAGE_AZ;
            event.setData(mCustomTrackingData);
        } else if (this instanceof StationsByCityFragment) {
            event.event = ScreenEvent.ScreenEventTypes.CONTENT_OF_CITY_AZ;
            event.setData(mCustomTrackingData);
        } else if (this instanceof RecommendedStationsFragment) {
            event.event = ScreenEvent.ScreenEventTypes.RECOMMENDED;
        } else if (this instanceof SimilarStationsFragment) {
            SimilarStationsFragment fragment = (SimilarStationsFragment) this;
            if (fragment.isPodcast()) {
                //Screen event pending for tracking
                event = null;
            } else {
                //Screen event pending for tracking
                event = null;
            }
        } else if (this instanceof LanguagesList) {
            event.event = ScreenEvent.ScreenEventTypes.LANGUAGES;
        } else if (this instanceof CountriesList) {
            event.event = ScreenEvent.ScreenEventTypes.COUNTRIES;
        } else if (this instanceof TopicsList) {
            event.event = ScreenEvent.ScreenEventTypes.TOPICS;
        } else if (this instanceof CitiesList) {
            event.event = ScreenEvent.ScreenEventTypes.CITIES_AZ;
        } else if (this instanceof CitiesFromCountryList) {
            event.event = ScreenEvent.ScreenEventTypes.CITIES_OF_A_COUNTRY;
        } else if (this instanceof GenresList) {
            event.event = ScreenEvent.ScreenEventTypes.GENRES;
        } else if (this instanceof SearchResultFragment) {
            event.event = ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_STATIONS;
        }

        // Sends only when the type mapped to an event and injection has set mTracker. The IWV flag
        // is always true for these list screens.
        if (event != null && event.event != null && mTracker != null) {
            mTracker.trackScreen(event, true);
        }
    }

    @Override
    public void trackButton(ButtonEvent buttonEvent) {
        // Uses this class's own mTracker field, not the hidden one in BaseTrackingFragment.
        mTracker.trackButton(buttonEvent);
    }

    @Override
    public void trackLink(LinkEvent linkEvent) {
        mTracker.trackLink(linkEvent);
    }

    public void setupRecyclerView() {
        // Needs both the view and the activity; otherwise mRecyclerView and mLinearLayoutManager
        // keep their previous values.
        if (getView() != null && getActivity() != null) {
            mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
        }
    }

    public void setAdapter(ItemAdapter adapter) {
        // The adapter is kept even when there is no RecyclerView yet, but setupRecyclerView does
        // not attach it later, so call setupRecyclerView first.
        mAdapter = adapter;
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        // Disconnects the holders before super tears down the view, while they can still be found
        // in the RecyclerView.
        unsubscribeRXAllViewHolders();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        // Runs again on destroy. mRecyclerView still refers to the last view that was set up, so
        // holders found there are handled here too.
        unsubscribeRXAllViewHolders();

        super.onDestroy();
    }

    public void unsubscribeRXAllViewHolders() {
        // Requires an attached activity and a layout manager; only setupRecyclerView sets the
        // layout manager.
        if (getActivity() != null && mLinearLayoutManager != null) {
            if (mRecyclerView != null) {
                //disconnect every view holder that is currently laid out in the recycler view
                RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                if (adapter != null) {
                    int itemsCount = adapter.getItemCount();
                    // findViewHolderForLayoutPosition returns null for positions that are not laid
                    // out, so only holders currently laid out are disconnected. The cast expects
                    // every holder to be a BaseViewHolder.
                    for (int itemPos = 0; itemPos <= itemsCount; itemPos++) {
                        BaseViewHolder genericViewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(itemPos);
                        if (genericViewHolder != null) {

                            Timber.tag(TAG).d("unsubscribeRXAllViewHolders: " + genericViewHolder.getClass().getSimpleName());

                            genericViewHolder.disconnect();
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registers again on each start. This pairs with the unregister in onStop, so the callback
        // is registered only while the fragment is started.
        MediaControllerCompat mediaController = getMediaController();
        if (mediaController != null) {
            onConnected();//update UI and register
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MediaControllerCompat mediaController = getMediaController();
        if (mediaController != null) {
            mediaController.unregisterCallback(mCallback);
        }
    }

    /**
     * Pushes the controller's current metadata and playback state into mCallback before
     * registering it, so the callback starts from the present state instead of waiting for the
     * next change.
     */
    public void onConnected() {
        MediaControllerCompat mediaController = getMediaController();
        if (mediaController != null) {
            mCallback.onMetadataChanged(mediaController.getMetadata());
            mCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
            mediaController.registerCallback(mCallback);
        }
    }

    /**
     * A single final instance, so the object registered in onConnected is the same one
     * unregistered in onStop.
     */
    public final MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            if (state == null) {
                return;
            }

        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata == null) {
                return;
            }
        }

    };

    @Override
    public void playViaSequencer(long stationId, long podcastEpisode) {
        // Uses the playerAdSequencer field declared and injected for BaseTrackingFragment.
        playerAdSequencer.playRequestEvent(stationId, podcastEpisode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps fields such as mCurrentSegment and mAdapter when the activity
        // is recreated, while the view is rebuilt. onDestroy is then not called on configuration
        // changes.
        this.setRetainInstance(true);
    }
}
