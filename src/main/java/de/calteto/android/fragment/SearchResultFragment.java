/*
 * Shows search results for stations, podcasts or songs in a recycler list, with a radio-group
 * filter choosing the type. The query comes from the fragment arguments or from reFireQuery, and
 * onResumeProc restarts a search: it resets paging to page 1, clears the adapter and calls
 * subscribe. subscribe attaches SearchObserver to the view model's result stream and requests page
 * 1, with ApiObserver showing load errors. Scrolling calls onLoadMore, which records the page and
 * fetches it, and SearchObserver replaces the list on page 1 and appends on later pages. The
 * selected tab is written to the arguments on pause and mapped back to a search type on resume.
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.model.StrippedStationListTotalResults;
import de.calteto.android.content.SearchProvider;
import de.calteto.android.listeners.EndlessRecyclerOnScrollListener;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.SimplePlayableAdapter;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.util.DialogUtils;
import de.calteto.android.view.ContentIsNotAvailableHelper;
import de.calteto.android.viewmodel.SearchViewModel;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.error.CustomRetrofitError;
import de.calteto.player.exceptions.SectionIsEmptyException;
import de.calteto.player.service.playback.interfaces.AudioPlayerCommandExecuter;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Displays station/podcast search results and track results based on the current segment.
 */

public class SearchResultFragment extends BaseTrackingRecyclerViewFragment implements FilteredList {

    public static final String TAG = SearchResultFragment.class.getSimpleName();
    /**
     * Length thresholds for reFireQuery: searches flagged dynamic need at least 3 characters,
     * others at least 2.
     */
    public static final int MIN_LENGTH_TO_DYNAMIC_SEARCH = 3;
    public static final int MIN_LENGTH_TO_SEARCH = 2;
    /**
     * These view fields stay null until ButterKnife.bind runs in onCreateView, and are nulled
     * again when the bindings are cleared.
     */
    @BindView(R.id.pb)
    public View loadingIndicator;
    @BindView(R.id.radioGroup_filters)
    public RadioGroup rgFilters;
    @BindView(R.id.radioButton_stations)
    public RadioButton rbFilterStations;
    @BindView(R.id.radioButton_podcasts)
    public RadioButton rbFilterPodcasts;
    @BindView(R.id.radioButton_songs)
    public RadioButton rbFilterSongs;
    @BindView(R.id.linLayIntroSearchResults)
    public LinearLayout linLayIntroResults;
    @BindView(R.id.tvEmptyResults)
    public TextView tvEmptyResults;
    /**
     * Injected through getComponent().inject in onActivityCreated; subscribe skips its work while
     * this is null, but fetchSearchResults assumes it is set.
     */
    @Inject
    public SearchViewModel mViewModel;

    /**
     * Set in onAttach and nulled in onDetach; the play and row-click callbacks call it without a
     * null check, so they rely on the fragment being attached.
     */
    public FragmentContainer mFragmentContainer;
    public SimplePlayableAdapter mAdapter;
    /**
     * The request for the current result page; fetchSearchResults cancels the previous one before
     * replacing it, so only one page request stays active.
     */
    public Subscription mFetchSubscription;
    /**
     * Holds the subscription to the view model's result stream; subscribe recreates it and
     * unsubscribe nulls it.
     */
    public CompositeSubscription mSubscriptions;
    public String mQuery;
    /**
     * Query saved on pause; subscribe and SearchObserver.onNext compare it with mQuery and reset
     * it to empty once it has been matched.
     */
    public String mLastQueryBeforePause = "";
    // One of the SearchProvider.SEARCH_TYPE_* values
    public int mSearchType = SearchProvider.SEARCH_TYPE_STATIONS;
    /**
     * Page of the most recently requested batch; FIRST_PAGE makes SearchObserver replace the list,
     * any later page makes it append.
     */
    public int mCurrentPage = ApiConst.FIRST_PAGE;

