/*
 * Shows the home screen's four horizontal station carousels (recently heard, local, highlights,
 * recommended) and non-prime ad slots. onCreateView inflates and binds the views, and
 * onActivityCreated injects providers and builds one adapter per section around a shared item
 * click listener. On each resume, fetchData makes each section subscribe a StationListObserver
 * (or, for local, a CarouselObserver) and then starts a load whose ApiObserver hides or empties
 * that section on error. onPause cancels every subscription and unbinds the timer and alarm view
 * models, so data flows only while the fragment is resumed. The observers and play listeners hold
 * the fragment weakly and skip their work once it is gone.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.SearchActivity;
import de.calteto.android.activity.StationListActivity;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.ads.tags.BannerTag;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.rx.observers.ModelObserver;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.HighlightsStationsProvider;
import de.calteto.android.content.LocalStationsProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.RecommendedStationsProvider;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.observers.CarouselObserver;
import de.calteto.android.recyclerview.SimplePlayableAdapter;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.ui.NoContentView;
import de.calteto.android.util.DialogUtils;
import de.calteto.android.util.FlavorUtils;
import de.calteto.android.view.PartnerIntegrationView;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.android.viewmodel.DiscoverViewModel;
import de.calteto.android.viewmodel.TimerViewModel;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.DeveloperUtils;
import de.calteto.player.util.RxUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

import timber.log.Timber;

////////////////////////////////////////////
/// Show station lists on the home screen
////////////////////////////////////////////
public class HomeFragment extends BaseTrackingRecyclerViewFragment
{
    public static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * These section positions are passed to ApiObserver, whose error switch uses them to choose
     * which section to collapse; position 1 (local) has no case there.
     */
    public static final short SECTION_POSITION_RECENTLY_HEARD       = 0;
    public static final short SECTION_POSITION_RECENTLY_LOCAL       = 1;
    public static final short SECTION_POSITION_RECENTLY_HIGHLIGHTS  = 2;
    public static final short SECTION_POSITION_RECENTLY_RECOMMANDED = 3;

    /**
     * These fields are filled by the view binder in onCreateView and nulled again when it unbinds.
     */
    @BindView(R.id.recViewRecentHeard)
    public RecyclerView                    mRecViewRecentPlayed;
    @BindView(R.id.recViewRecommanded)
    public RecyclerView                    mRecViewRecommanded;
    @BindView(R.id.recViewHighlights)
    public RecyclerView                    mRecViewHighlights;
    /**
     * The adapters are created in initRecyclerViews and refilled by StationListObserver on every
     * emission.
     */
    public SimplePlayableAdapter           mAdapterRecents;
    public SimplePlayableAdapter           mAdapterRecommanded;
    public SimplePlayableAdapter           mAdapterHighlights;

    /**
     * Injected fields stay null until getComponent().inject runs in onActivityCreated, so nothing
     * may use them earlier in the lifecycle.
     */
    @Inject public RecentlyListenedProvider  mRecentListenedProvider;
    @Inject public RecommendedStationsProvider mRecommandedStationsProvider;
    @Inject public HighlightsStationsProvider mHighlightsProvider;
    @Inject public NowPlayingByStationsProvider mNowPlayingProvider;
    @Inject public BookmarkProvider          mBookmarkProvider;
    @Inject public DiscoverViewModel         mDiscoverViewModel;
    @Inject public AlarmViewModel mAlarmViewModel;
    @Inject public LocalStationsProvider     mLocalStationsProvider;
    public SimplePlayableAdapter             mAdapterLocal;

    @BindView(R.id.recViewLocal)
    public RecyclerView        mRecViewRecentLocal;
    @BindView(R.id.showAllLocal)
    public Button              mBshowAllLocal;
    @BindView(R.id.tvTitleHighlights)
    public TextView            tvTitleHighlights;
    @BindView(R.id.emptySectionRecommanded)
    public TextView            mTvEmptyListRecommanded;
    @BindView(R.id.showAllRecents)
    public Button              mBshowAllRecents;
    @BindView(R.id.showAllRecommanded)
    public Button              mBshowAllRecommanded;
    @BindView(R.id.showAllHighlights)
    public Button              mBshowAllHighlights;

    @BindView(R.id.noContentView)
    public NoContentView       noContentView;

    @BindView(R.id.containerHighlights)
    public LinearLayout        containerHighlights;

    @Inject
    public Prefs               mPrefs;

    @Inject public TimerViewModel mTimerViewModel;

    /**
     * Each subscription is replaced on every fetch and nulled in unsubscribe.
     */
    public Subscription mRecentsSubscription;
    public Subscription mRecommandedSubscription;
    public Subscription mHighlightsSubscription;
    public Subscription mLocalSubscription;

    @BindView(R.id.partnerIntegrationView) public PartnerIntegrationView mPartnerIntegrationView;


    /**
     * A single instance is passed to all four adapters at construction, so it must exist before
     * initRecyclerViews runs.
     */
    public OnItemClickListener mListsClickListener;

    public static HomeFragment newInstance()
    {
        HomeFragment f = new HomeFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View                  view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        // Sponsored stations appear only in non-prime builds.
        if(!FlavorUtils.isPrime())
        {
            String adTag = inflater.getContext().getResources().getString(R.string.sponsored_stations_tag_home);
            addSponsoredStationFragment(adTag);
        }

        return view;
    }

    /**
     * An existing child found by tag is reloaded instead of being added again, so calling this on
     * every resume never stacks duplicate banners.
     */
    private void addMediumRectangleFragment() {
        FragmentManager childFragMan = getChildFragmentManager();
        FragmentTransaction childFragTrans = childFragMan.beginTransaction();
        MediumRectangleFragment mediaRectangleFragment = (MediumRectangleFragment) childFragMan.findFragmentByTag(BannerTag.MEDIUM_RECTANGLE_HOME.name());
        if (mediaRectangleFragment == null) {
            mediaRectangleFragment = MediumRectangleFragment.newInstance(BannerTag.MEDIUM_RECTANGLE_HOME.name(), false);
            childFragTrans.add(R.id.containerMediaRectangle, mediaRectangleFragment, BannerTag.MEDIUM_RECTANGLE_HOME.name());
            childFragTrans.commit();
        } else {
            mediaRectangleFragment.loadMediaRectangle();
        }
    }

    private void addSponsoredStationFragment(String adTag) {
        FragmentManager childFragMan = getChildFragmentManager();
        // The child fragment manager keeps its fragments when the view is recreated, so an
        // existing fragment under the same tag means nothing needs to be added.
        if (childFragMan.findFragmentByTag(adTag) != null) {
            return;
        }
        FragmentTransaction childFragTrans = childFragMan.beginTransaction();
        SponsoredStationFragment sponsoredStationFragment = SponsoredStationFragment.newInstance(adTag);
        childFragTrans.add(R.id.containerSponsoredStation, sponsoredStationFragment, adTag);
        childFragTrans.commit();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so the binder has already filled mPartnerIntegrationView.
        mPartnerIntegrationView.init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before mPrefs is used below and before onResume calls fetchData on
        // the providers.
        getComponent().inject(this);

        // A tap on a card logs the event and, for a valid id, tracks it. A playable item whose
        // station is blacklisted gets an error dialog; otherwise its details open, unless an ad is
        // playing.
        mListsClickListener = (item, position, id) -> {
            Timber.tag(TAG).v("onItemClick() position: %d id: %d", position, id);
            if(ApiConst.isValidId(id))
            {
                if(ApiConst.isValidId(id))
                {
                    // The tracking label is the station button string, an underscore and the id,
                    // so an id of 42 gives "<label>_42".
                    mTracker.trackButton(getResources().getString(R.string.gtm_buttonStation) + "_" + id);
                }
                if(item instanceof PlayableItem)
                {
                    final StrippedStation station = ((PlayableItem)item).getStation();
                    if (!station.isStationPlayable()) {
                        DialogUtils.showErrorDialogBlackListedStation(getActivity());
                    } else {
                        if (!PlayerAdSequencer.isAdPlaying()) {
                            DetailsActivity.show(getActivity(), id, ((PlayableItem) item).getStation().isPodcast());
                        }
                    }
                }
            }
        };

        // This must follow the listener assignment, because each adapter captures
        // mListsClickListener when it is constructed and would otherwise get null.
        initRecyclerViews();

        // getView can be null here, so the developer options are set up only when a view exists.
        if(getView() != null)
        {
            DeveloperUtils.setupDevOptionsHomeScreen(getActivity(), mPrefs, getView().findViewById(R.id.containerDev));
        }
    }

    private void initRecyclerViews()
    {
        // Each RecyclerView gets its own LayoutManager, because RecyclerView rejects a layout
        // manager that is already attached to another one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecViewRecentPlayed.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecViewRecentLocal.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecViewRecommanded.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecViewHighlights.setLayoutManager(layoutManager);

        // Each adapter's play listener is tagged with its section name, which ends up as the
        // analytics category when a station is played from that carousel.
        mAdapterRecents = new SimplePlayableAdapter(getActivity(), new PlayStationOnClickListener(StationSectionType.RECENT_CARD.toString(),this), mListsClickListener);
        mAdapterLocal = new SimplePlayableAdapter(getActivity(), new PlayStationOnClickListener(StationSectionType.LOCAL_CARD.toString(), this), mListsClickListener);
        mAdapterRecommanded = new SimplePlayableAdapter(getActivity(), new PlayStationOnClickListener(StationSectionType.RECOMMENDED_CARD.toString(),this), mListsClickListener);
        mAdapterHighlights = new SimplePlayableAdapter(getActivity(), new PlayStationOnClickListener(StationSectionType.HIGHLIGHTS_CARD.toString(),this), mListsClickListener);
        addMediaCallbacksConsumer(mAdapterRecommanded);
        addMediaCallbacksConsumer(mAdapterRecents);
        addMediaCallbacksConsumer(mAdapterHighlights);
        addMediaCallbacksConsumer(mAdapterLocal);

        mRecViewRecentPlayed.setAdapter(mAdapterRecents);
        mRecViewRecommanded.setAdapter(mAdapterRecommanded);
        mRecViewHighlights.setAdapter(mAdapterHighlights);
        mRecViewRecentLocal.setAdapter(mAdapterLocal);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Cancelling on pause pairs with fetchData on resume, so no view updates arrive while the
        // fragment is not in the foreground.
        unsubscribe();
    }

    @Override public void onResume()
    {
        super.onResume();

        // Fetching is skipped when the fragment is not attached, since the observers touch views
        // and resources.
        if(isAdded())
        {
            fetchData();
        }

        if(!FlavorUtils.isPrime()) {
            // This runs on every resume; the helper adds the banner the first time and reloads it
            // afterwards.
            addMediumRectangleFragment();
        }
    }

    @Override
    public void onResumeProc() {

    }

    @Override
    public void retryToLoadContent() {

    }

    public void fetch()
    {

    }

    public void fetchData()
    {
        // Each fetch first cancels its own previous subscription, so repeated resumes never leave
        // two observers on one section.
        fetchRecentsListened();
        fetchLocalStations();
        fetchRecommanded();
        fetchHighlights();
        subscribeTimerAndAlarm();
    }

    public void clear()
    {
        // This cancels the same subscriptions as onPause and also drops the fragment's reference
        // to the shared item listener.
        unsubscribe();
        mListsClickListener = null;
    }

    private void subscribeTimerAndAlarm() {
        mTimerViewModel.bind();
        // The alarm view model is bound with the current media controller, and both bindings are
        // undone in unsubscribe.
        mAlarmViewModel.bind(getMediaController());
    }


    private void fetchRecentsListened()
    {
        RxUtils.safeUnsubscribe(mRecentsSubscription);

        // The observer is subscribed before the load starts so it is already in place when the
        // result is emitted; onBackpressureBuffer queues emissions the subscriber has not yet
        // consumed instead of failing.
        mRecentsSubscription = AppObservable.bindSupportFragment(this, mRecentListenedProvider.getObservable())
                .onBackpressureBuffer()
                .subscribe(new StationListObserver(StationSectionType.RECENT_CARD, this));
        // SortType.ALL is used, and on error ApiObserver at position 0 switches the section to its
        // empty state.
        mRecentListenedProvider.fetchRecentlyListenedStations(RecentlyListenedProvider.SortType.ALL, new ApiObserver(SECTION_POSITION_RECENTLY_HEARD, this));
    }


    private void fetchRecommanded()
    {
        RxUtils.safeUnsubscribe(mRecommandedSubscription);

        mRecommandedSubscription = AppObservable.bindSupportFragment(this, mRecommandedStationsProvider.getObservable())
                .onBackpressureBuffer()
                .subscribe(new StationListObserver(StationSectionType.RECOMMENDED_CARD, this));
        // Only the first page of SIZE_PER_PAGE stations is requested for the carousel; the full
        // list lives behind the show-all button.
        mRecommandedStationsProvider.fetchRecommendedStations(ApiConst.SIZE_PER_PAGE, ApiConst.FIRST_PAGE, new ApiObserver(SECTION_POSITION_RECENTLY_RECOMMANDED, this));
    }

    private void fetchHighlights()
    {
        RxUtils.safeUnsubscribe(mHighlightsSubscription);

        mHighlightsSubscription = AppObservable.bindSupportFragment(this, mHighlightsProvider.getObservable())
                .onBackpressureBuffer()
                .subscribe(new StationListObserver(StationSectionType.HIGHLIGHTS_CARD, this));
        // Highlights come from a config file, and a failure hides the whole highlights container.
        mHighlightsProvider.fetchHighlightsStationsFromConfigFile(new ApiObserver(SECTION_POSITION_RECENTLY_HIGHLIGHTS, this));
    }

    private void fetchLocalStations() {
        RxUtils.safeUnsubscribe(mLocalSubscription);
        // Local stations skip StationListObserver: the CarouselObserver fills mAdapterLocal
        // directly. Because ApiObserver has no case for position 1, a failure leaves this section
        // as it was.
        mLocalSubscription = mDiscoverViewModel.getLocalStations(new CarouselObserver(0, mAdapterLocal, StationSectionType.LOCAL_CARD), new ApiObserver(SECTION_POSITION_RECENTLY_LOCAL, this));
    }

    private void unsubscribe()
    {
        Timber.tag(TAG).d("Unsubscribing");
        RxUtils.safeUnsubscribe(mRecommandedSubscription);
        RxUtils.safeUnsubscribe(mHighlightsSubscription);
        RxUtils.safeUnsubscribe(mRecentsSubscription);
        RxUtils.safeUnsubscribe(mLocalSubscription);
        // The timer and alarm view models are unbound along with the lists, because fetchData
        // binds them again on the next resume.
        mTimerViewModel.unbind();
        mAlarmViewModel.unbind();

        // The fields are nulled so a later unsubscribe or fetch does not act on subscriptions that
        // are already cancelled.
        mRecentsSubscription = null;
        mHighlightsSubscription = null;
        mRecommandedSubscription = null;
        mLocalSubscription = null;
    }

    @OnClick(R.id.showAllRecents)
    public void openFullListRecentPlayedStations()
    {
        // Each show-all handler ignores taps while an ad is playing; only the recents handler also
        // tracks the link.
        if(!PlayerAdSequencer.isAdPlaying()) {
            mTracker.trackLink(LinkEvent.RECENT_ACTIVITY);
            StationsListWithTabsActivity.show(getActivity(), StationSectionType.RECENT);
        }
    }

    @OnClick(R.id.showAllLocal)
    public void openFullListLocalStations()
    {
        if(!PlayerAdSequencer.isAdPlaying())
        {
            StationListActivity.show(getActivity(), StationSectionType.LOCAL_STATIONS, false);
        }
    }

    @OnClick(R.id.showAllRecommanded)
    public void openFullListRecommandedStations()
    {
        if(!PlayerAdSequencer.isAdPlaying())
        {
            StationListActivity.show(getActivity(), StationSectionType.RECOMMENDED, false);
        }
    }

    @OnClick(R.id.showAllHighlights)
    public void openFullListHighlightsStations()
    {
        if(!PlayerAdSequencer.isAdPlaying())
        {
            StationListActivity.show(getActivity(), StationSectionType.HIGHLIGHTS, false);
        }
    }


    // Empty Stations views management

    private void showEmptyLastHeardStatonsSection() {
        // The carousel and its show-all button are hidden whenever the recently heard list is
        // empty or failed to load.
        mRecViewRecentPlayed.setVisibility(View.GONE);
        mBshowAllRecents.setVisibility(View.GONE);

        // The isAdded check matters because getString needs an attached context and would throw
        // once the fragment is detached.
        if(isAdded()) {
            noContentView.bindContent(mTracker,
                    getString(R.string.rde_empty_screen_recently_heard_home_text1),
                    getString(R.string.rde_empty_screen_recently_heard_home_text2),
                    getString(R.string.rde_empty_screen_discover_button_text, getString(R.string.rde_label_stations)),
                    ButtonEvent.GOTO_SEARCH_STATIONS,
                    SearchActivity.generateIntent(getActivity(), 0, false));
        }
    }

    /**
     * This observer acts only on errors, switching the failed section to an empty or hidden state.
     * The fragment is held weakly so a pending request does not keep it alive.
     */
    private static class ApiObserver implements Observer
    {

        public final int position;
        public final WeakReference<HomeFragment> mWeakFrag;

        public ApiObserver(final int position, final HomeFragment fragment)
        {
            this.position = position;
            this.mWeakFrag = new WeakReference<>(fragment);
        }

        @Override
        public void onCompleted()
        {

        }

        @Override
        public void onError(Throwable e)
        {
            HomeFragment    frag = mWeakFrag.get();
            // The fragment may already have been collected when the error arrives, in which case
            // nothing is changed.
            if(frag != null)
            {
                // A position without a case, such as the local section's 1, changes nothing.
                switch(position)
                {
                    case SECTION_POSITION_RECENTLY_HEARD:
                        frag.showEmptyLastHeardStatonsSection();
                        break;
                    case SECTION_POSITION_RECENTLY_RECOMMANDED:
                        frag.mTvEmptyListRecommanded.setVisibility(View.VISIBLE);
                        frag.mRecViewRecommanded.setVisibility(View.GONE);
                        frag.mBshowAllRecommanded.setVisibility(View.GONE);
                        break;
                    case SECTION_POSITION_RECENTLY_HIGHLIGHTS:
                        frag.containerHighlights.setVisibility(View.GONE);
                        break;
                }
            }
        }

        @Override
        public void onNext(final Object o)
        {

        }
    }



    /**
     * On every emission this shows or hides the parts of its section according to the station
     * count and replaces the adapter contents.
     */
    private static class StationListObserver extends ModelObserver<List<StrippedStation>>
    {
        public StationSectionType mType;
        public WeakReference<HomeFragment> mWeakFrag;

        public StationListObserver(final StationSectionType type, final HomeFragment fragment)
        {
            mType = type;
            mWeakFrag = new WeakReference<>(fragment);
        }

        @Override
        public void onNext(final List<StrippedStation> stations)
        {
            super.onNext(stations);

            HomeFragment    frag = mWeakFrag.get();
            if(frag != null)
            {
                int stationsNum = stations.size();
                switch(mType)
                {
                    case RECENT_CARD:
                        // A refreshed list is scrolled back to its start when the adapter already
                        // holds items, so the newest first item is visible.
                        if(frag.mAdapterRecents.getItemCount() != 0)
                        {
                            frag.mRecViewRecentPlayed.scrollToPosition(0);
                        }
                        // A non-empty list hides the no-content view and shows the carousel; an
                        // empty one switches to the empty recently heard state.
                        if(stationsNum > 0) {
                            frag.noContentView.setGone();
                            frag.mRecViewRecentPlayed.setVisibility(View.VISIBLE);
                            // The show-all button appears only for more than three stations: with
                            // 4 it becomes visible, with 3 this branch leaves its current
                            // visibility unchanged.
                            if(stationsNum > 3) {
                                frag.mBshowAllRecents.setVisibility(View.VISIBLE);
                            }
                        }
                        else                frag.showEmptyLastHeardStatonsSection();
                        frag.mAdapterRecents.replaceWithStations(stations, mType, null, null);
                        break;
                    case RECOMMENDED_CARD:
                        // An empty list leaves these views as they are; the empty label is shown
                        // only by ApiObserver on error.
                        if(stationsNum > 0) {
                            frag.mTvEmptyListRecommanded.setVisibility(View.GONE);
                            frag.mRecViewRecommanded.setVisibility(View.VISIBLE);
                            if(stationsNum > 3) {
                                frag.mBshowAllRecommanded.setVisibility(View.VISIBLE);
                            }
                        }
                        frag.mAdapterRecommanded.replaceWithStations(stations, mType, null, null);
                        break;
                    case HIGHLIGHTS_CARD:
                        // Highlights are made visible on every emission, whatever the count, which
                        // undoes an earlier error hide.
                        frag.containerHighlights.setVisibility(View.VISIBLE);
                        frag.mRecViewHighlights.setVisibility(View.VISIBLE);
                        if(stationsNum > 3) {
                            frag.mBshowAllHighlights.setVisibility(View.VISIBLE);
                        }
                        // The section title comes from the provider, so it follows whatever the
                        // highlights source supplies.
                        frag.tvTitleHighlights.setText(frag.mHighlightsProvider.getSectionTitle());
                        frag.mAdapterHighlights.replaceWithStations(stations, mType, null, null);
                        break;
                }
            }
        }
    }

    /**
     * When a card's play action fires, this opens the details screen and logs an analytics event
     * whose category is the section tag given at construction.
     */
    private static class PlayStationOnClickListener implements PlayableActionListener
    {
        public WeakReference<BaseTrackingRecyclerViewFragment>      mWeakFrag;
        public String sectionTag;

        public PlayStationOnClickListener(String sectionTag, final BaseTrackingRecyclerViewFragment frag)
        {
            this.sectionTag = sectionTag;
            mWeakFrag = new WeakReference<>(frag);
        }

        @Override
        public void play(final long id, final long podcastEpisode)
        {
            Timber.tag(TAG).d("Request to play id: %s", id);
            final BaseTrackingRecyclerViewFragment      frag = mWeakFrag.get();
            // Nothing happens for an invalid id or when the fragment has already been collected.
            if(ApiConst.isValidId(id) && frag != null)
            {
                DetailsActivity.show(frag.getActivity(), id, true, true);
                Answers.getInstance().logCustom(new CustomEvent("Home Screen")
                        .putCustomAttribute("Category", sectionTag));
            }
        }
    }

}
