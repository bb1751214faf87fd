/*
 * Shows a short list of station or podcast search results for the type given in the "searchType"
 * argument, following the shared search term. onViewCreated subscribes searchTermObserver to the
 * repository's term. Each valid term starts the matching view-model search and points
 * playableListObserver at it, which passes the result to the parent's handleResource, caches it in
 * stationResult or podcastResult and updates the 'show all' label. The cached results and the term
 * are shared by the empty placeholder and the title. readArguments and inject must both run before
 * onViewCreated.
 */
package de.calteto.android.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.base.core.data.consts.SearchType;
import app.base.core.data.model.PlayableResult;
import app.base.core.data.repository.SearchRepository;
import app.base.core.data.resource.Resource;
import app.base.core.data.util.ResourceUtils;
import app.base.core.di.component.ActivityComponent;
import app.base.core.inject.FragmentComponent;
import app.base.core.inject.FragmentInjector;
import app.base.core.ui.navigation.MainNavigator;
import app.base.core.ui.navigation.main.MainFragment;
import app.base.core.ui.navigation.main.SearchResultsListener;
import app.base.core.util.UiUtils;
import app.base.core.viewmodel.SearchViewModel;

import dagger.internal.Preconditions;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.ui.fragment.ShortPlayableListFragment;

import java.util.ArrayList;
import java.util.Objects;

import timber.log.Timber;