    /**
     * Stores the query and the tab index under the keys that onActivityCreated and onResume read
     * back; onResume maps index 0 to stations, 1 to podcasts and 2 to songs.
     */
    public static SearchResultFragment newInstance(String query, int selectedTab) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putInt("selectedTab", selectedTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A context that is not a FragmentContainer is rethrown as a ClassCastException naming
        // that context.
        try {
            mFragmentContainer = (FragmentContainer) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Fragment Container");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the container here stops the retained fragment from holding on to the detached
        // activity.
        mFragmentContainer = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_search_fragment, container, false);
        // Fills the @BindView fields from the inflated layout; makeFilterButtonsVisible and
        // initializeFiltersLogic in onActivityCreated dereference them and depend on this having
        // run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection has to come before onResume, whose onResumeProc reaches mViewModel through
        // subscribe.
        getComponent().inject(this);

        mQuery = getArguments().getString("query");
        // The adapter is created before setContinuousScrolling so the scroll listener is added to
        // a list that already has its adapter.
        setUpListAdapter();

        // Runs while mSearchType still holds its stations default and before the filter listener
        // is installed, so checking a button here does not start a search.
        makeFilterButtonsVisible();
        initializeFiltersLogic();

        getView().findViewById(R.id.card_filter).setVisibility(View.VISIBLE);

        setContinuousScrolling();
    }

    @Override
    public void onResume() {
        super.onResume();

        // set Result-Type
        int selectedTab = getArguments().getInt("selectedTab");
        // Maps the stored tab to a search type, for example 1 to podcasts; any index outside 0 to
        // 2 falls back to stations.
        switch (selectedTab) {
            case 0:
                mSearchType = SearchProvider.SEARCH_TYPE_STATIONS;
                break;
            case 1:
                mSearchType = SearchProvider.SEARCH_TYPE_PODCASTS;
                break;
            case 2:
                mSearchType = SearchProvider.SEARCH_TYPE_SONGS;
                break;
            default:
                mSearchType = SearchProvider.SEARCH_TYPE_STATIONS;
                break;
        }
        setCurrentSegment(selectedTab);
        // The filter listener is already installed at this point, so checking a different button
        // here also runs that listener before onResumeProc below.
        makeFilterButtonsVisible();

        // Restarts the search from page 1 with the current query and type.
        onResumeProc();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels both the result stream and any pending page request while paused.
        unsubscribe();
        // Remembered so that, on resume, subscribe and SearchObserver can tell whether the query
        // is still the same.
        mLastQueryBeforePause = mQuery;
        // Saves the current segment so onResume restores the same tab; after switching to songs,
        // for example, resume reads 2 and selects songs again.
        getArguments().putInt("selectedTab", getCurrentSegment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true); // do not destroy fragment on rotation
    }

    /**
     * Runs a new search for the given query if it is long enough, otherwise clears the results.
     */
    public void reFireQuery(String query, boolean isDymanicSearch) {
        Timber.tag(TAG).d("reFireQuery:" + query);

        mQuery = query;

        // Example: "ab" with isDymanicSearch false runs a search, "ab" flagged dynamic only hides
        // the intro, and "a" or "" clears the list and shows the intro.
        if (!mQuery.isEmpty() && mQuery.length() >= MIN_LENGTH_TO_SEARCH) {

            if ((isDymanicSearch && mQuery.length() >= MIN_LENGTH_TO_DYNAMIC_SEARCH) ||
                    (!isDymanicSearch && mQuery.length() >= MIN_LENGTH_TO_SEARCH)) {
                // only execute query if query has min. length
                onResumeProc();

                // The tracker may be null here, so tracking is skipped rather than failing.
                if (mTracker != null) {
                    mTracker.trackSearchTerm(query, getSearchEvent());
                }
            }

            // The intro is hidden for any query of at least 2 characters, even a dynamic one too
            // short to run.
            if (linLayIntroResults != null) {

                // hide Views
                linLayIntroResults.setVisibility(View.GONE);
            }
        } else {

            // Null checks allow reFireQuery to be called before the adapter or views exist.
            if (mAdapter != null) {
                mAdapter.clear();
            }
            if (linLayIntroResults != null) {
                linLayIntroResults.setVisibility(View.VISIBLE);
            }
            if (tvEmptyResults != null) {
                tvEmptyResults.setVisibility(View.GONE);
            }
        }
    }

