/*
 * Shows a discovery screen of four horizontal carousels (local stations, genres, top stations and
 * editor picks), each fed by its own DiscoverViewModel call, plus buttons and items that open full
 * lists. onCreateView inflates and binds the layout and, outside the prime flavor, adds a
 * sponsored-station child fragment once. onActivityCreated then injects dependencies, builds the
 * item click listener, creates the adapters and starts loading, in that order because each step
 * uses what the previous one set. The four view-model subscriptions share one
 * CompositeSubscription that is replaced on every fetch and released in onDestroy, and the helper
 * listener and observer classes hold the fragment only weakly.
 */
package de.calteto.android.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.StationListActivity;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.activity.TranslatedTagListActivity;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.api.ApiConst;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.observers.CarouselObserver;
import de.calteto.android.observers.TranslatedTagObserver;
import de.calteto.android.recyclerview.SimplePlayableAdapter;
import de.calteto.android.recyclerview.TranslatedTagsAdapter;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.android.util.DialogUtils;
import de.calteto.android.util.FlavorUtils;
import de.calteto.android.viewmodel.DiscoverViewModel;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.RxUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DiscoverFragment extends BaseTrackingRecyclerViewFragment {

    ////////////////////////////////////////////////////////////////////////////////
    // Constants Static
    ////////////////////////////////////////////////////////////////////////////////
    public static final String TAG = DiscoverFragment.class.getSimpleName();

    /**
     * Name of the Answers custom event logged when a carousel card's play action fires; the
     * section name is attached as its Category attribute.
     */
    public static final String EVENT_NAME_DISCOVER_SCREEN = "Discover Screen";

    @BindView(R.id.recViewLocal)
    public RecyclerView mRecViewRecentLocal;

    @BindView(R.id.recViewGenres)
    public RecyclerView mRecViewGenres;

    @BindView(R.id.recViewTop)
    public RecyclerView mRecViewTop100;

    @BindView(R.id.recViewEditors)
    public RecyclerView mRecViewEditors;

    @Inject
    public DiscoverViewModel mViewModel;

    @BindView(R.id.showAllLocal)
    public Button mBshowAllLocal;

    @BindView(R.id.showAllTop)
    public Button mBshowAllTop;

    @BindView(R.id.showAllEditors)
    public Button mBshowAllEditors;

    @BindView(R.id.tvTitleTop)
    public TextView mTvTitleTop;

    /**
     * Created in initRecyclerViews and handed to the observers in subscribe, so these stay null
     * until onActivityCreated has run.
     */
    public SimplePlayableAdapter mAdapterLocal;
    public TranslatedTagsAdapter mAdapterGenres;
    public SimplePlayableAdapter mAdapterTop;
    public SimplePlayableAdapter mAdapterEditorsPick;

    /**
     * Shared by the three station adapters; built in onActivityCreated before those adapters are
     * created.
     */
    public OnItemClickListener mListsClickListener;

    /**
     * Groups the four carousel subscriptions so they can be cancelled together; null before the
     * first fetch and after unsubscribe.
     */
    public CompositeSubscription mStationsSubscription;

    ////////////////////////////////////////////////////////////////////////////////
    // Construction
    ////////////////////////////////////////////////////////////////////////////////

    public static DiscoverFragment newInstance() {
        DiscoverFragment f = new DiscoverFragment();
        // The bundle is empty, but setting it gives the fragment non-null arguments.
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Activity
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The callback only logs the numeric state, so playback changes cause no visible update
        // from this fragment.
        setMediaCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                Timber.tag(TAG).d("Received playback state change to state %s",
                        state.getState());
            }
        });

        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        // Binding has to be done here because onActivityCreated writes to mTvTitleTop and the
        // RecyclerViews.
        ButterKnife.bind(this, rootView);

        // After recreation the child fragment manager restores its fragments, so checking the
        // container first keeps a second sponsored fragment from being stacked on the restored
        // one.
        if (!FlavorUtils.isPrime() && getChildFragmentManager().findFragmentById(R.id.containerSponsoredStation) == null) {
            addSponsoredStationFragment(inflater);
        }

        return rootView;
    }

    private void addSponsoredStationFragment(LayoutInflater inflater) {
        FragmentManager childFragMan = getChildFragmentManager();
        FragmentTransaction childFragTrans = childFragMan.beginTransaction();
        // The only argument is the discover-specific sponsored-stations tag string, read from
        // resources.
        SponsoredStationFragment sponsoredStationFragment = SponsoredStationFragment.newInstance(inflater.getContext().getResources().getString(R.string.sponsored_stations_tag_discover));
        childFragTrans.add(R.id.containerSponsoredStation, sponsoredStationFragment);
        // commit is asynchronous, so the child fragment is attached on a later main-thread pass
        // rather than before onCreateView returns.
        childFragTrans.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, so mViewModel and mTracker are usable only from this point on;
        // everything below depends on them.
        getComponent().inject(this);

        // Handles taps on station cards. An invalid id does nothing. A valid id is tracked as the
        // station-button label plus the id (id 42 gives that label followed by "_42"). A
        // non-playable station then shows the blacklist error dialog; otherwise the details screen
        // opens, unless an ad is playing.
        mListsClickListener = new OnItemClickListener() {
            @Override
            public void onClick(Item item, int position, long id) {
                Timber.tag(TAG).i("onItemClick() position: %d id: %d", position, id);
                if (ApiConst.isValidId(id)) {
                        if (ApiConst.isValidId(id)) {
                            mTracker.trackButton(getResources().getString(R.string.gtm_buttonStation) + '_' + id);
                        }
                        StrippedStation theStation = ((PlayableItem) item).getStation();
                        if (!theStation.isStationPlayable()) {
                            DialogUtils.showErrorDialogBlackListedStation(getActivity());
                        } else if (item instanceof PlayableItem) {
                            if (!PlayerAdSequencer.isAdPlaying()) {
                                PlayableItem playItem = (PlayableItem) item;
                                // Passes the station's podcast flag along with the id, whereas the
                                // carousel play action passes fixed flags.
                                DetailsActivity.show(getActivity(), id, playItem.getStation().isPodcast());
                            }
                        }
                }
            }
        };

        Resources res = getResources();
        // Fills the top-stations label format with the app name.
        mTvTitleTop.setText(res.getString(R.string.rde_label_topOnDomain, res.getString(R.string.app_name)));
        // Must run before fetch, because subscribe hands the adapters created here to its
        // observers; in the reverse order they would receive null adapters.
        initRecyclerViews();
        fetch();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Activity life cycle
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onResume() {
        super.onResume();
        onResumeProc();
    }

    @Override
    public void onResumeProc() {
        Timber.tag(TAG).v("onResumeProc() called");


    }
    //-------------------------------------------------------------------------
    // Internals
    //-------------------------------------------------------------------------

    public void fetch() {
        // Each call cancels the earlier subscriptions and starts all four carousel loads again.
        subscribe();
    }

    private void subscribe() {
        // Nothing happens when the fragment has no activity or the activity has no intent, and any
        // existing subscriptions keep running.
        if (getActivity() != null && getActivity().getIntent() != null) {
            // Cancelling first keeps two sets of observers from writing into the same adapters.
            unsubscribe();
            mStationsSubscription = new CompositeSubscription();

            // Each view-model call gets a data observer bound to one adapter and section type,
            // plus an ApiObserver; both observers of a section get the same index: 0 local, 1
            // genres, 2 top, 3 editor picks.
            mStationsSubscription.add(mViewModel.getLocalStations(new CarouselObserver(0, mAdapterLocal, StationSectionType.LOCAL_CARD),
                    new ApiObserver<>(this, 0)));

            mStationsSubscription.add(mViewModel.getGenres(new TranslatedTagObserver(1, mAdapterGenres),
                    new ApiObserver<>(this, 1)));

            mStationsSubscription.add(mViewModel.getTopStations(new CarouselObserver(2, mAdapterTop, StationSectionType.TOP_100_CARD),
                    new ApiObserver<>(this, 2)));

            mStationsSubscription.add(mViewModel.getEditorPickStations(new CarouselObserver(3, mAdapterEditorsPick, StationSectionType.EDITORS_PICK_CARD),
                    new ApiObserver<>(this, 3)));
        }
    }

    private void unsubscribe() {
        RxUtils.safeUnsubscribe(mStationsSubscription);
        // Dropping the cancelled composite matters because a CompositeSubscription that has been
        // unsubscribed immediately cancels anything added to it later, so subscribe always builds
        // a new one.
        mStationsSubscription = null;
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy stops the view-model streams from delivering into
        // adapters of a fragment being destroyed.
        unsubscribe();
        super.onDestroy();
    }

    // ---------------------------------------------------------------------------------------------
    // function for abstract function from parent class which are not used in this class
    // ---------------------------------------------------------------------------------------------
    @Override
    public void retryToLoadContent() {
        // Only logs; no reload is triggered from here.
        Timber.tag(TAG).v("retryToLoadContent() called");
    }

    // ---------------------------------------------------------------------------------------------
    // RecyclerViews
    // ---------------------------------------------------------------------------------------------
    private static class PlayStationOnClickListener implements PlayableActionListener {

        /**
         * Section name sent as the Category attribute of the Answers event.
         */
        public String sectionTag;
        /**
         * Weak so a listener held by an adapter does not keep a destroyed fragment alive; get()
         * can return null.
         */
        public WeakReference<BaseTrackingRecyclerViewFragment> mWeakFrag;

        public PlayStationOnClickListener(String sectionTag, BaseTrackingRecyclerViewFragment frag) {
            this.sectionTag = sectionTag;
            mWeakFrag = new WeakReference<>(frag);
        }

        @Override
        public void play(long id, long time) {
            // Details open only for a valid id while the fragment is still reachable, but the
            // Answers event is logged on every call, including invalid ids and collected
            // fragments.
            Timber.tag(TAG).d("Request to play id: %s", id);
            final BaseTrackingRecyclerViewFragment frag = mWeakFrag.get();
            if (ApiConst.isValidId(id) && frag != null) {
                DetailsActivity.show(frag.getActivity(), id, true, true);
            }
            Answers.getInstance().logCustom(new CustomEvent(EVENT_NAME_DISCOVER_SCREEN)
                    .putCustomAttribute("Category", sectionTag));
        }
    }

    /**
     * Paired with each carousel load to receive its completion and error signals, holding the
     * fragment weakly together with the section index it was created for.
     */
    private static class ApiObserver<T> implements Observer<T> {
        public WeakReference<DiscoverFragment> mWeakFrag;
        public final int position;

        public ApiObserver(DiscoverFragment frag, int position) {
            this.position = position;
            this.mWeakFrag = new WeakReference<>(frag);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            mWeakFrag.get();
        }

        @Override
        public void onNext(T t) {
        }
    }

    private void initRecyclerViews() {
        // A LayoutManager can be attached to only one RecyclerView, so each carousel gets its own
        // horizontal manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecViewRecentLocal.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecViewGenres.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecViewTop100.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecViewEditors.setLayoutManager(layoutManager);

        // The three station adapters share mListsClickListener for card taps and get a play
        // listener tagged with their section name for analytics.
        mAdapterLocal = new SimplePlayableAdapter(getActivity(), new PlayStationOnClickListener(StationSectionType.LOCAL_CARD.toString(), this), mListsClickListener);
        mAdapterTop = new SimplePlayableAdapter(getActivity(), new PlayStationOnClickListener(StationSectionType.TOP_100_CARD.toString(), this), mListsClickListener);
        mAdapterEditorsPick = new SimplePlayableAdapter(getActivity(), new PlayStationOnClickListener(StationSectionType.EDITORS_PICK_CARD.toString(), this), mListsClickListener);
        // The genres adapter takes only a section type and gets neither click listener.
        mAdapterGenres = new TranslatedTagsAdapter(getActivity(), StationSectionType.GENRE_STATIONS);

        // Only the three station adapters receive media callbacks.
        addMediaCallbacksConsumer(mAdapterLocal);
        addMediaCallbacksConsumer(mAdapterTop);
        addMediaCallbacksConsumer(mAdapterEditorsPick);

        mRecViewRecentLocal.setAdapter(mAdapterLocal);
        mRecViewTop100.setAdapter(mAdapterTop);
        mRecViewEditors.setAdapter(mAdapterEditorsPick);
        mRecViewGenres.setAdapter(mAdapterGenres);
    }

    /**
     * Opening the full list is skipped while an ad is playing; the tag and tabbed screens below
     * have no such check.
     */
    @OnClick(R.id.showAllLocal)
    public void openFullListLocalStations() {
        if(!PlayerAdSequencer.isAdPlaying()) {
            StationListActivity.show(getActivity(), StationSectionType.LOCAL_STATIONS, false);
        }
    }

    @OnClick(R.id.showAllTop)
    public void openFullListTop100Stations() {
        if(!PlayerAdSequencer.isAdPlaying()) {
            StationListActivity.show(getActivity(), StationSectionType.TOP_STATIONS, false);
        }
    }

    @OnClick(R.id.showAllEditors)
    public void openFullListEditorsStations() {
        if(!PlayerAdSequencer.isAdPlaying()) {
            StationListActivity.show(getActivity(), StationSectionType.EDITOR_PICK, false);
        }
    }

    @OnClick(R.id.showAllGenres)
    public void openAllGenres() {
        TranslatedTagListActivity.show(getActivity(), TranslatedTagSectionType.GENRES);
    }

    @OnClick(R.id.itemTopics)
    public void openAllTopics() {
        TranslatedTagListActivity.show(getActivity(), TranslatedTagSectionType.TOPICS);
    }

    @OnClick(R.id.itemCountries)
    public void openAllCountries() {
        TranslatedTagListActivity.show(getActivity(), TranslatedTagSectionType.COUNTRIES);
    }

    /**
     * Cities and podcasts open the tabbed station list instead of the translated tag list.
     */
    @OnClick(R.id.itemCities)
    public void openAllCities() {
        StationsListWithTabsActivity.show(getActivity(), StationSectionType.CITIES);
    }

    @OnClick(R.id.itemLanguages)
    public void openAllLanguages() {
        TranslatedTagListActivity.show(getActivity(), TranslatedTagSectionType.LANGUAGES);
    }

    @OnClick(R.id.itemPodcasts)
    public void openAllPodcasts() {
        StationsListWithTabsActivity.show(getActivity(), StationSectionType.PODCASTS);
    }
}