public class SearchResultsShortPlayableListFragment extends ShortPlayableListFragment
        implements SearchResultsListener<PlayableResult> {

    public static final String TAG = SearchResultsShortPlayableListFragment.class.getSimpleName();

    public SearchRepository searchRepository;
    /**
     * Source of the station, live-station and podcast queries; while it is null, no search runs.
     */
    public SearchViewModel playableRepository;

    /**
     * The query currently observed, detached before any replacement so only one feeds
     * playableListObserver.
     */
    public LiveData<Resource<PlayableResult>> playableListLiveData;
    public LiveData<String> searchTermLiveData;

    /**
     * Read from the arguments; it picks the query, the cache and the navigation tab. Only
     * SEARCH_STATIONS, SEARCH_LIVE_STATIONS and SEARCH_PODCASTS are handled.
     */
    public SearchType searchType;

    public String searchTerm;

    // region Searching
    public final Observer<Resource<PlayableResult>> playableListObserver = resource -> {
        // Both station types share stationResult. handleResource receives the previously cached
        // value, and the cache is overwritten only afterwards; any other type makes
        // getPlayableType throw.
        if (getPlayableType(searchType) == PlayableType.STATION) {
            Timber.tag(TAG).d("onChanged() called with: playableListResource = [%s]", resource);
            handleResource(resource, stationResult, getPlayableType(searchType), true);
            stationResult = resource.data;
        } else {
            handleResource(resource, podcastResult, getPlayableType(searchType), true);
            podcastResult = resource.data;
        }

        // The label reads the cache just written, so SEARCH_LIVE_STATIONS, for example, uses
        // stationResult.
        switch (searchType) {
            case SEARCH_STATIONS:
            case SEARCH_LIVE_STATIONS:
                updateAllResultsText(stationResult);
                break;
            case SEARCH_PODCASTS:
                updateAllResultsText(podcastResult);
                break;
            default:
                break;
        }
    };

    public final Observer<String> searchTermObserver = searchTerm -> {
        Timber.tag(TAG).d("list_update onChanged() called with: searchTerm = [%s]", searchTerm);
        // Stored before any check, so even an empty or rejected term becomes the text of the
        // placeholder built in hideEmptyModule.
        this.searchTerm = searchTerm;
        // An empty term clears the adapter and both caches and detaches from the current query.
        if (TextUtils.isEmpty(searchTerm)) {
            adapter.items.clear();
            adapter.items.addAll(new ArrayList<>());
            adapter.notifyDataSetChanged();
            stationResult = null;
            podcastResult = null;
            if (playableListLiveData != null) {
                playableListLiveData.removeObserver(this.playableListObserver);
            }
        }

        if (!searchRepository.isSearchTermValid(searchTerm)) {
            return;
        }

        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Observer<Resource<PlayableResult>> playableListObserver = this.playableListObserver;

        // Detaching first stops an older term's results from overwriting those of the newer one.
        if (playableListLiveData != null) {
            playableListLiveData.removeObserver(playableListObserver);
        }

        if (playableRepository != null) {

            // Each handled type maps to one query; an unexpected type only logs a warning and
            // leaves no query observed.
            switch (searchType) {
                case SEARCH_STATIONS:
                    playableListLiveData = playableRepository.searchStations(searchTerm);
                    playableListLiveData.observe(lifecycleOwner, playableListObserver);
                    break;
                case SEARCH_LIVE_STATIONS:
                    playableListLiveData = playableRepository.searchLiveStations(searchTerm);
                    playableListLiveData.observe(lifecycleOwner, playableListObserver);
                    break;
                case SEARCH_PODCASTS:
                    playableListLiveData = playableRepository.searchPodcasts(searchTerm);
                    playableListLiveData.observe(lifecycleOwner, playableListObserver);
                    break;
                default:
                    Timber.tag(TAG).w("Search type [%s] requested, " +
                            "for which this fragment is not responsible", searchType);
                    break;
            }
        }
    };
    // endregion

    // region Initialization
    @Override
    public void inject(FragmentInjector injector) {
        // The injector must be a FragmentComponent; it also supplies the playback listener used by
        // the parent list.
        Timber.tag(TAG).d("injectingFragment() called with: component = [%s]", injector);
        FragmentComponent component = (FragmentComponent) injector;
        navigator = component.navigatorProvider.get();
        playbackListener = component.playbackListenerProvider.get();

        playableRepository = component.searchViewModelProvider.get();
        SearchRepository searchRepository = ((ActivityComponent)
                component.activityComponent).searchRepository();
        // Throws with this message if the activity component returns null, so searchRepository is
        // non-null afterwards.
        Preconditions.checkNotNull(searchRepository,
                "Cannot return null from a non-@Nullable component method");
        this.searchRepository = searchRepository;
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // Needs a "searchType" string naming a SearchType constant: a missing bundle or key throws
        // NullPointerException, and an unknown name throws IllegalArgumentException from valueOf.
        searchType = SearchType.valueOf(Objects.requireNonNull(getArguments())
                .getString("searchType"));
        mSystemName = searchType;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.tag(TAG).d("onViewCreated()");

        // Only a cached station result is redrawn on view recreation; otherwise hide() is called.
        if (stationResult != null) {
            updateStationScreen(stationResult);
        } else {
            hide();
        }

        // LiveData rejects one observer under two lifecycle owners, so the registration from an
        // earlier view is removed before observing again.
        if (searchTermLiveData != null) {
            searchTermLiveData.removeObserver(searchTermObserver);
        }

        searchTermLiveData = searchRepository.searchTermLiveData;
        searchTermLiveData.observe(getViewLifecycleOwner(), searchTermObserver);
    }

    @Override
    public void onRefresh(String tag) {
        super.onRefresh(tag);
        // Refreshing closes the soft keyboard.
        ResourceUtils.hideKeyboard(getActivity());
    }
    // endregion

    public void openAll() {
        // Triggered by the binding's debounced click on R.id.showAll; it does nothing without a
        // view or without a fragment tagged MainFragment.TAG.
        Timber.tag(TAG).d("openAll() called");
        if (getView() == null)
            return;

        MainNavigator navigator = (MainFragment) requireActivity()
                .getSupportFragmentManager()
                .findFragmentByTag(MainFragment.TAG);
        if (navigator != null) {
            Bundle args = new Bundle();
            // Opens the tab matching this fragment's own search type, passed as its ordinal.
            args.putInt("BUNDLE_KEY_INITIAL_TAB", searchType.ordinal());

            navigator.navigateTo(R.id.searchFragment, args, true);
        }
    }

    @Override
    public String getTitle() {
        // Counts the loaded items of the cache for the current type; for example, a podcast result
        // with 5 items gives the plural for 5. The chosen cache must be non-null.
        int count = (searchType == SearchType.SEARCH_PODCASTS)
                ? podcastResult.items.size()
                : stationResult.items.size();

        return getResources().getQuantityString(R.plurals.search_results, count);
    }

    /**
     * Turns the module into a visible empty-state placeholder for the current term. It notifies
     * the loading listener, turns off horizontal scrolling, hides 'show all' and clears the cache
     * for the current type.
     */
    @Override
    public final void hideEmptyModule() {
        if (getView() == null) {
            return;
        }

        Timber.tag(TAG).d("showEmptyScreen");
        getView().setVisibility(View.VISIBLE);

        notifyLoadingListener();

        UiUtils.clearView(getView());
        setHorizontalScroll(false);

        hideShowAllButton();

        // Both station types use stationResult, so every type other than podcasts clears that
        // cache.
        if (searchType == SearchType.SEARCH_PODCASTS) {
            podcastResult = null;
        } else {
            stationResult = null;
        }
        updateTitle(mTitle, UiUtils.createEmptyList(1, searchType, searchTerm), null);
    }

    @Override
    public void showLoading() {
        // 'show all' stays hidden while loading; updateAllResultsText shows it again once a large
        // enough result arrives.
        super.showLoading();
        hideShowAllButton();
    }


    /**
     * Shows 'show all' only when the result has items and a count of at least 3. A count of 2
     * hides it, and a count of 12 shows the label formatted with 12; a null result changes
     * nothing.
     */
    public final void updateAllResultsText(PlayableResult result) {
        if (result != null) {
            if (result.items.isEmpty() || result.count < 3) {
                hideShowAllButton();
                return;
            }

            String allText = getResources().getString(R.string.show_x_all,
                    result.count);
            Timber.tag(ShortPlayableListFragment.TAG).d("setAllResultsText() called with: allText = [%s]", allText);

            if (allText != null) {
                mShowAllButton.setText(allText);
                mShowAllButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps both station search types to STATION and podcasts to PODCAST; any other type throws
     * IllegalArgumentException, which would surface in playableListObserver.
     */
    public final PlayableType getPlayableType(SearchType searchType) {
        switch (searchType) {
            case SEARCH_LIVE_STATIONS:
            case SEARCH_STATIONS:
                return PlayableType.STATION;

            case SEARCH_PODCASTS:
                return PlayableType.PODCAST;
            default:
                throw new IllegalArgumentException(String.format(
                        "Search type [%s] requested, " +
                                "for which this fragment is not responsible",
                        this.searchType));
        }
    }

    @Override
    public void setFilter(String filter) {
        // Setting a filter also closes the soft keyboard.
        super.setFilter(filter);
        ResourceUtils.hideKeyboard(getActivity());
    }
}