    private void subscribe() {

        // Unsubscribing first means a resume or a filter change never leaves the previous stream
        // or page request attached.
        unsubscribe();
        mSubscriptions = new CompositeSubscription();

        if (mViewModel != null) {

            // Page 1 is requested only when the stream subscription was obtained; otherwise
            // mFetchSubscription stays null from unsubscribe and the else branch below runs.
            Subscription sub = mViewModel.subscribeToSearchResults(new SearchObserver());
            if (sub != null) {
                mSubscriptions.add(sub);
                mFetchSubscription = mViewModel.fetchSearchResults(mQuery, ApiConst.FIRST_PAGE, RadioDeApi.SortType.DEFAULT, new ApiObserver(), mSearchType);
            }

            // only clear the adapter if the query differs from the one before the last pause
            if (mFetchSubscription != null && mLastQueryBeforePause.compareTo(mQuery) != 0) {

                // at same time hide view and display loading indicator
                tvEmptyResults.setVisibility(View.GONE);
                loadingIndicator.setVisibility(View.VISIBLE);
                if (mAdapter != null) {
                    mAdapter.clear();
                }
            } else {
                // Reached when no page request started or the query equals the one saved on pause.
                // For example, pausing and resuming with "rock" resets the marker to empty here,
                // so onNext later compares empty with "rock" and renders the results.
                mLastQueryBeforePause = "";
            }
        }
    }

    private void unsubscribe() {
        // Both fields are nulled after cancelling, so subscribe's check on mFetchSubscription sees
        // no leftover request.
        RxUtils.safeUnsubscribe(mSubscriptions);
        RxUtils.safeUnsubscribe(mFetchSubscription);

        mFetchSubscription = null;
        mSubscriptions = null;
    }

    private String generateHeaderNumOfSearchResults(int numOfResults) {

        String text = null;

        // mSearchType must be a SearchProvider.SEARCH_TYPE_* value. Any other value leaves text null,
        // and String.format then throws. For example, 42 results fill the format argument with 42.
        switch (mSearchType) {
            case SearchProvider.SEARCH_TYPE_STATIONS:
                text = getString(R.string.rde_label_search_num_of_results_stations);
                break;

            case SearchProvider.SEARCH_TYPE_PODCASTS:
                text = getString(R.string.rde_label_search_num_of_results_podcasts);
                break;

            case SearchProvider.SEARCH_TYPE_SONGS:
                text = getString(R.string.rde_label_search_num_of_results_songs);
                break;
        }

        return String.format(text, numOfResults);
    }

    private void setUpListAdapter() {

        setupRecyclerView();
        // The adapter gets two callbacks: a play action for a row's play control, and a row click
        // that opens details.
        mAdapter = new SimplePlayableAdapter(getActivity(), new PlayableActionListener() {
            @Override
            public void play(long stationId, long podcastEpisodeUuid) {
                Timber.tag(TAG).d("Request to play id: " + stationId);

                // Invalid ids are ignored completely, and the container is not notified either.
                if (ApiConst.isValidId(stationId)) {

                    // Segment 2 is songs, as mapped in onResume; stations and podcasts start
                    // through playViaSequencer, while songs go straight to the command executer.
                    if (getCurrentSegment() != 2) {
                        playViaSequencer(stationId, podcastEpisodeUuid);
                    } else {
                        // this is a song -> play directly
                        AudioPlayerCommandExecuter commandExecuter = getAudioPlayerCommandExecutor();
                        commandExecuter.play(stationId, podcastEpisodeUuid, false);
                    }

                    mFragmentContainer.onPlayableItemSelected();
                }
            }
        }, new OnItemClickListener() {
            @Override
            public void onClick(Item item, int position, long id) {
                Timber.tag(TAG).v(String.format("onItemClick() position: %d id: %d", position, id));

                // For a valid id, the container is notified before the playability check, so it is
                // also notified when the dialog is shown.
                if (ApiConst.isValidId(id)) {
                    mFragmentContainer.onPlayableItemSelected();
                    StrippedStation station = ((PlayableItem) item).getStation();

                    // A station marked not playable shows an error dialog instead of opening
                    // details.
                    if (!station.isStationPlayable()) {
                        DialogUtils.showErrorDialogBlackListedStation(getActivity());
                    } else {

                        if (item instanceof PlayableItem) {
                            PlayableItem playableItem = (PlayableItem) item;
                            // The click label joins station name and id, for example a station
                            // "Rock" with id 7 is tracked as "Rock_7" together with its row
                            // position.
                            mTracker.trackButton(ButtonEvent.SEARCH_CLICK, playableItem.getStation().getName() + "_" + playableItem.getStation().getId(), "", position);
                            DetailsActivity.show(getActivity(), id, playableItem.getStation().isPodcast());
                        }
                    }
                }
            }
        });
        addMediaCallbacksConsumer(mAdapter);

        if (mRecyclerView != null) {
            // Lets the pool keep up to 10 recycled playable station rows.
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(ItemTypes.PLAYABLE_STATION, 10);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    private void setContinuousScrolling() {

        if (mRecyclerView != null) {

            // Casts the layout manager to LinearLayoutManager, so the recycler must use one or the
            // cast throws.
            final EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()) {

                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    Timber.tag(TAG).d(String.format("onLoadMore page:%d totalItemsCount:%d", page, totalItemsCount));

                    // The page is recorded before fetching, so SearchObserver.onNext appends page
                    // 2 and later pages instead of replacing the list.
                    mCurrentPage = page;
                    fetchSearchResults(page);
                }
            };
            mRecyclerView.addOnScrollListener(endlessScrollListener);
        }
    }

