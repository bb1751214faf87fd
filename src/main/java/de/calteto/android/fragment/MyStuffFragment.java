/*
 * Shows five list sections (recently listened stations, bookmarked stations, bookmarked songs,
 * bookmarked podcasts and recommended stations) in one sectioned recycler view. onActivityCreated
 * builds the adapter, fills positions 0 to 4 with loading placeholders and then subscribes, so the
 * view-model streams replace each section through a SectionObserver keyed by the same position.
 * For positions 0 and 4, an ApiObserver swaps the section for an empty-state section when the
 * request fails. The subscriptions and the timer and alarm bindings last until onDestroy, which
 * releases them before dropping the adapter and recycler view references.
 */
package de.calteto.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Bus;

import de.calteto.player.Prefs;
import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.api.ApiConst;
import de.calteto.player.api.model.User;
import de.calteto.android.api.rx.observers.IgnoreApiErrorObserver;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.fragment.rx.SectionObserver;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.SectionedMixedAdapter;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.player.service.playback.helpers.LogHelper;
import de.calteto.android.util.DialogUtils;
import de.calteto.player.util.RxUtils;
import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.android.viewmodel.HomeViewModel;
import de.calteto.android.viewmodel.TimerViewModel;
import de.calteto.android.viewmodel.model.LoadingSection;
import de.calteto.android.viewmodel.model.NoElementsSection;
import de.calteto.android.viewmodel.type.SongSectionType;
import de.calteto.android.viewmodel.type.StationSectionType;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MyStuffFragment extends BaseTrackingRecyclerViewFragment {

    private static final String TAG = MyStuffFragment.class.getSimpleName();
    /**
     * Defaults to false and is only set and read through the accessor pair near the end of the
     * class.
     */
    private boolean mSkipFirstTrackingEvent = false;

    private SectionedMixedAdapter mAdapter;
    /**
     * Non-null means the section streams are live; subscribe checks this to tear down an earlier
     * set first, and unsubscribe resets it to null.
     */
    private CompositeSubscription mListSubscriptions;
    private Subscription mUserSubscription;

    /**
     * Injected fields are package-private so MyStuffFragment$$InjectAdapter in the same package
     * can assign them directly; they are null until that injection has run.
     */
    @Inject
    HomeViewModel mViewModel;
    @Inject
    BookmarkProvider mBookmarkProvider;
    @Inject
    Bus mBus;
    @Inject
    SessionProvider mSessionProvider;
    @Inject
    AlarmViewModel mAlarmViewModel;
    @Inject
    TimerViewModel mTimerViewModel;
    @Inject
    Prefs mPrefs;

    /**
     * Static and holding only a weak reference, so a pending action does not keep the view model
     * reachable; once it has been collected, call does nothing.
     */
    private static class GetStationUpdateAction implements  Action1<Long> {

        WeakReference<HomeViewModel> mViewModelWeak;

        public GetStationUpdateAction(HomeViewModel viewModel) {
            mViewModelWeak = new WeakReference<HomeViewModel>(viewModel);
        }

        @Override
        public void call(Long id) {
            // Update the recently listened station
            HomeViewModel viewModel = mViewModelWeak.get();
            if (viewModel != null) {
                // The refresh result is passed to an IgnoreApiErrorObserver rather than shown in
                // any section.
                viewModel.updateRecentlyListenedStation(new IgnoreApiErrorObserver<>());
            }
        }
    }

    public static MyStuffFragment newInstance() {
        MyStuffFragment fragment = new MyStuffFragment();
        // An empty Bundle is attached so getArguments returns a Bundle instead of null for
        // instances made here.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The callback goes to the view model only while the fragment is still added, so playback
        // changes that arrive after detaching do not update it.
        setMediaCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                if (null != state) {
                    LogHelper.d(TAG, "Received playback state change to state ", state.getState());
                    if (null != state && isAdded()) {
                        mViewModel.updatePlaybackState(state.getState());
                    }
                }
            }
        });

        return inflater.inflate(R.layout.layout_recycler_view_generic, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the adapter must exist before placeholders are added to it and before
        // subscribe hands it to each SectionObserver.
        initListAdapter();
        initializeViewWithLoadingSections();
        fetch();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeProc();
        // Rebinds every row on resume so visible items reflect the current view-model state.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter from the list while the view is gone; mAdapter itself is kept until
        // onDestroy clears it.
        setAdapter(null);
        super.onDestroyView();
    }

    public void addEmptyItem() {
        // NOP
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResumeProc() {

    }

    private void initListAdapter() {
        setupRecyclerView();

        // Clicks with invalid ids are ignored. A valid id is tracked as the station button label
        // plus "_" and the id, e.g. id 42 gives "<label>_42". A PlayableItem whose station is not
        // playable shows the blacklisted-station dialog, a playable one opens DetailsActivity with
        // its podcast flag, and any other item type is only tracked.
        mAdapter = new SectionedMixedAdapter(getActivity(),
                2 ,
                new OnItemClickListener() {
                    @Override
                    public void onClick(Item item, int position, long id) {
                        String.format("onItemClick() position: %d id: %d", position, id);

                        if (ApiConst.isValidId(id)) {
                            if (ApiConst.isValidId(id)) {
                                mTracker.trackButton(getResources().getString(R.string.gtm_buttonStation) + "_" + id);
                            }
                            if (item instanceof PlayableItem && !((PlayableItem) item).getStation().isStationPlayable()) {
                                DialogUtils.showErrorDialogBlackListedStation(getActivity());
                            } else {
                                if (item instanceof PlayableItem) {
                                    PlayableItem mpItem = (PlayableItem) item;
                                    DetailsActivity.show(getActivity(), id, mpItem.getStation().isPodcast());
                                }
                            }
                        }
                    }
                });

        // Set the action listener for play actions
        mAdapter.setPlayableActionListener(new PlayableActionListener() {
            @Override
            public void play(long stationId, long podcastEpisode) {
                // Invalid station ids are dropped here, so playViaSequencer only receives valid
                // ones.
                if (ApiConst.isValidId(stationId)) {
                    playViaSequencer(stationId, podcastEpisode);
                }
            }
        });

        // Set the bookmark provider
        mAdapter.setBookmarkProvider(mBookmarkProvider);

        setAdapter(mAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void subscribe() {
        // Tearing down first keeps a repeated call from stacking duplicate section subscriptions
        // and timer or alarm bindings.
        if (mListSubscriptions != null) {
            unsubscribe();
        }

        if (mSessionProvider != null) {
            final Observable<User> userObservable = mSessionProvider.getUserObservable();
            if (userObservable != null) {
                // The callback ignores each user; the subscription is stored only so unsubscribe
                // can release it.
                mUserSubscription = userObservable
                        .onBackpressureBuffer()
                        .subscribe(new Action1<User>() {
                            @Override
                            public void call(User user) {
                            }
                        });
            }
        }

        // Set up all subscribers for the various display sections
        mListSubscriptions = new CompositeSubscription();
        // Section indices 0 to 4 must match the placeholder positions and the cases in
        // placeEmptySection. Only this stream and the recommended one get an ApiObserver, so only
        // sections 0 and 4 switch to an empty-state section on error.
        mListSubscriptions.add(mViewModel.getRecentlyListenedStations(new SectionObserver(0, mAdapter), new ApiObserver(0), mPrefs));
        mListSubscriptions.add(mViewModel.getStationBookmarks(new SectionObserver(1, mAdapter)));
        mListSubscriptions.add(mViewModel.getSongBookmarks(new SectionObserver(2, mAdapter)));
        mListSubscriptions.add(mViewModel.getPodcastBookmarks(new SectionObserver(3, mAdapter)));

        // Kick off all the work
        mViewModel.fetchMyStuff();
        mListSubscriptions.add(mViewModel.getRecommendedStations(new SectionObserver(4, mAdapter), new ApiObserver(4)));

        // Bind the timer view model
        mTimerViewModel.bind();

        // Bind the alarm view model
        mAlarmViewModel.bind(getMediaController());
    }

    private void unsubscribe() {
        // Both subscriptions are released together with the timer and alarm bindings, so each
        // subscribe is paired with exactly one unbind.
        RxUtils.safeUnsubscribe(mListSubscriptions);
        RxUtils.safeUnsubscribe(mUserSubscription);

        // Not needed anymore
        mTimerViewModel.unbind();
        mAlarmViewModel.unbind();

        // Nulling the fields marks the fragment as unsubscribed, so the next subscribe skips its
        // teardown.
        mListSubscriptions = null;
        mUserSubscription = null;
    }

    private void initializeViewWithLoadingSections() {
        // Each placeholder goes in at the index its SectionObserver later fills, which keeps the
        // five sections in a fixed order while data is still loading.
        LoadingSection station_section_recent = new LoadingSection(SectionHeaderUtils.getStationSectionHeader(getActivity().getApplicationContext(), StationSectionType.RECENT), -1L);
        LoadingSection station_section_mine = new LoadingSection(SectionHeaderUtils.getStationSectionHeader(getActivity().getApplicationContext(), StationSectionType.MY_STATIONS), -1L);
        LoadingSection song_section = new LoadingSection(SectionHeaderUtils.getSongSectionHeader(getActivity().getApplicationContext(), SongSectionType.MY_SONGS), -1L);
        LoadingSection station_section_podcasts = new LoadingSection(SectionHeaderUtils.getStationSectionHeader(getActivity().getApplicationContext(), StationSectionType.MY_PODCASTS), -1L);
        LoadingSection station_section_recommended = new LoadingSection(SectionHeaderUtils.getStationSectionHeader(getActivity().getApplicationContext(), StationSectionType.RECOMMENDED), -1L);

        mAdapter.addSection(0, station_section_recent);
        mAdapter.addSection(1, station_section_mine);
        mAdapter.addSection(2, song_section);
        mAdapter.addSection(3, station_section_podcasts);
        mAdapter.addSection(4, station_section_recommended);
    }

    /**
     * Ignores values and completion and reacts only to errors by placing an empty-state section at
     * its own position.
     */
    private class ApiObserver implements Observer {
        final int position;
        ApiObserver(int position) {
            this.position = position;
        }

        @Override public void onCompleted() { }
        @Override public void onNext(Object o) { }
        @Override
        public void onError(Throwable e) {
            // Place a generic EmptySection
            placeEmptySection(position);
        }
    }

    /**
     * Does nothing once the fragment has no activity. Position 4, for example, gets the
     * recommended-station header and its empty message. Any position outside 0 to 4 throws, so new
     * sections need a case here.
     */
    private void placeEmptySection(int position) {
        Activity activity = getActivity();
        if (activity != null) {
            Context context = activity.getApplicationContext();
            String header;
            String message;

            switch (position) {
                case 0:
                    header = SectionHeaderUtils.getStationSectionHeader(context, StationSectionType.RECENT);
                    message = SectionHeaderUtils.getEmptyStationSectionMessage(context, StationSectionType.RECENT);
                    break;
                case 1:
                    header = SectionHeaderUtils.getStationSectionHeader(context, StationSectionType.MY_STATIONS);
                    message = SectionHeaderUtils.getEmptyStationSectionMessage(context, StationSectionType.MY_STATIONS);
                    break;
                case 2:
                    header = SectionHeaderUtils.getSongSectionHeader(context, SongSectionType.MY_SONGS);
                    message = SectionHeaderUtils.getEmptySongSenctionMessage(context, SongSectionType.MY_SONGS);
                    break;
                case 3:
                    header = SectionHeaderUtils.getStationSectionHeader(context, StationSectionType.MY_PODCASTS);
                    message = SectionHeaderUtils.getEmptyStationSectionMessage(context, StationSectionType.MY_PODCASTS);
                    break;
                case 4:
                    header = SectionHeaderUtils.getStationSectionHeader(context, StationSectionType.RECOMMENDED);
                    message = SectionHeaderUtils.getEmptyStationSectionMessage(context, StationSectionType.RECOMMENDED);
                    break;
                default:
                    throw new IllegalStateException("There are only sections from 0 to 4");
            }

            // The section is added at the same position as the placeholder it stands in for.
            NoElementsSection section = new NoElementsSection(header, message,  -1L);
            mAdapter.addSection(position, section);
        }
    }

    public void setSkipFirstTrackingEvent(boolean skipFirstTrackingEvent) {
        mSkipFirstTrackingEvent = skipFirstTrackingEvent;
    }

    public boolean isSkipFirstTrackingEvent() {
        return mSkipFirstTrackingEvent;
    }

    @Override
    public void retryToLoadContent() {

    }

    /**
     * Loading is just subscribing, which onActivityCreated does for each view.
     */
    public void fetch() {
        // A repeated call resubscribes from scratch, since subscribe first tears down any live
        // subscriptions.
        subscribe();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before clearing the adapter stops any SectionObserver from writing into an
        // adapter that is being cleared and then set to null.
        unsubscribe();
        mAdapter.clear();
        mAdapter = null;
        mRecyclerView.setAdapter(null);
        // The recycler view and layout manager references inherited from the base class are
        // dropped here, before super.onDestroy runs.
        mRecyclerView = null;
        mLinearLayoutManager = null;

        super.onDestroy();
    }
}