    private void fetchSearchResults(int page) {

        Timber.tag(TAG).d("fetchSearchResults: " + mQuery);
        // Any pending page request is cancelled, so only the most recently requested page is
        // loaded.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mViewModel.fetchSearchResults(mQuery, page, RadioDeApi.SortType.DEFAULT, new ApiObserver(), mSearchType);
    }

    /**
     * Returns null for a search type outside the three known values; reFireQuery passes the result
     * straight to the tracker.
     */
    public ScreenEvent.ScreenEventTypes getSearchEvent() {
        switch (mSearchType) {
            case SearchProvider.SEARCH_TYPE_STATIONS:
                return ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_STATIONS;

            case SearchProvider.SEARCH_TYPE_PODCASTS:
                return ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_PODCASTS;

            case SearchProvider.SEARCH_TYPE_SONGS:
                return ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_SONGS;

            default:
                return null;
        }
    }

    @Override
    public void retryToLoadContent() {
        // A retry restarts the search from page 1, the same way a resume does.
        onResumeProc();
    }

    @Override
    public void onResumeProc() {

        // subscribe() requests page 1 and the scroll listener below starts again at page 1.
        mCurrentPage = ApiConst.FIRST_PAGE;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter.clear();
        }

        subscribe();

        if (mRecyclerView != null) {
            // The old scroll listener is removed before a new one is added, so only one listener
            // triggers onLoadMore.
            mRecyclerView.clearOnScrollListeners();
        }
        setContinuousScrolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows all three filter buttons, checks the one that matches mSearchType (none for an unknown
     * type) and resets paging to page 1.
     */
    @Override
    public void makeFilterButtonsVisible() {
        rbFilterStations.setVisibility(View.VISIBLE);
        rbFilterPodcasts.setVisibility(View.VISIBLE);

        rbFilterSongs.setVisibility(View.VISIBLE);

        switch (mSearchType) {
            case SearchProvider.SEARCH_TYPE_STATIONS:
                rbFilterStations.setChecked(true);
                break;

            case SearchProvider.SEARCH_TYPE_PODCASTS:
                rbFilterPodcasts.setChecked(true);
                break;

            case SearchProvider.SEARCH_TYPE_SONGS:
                rbFilterSongs.setChecked(true);
                break;
        }
        mCurrentPage = ApiConst.FIRST_PAGE;
    }

    @Override
    public void initializeFiltersLogic() {

        rgFilters.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each button sets both the search type and the segment index: stations 0,
                // podcasts 1, songs 2, matching the mapping in onResume.
                switch (checkedId) {

                    case R.id.radioButton_podcasts:
                        mSearchType = SearchProvider.SEARCH_TYPE_PODCASTS;
                        setCurrentSegment(1);
                        break;

                    case R.id.radioButton_songs:
                        mSearchType = SearchProvider.SEARCH_TYPE_SONGS;
                        setCurrentSegment(2);
                        break;

                    case R.id.radioButton_stations:
                        mSearchType = SearchProvider.SEARCH_TYPE_STATIONS;
                        setCurrentSegment(0);
                        break;
                }

                // With an empty query only the type and segment change, and the current list is
                // left as it is.
                if (!mQuery.isEmpty()) {
                    loadingIndicator.setVisibility(View.VISIBLE);
                    onResumeProc();
                }

                // track Search Screen with new segment
                trackScreenAtSwitch();
            }
        });

        rgFilters.setVisibility(View.VISIBLE);
    }

    // -------------------------------------------------------------------------------------------

    public interface FragmentContainer {

        /**
         * Called after an accepted play request and after a click on a row with a valid id.
         */
        void onPlayableItemSelected();

        Observable<String> getSearchTermObservable();
    }

    // -------------------------------------------------------------------------------------------

    private class SearchObserver implements Observer<StrippedStationListTotalResults> {

        @Override
        public void onCompleted() {
            Timber.tag(TAG).i("SearchObserver.onCompleted()");
        }

        @Override
        public void onError(Throwable e) {
            Timber.tag(TAG).e("SearchObserver.onError(): " + e);

            // Only empty-section and API errors update the empty-results text; other errors are
            // only logged. For the query "xyz", the empty label is formatted with "xyz".
            if (e instanceof SectionIsEmptyException || e instanceof CustomRetrofitError) {

                // The empty view is shown only when the list has no rows and a query exists, so a
                // failure on a later page keeps the rows already loaded.
                if (mAdapter.getItemCount() == 0 && !mQuery.isEmpty()) {
                    loadingIndicator.setVisibility(View.GONE);
                    tvEmptyResults.setVisibility(View.VISIBLE);
                }

                final String emptyText = getString(R.string.rde_label_search_empty);
                tvEmptyResults.setText(String.format(emptyText, mQuery));
            }
        }

        @Override
        public void onNext(StrippedStationListTotalResults results) {
            // Receives each batch from the result stream together with the total count that is
            // used for the header.
            final List<StrippedStation> stations = results.getStations();
            Timber.tag(TAG).i("SearchObserver.onNext() results: " + stations.size() +
                    " results for query: " + mQuery + " 1.name:" + (stations.isEmpty() ? "" : stations.get(0).getName()));

            final int totalResults = results.getTotalResults();

            // if last query before pause is not the same as the current query
            if (mLastQueryBeforePause.compareTo(mQuery) != 0) {

                // This is the usual path, because subscribe resets a marker that matches the query
                // to empty before any results arrive.
                if (!stations.isEmpty()) {
                    loadingIndicator.setVisibility(View.GONE);

                    // Page 1 replaces the list and later pages append to it. mCurrentPage is set
                    // by onLoadMore and reset to 1 in onResumeProc.
                    if (mCurrentPage == ApiConst.FIRST_PAGE) {
                        // The header is built from the total count, not the batch size; 25 total
                        // stations fill the stations label with 25.
                        mAdapter.replaceWithStations(stations, StationSectionType.SEARCH_RESULTS,
                                generateHeaderNumOfSearchResults(totalResults), mQuery);

                    } else {
                        mAdapter.addStationsForSearch(stations, StationSectionType.SEARCH_RESULTS,
                                generateHeaderNumOfSearchResults(totalResults), mQuery);
                    }
                    linLayIntroResults.setVisibility(View.GONE);
                    tvEmptyResults.setVisibility(View.GONE);

                } else {
                    loadingIndicator.setVisibility(View.GONE);
                    linLayIntroResults.setVisibility(View.GONE);
                    // An empty later page only hides the loading indicator and keeps the list,
                    // while an empty first page shows the empty-results view.
                    if (mCurrentPage == ApiConst.FIRST_PAGE) {
                        tvEmptyResults.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The marker is cleared so that the next batch is rendered.
                mLastQueryBeforePause = "";
            }

            // hide error view
            if (getActivity() != null && getView() != null) {
                // Every successful batch hides the error container that ApiObserver.onError may
                // have shown.
                ContentIsNotAvailableHelper.hideContainer(getActivity(), getView());
            }
        }
    }

    // -------------------------------------------------------------------------------------------

    private class ApiObserver implements Observer {

        @Override
        public void onCompleted() {
            Timber.tag(TAG).d("ApiObserver.onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            Timber.tag(TAG).d("ApiObserver.onError: " + e);

            // A failed page load hides the loading indicator and shows the error container,
            // passing this fragment and the tracker to it.
            loadingIndicator.setVisibility(View.GONE);

            if (getActivity() != null && getView() != null && mTracker != null) {
                ContentIsNotAvailableHelper.showContainer(
                        getActivity(), e, getView(), SearchResultFragment.this, mTracker);
            }
        }

        @Override
        public void onNext(Object o) {
            // Only logs; results are rendered in SearchObserver.onNext.
            Timber.tag(TAG).d("ApiObserver.onNext: " + o);
        }
    }
}
