/*
 * Shows a short list of episode search results that follows the shared search term. onViewCreated
 * redraws any cached result and subscribes searchTermObserver to the repository's term LiveData.
 * Each valid term moves playableListObserver onto a new viewModel.searchEpisodes query, whose
 * updates fill the title, list and 'show all' button, or show an empty placeholder on NOT_FOUND.
 * openAll jumps to the full search screen on the episodes tab. inject must run before
 * onViewCreated, because the observers rely on searchRepository and viewModel.
 */
package de.calteto.android.ui.fragment.search;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.base.core.data.consts.SearchType;
import app.base.core.data.model.EpisodeResult;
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
import de.calteto.android.ui.fragment.podcast.episodes.EpisodeShortListFragment;

import java.util.ArrayList;

import timber.log.Timber;

public class SearchResultsShortEpisodeListFragment extends EpisodeShortListFragment
        implements SearchResultsListener<PlayableResult> {

    public static final String TAG = SearchResultsShortEpisodeListFragment.class.getSimpleName();

    public SearchRepository searchRepository;
    public SearchViewModel viewModel;

    /**
     * The query currently observed, kept so its observer can be detached before a new term or an
     * empty term replaces it.
     */
    public LiveData<Resource<EpisodeResult>> playableListLiveData;
    public LiveData<String> searchTermLiveData;

    /**
     * Latest valid term, used by hideList to build the empty-list placeholder.
     */
    public String searchTerm;
    /**
     * Last received data, kept across view recreation so onViewCreated can redraw it.
     */
    public EpisodeResult playableListResource;

    // region Searching
    public final Observer<Resource<EpisodeResult>> playableListObserver = resource -> {
        // Stored before the status check, so the cache always follows the latest update, including
        // updates with null data.
        playableListResource = resource.data;
        Timber.tag(TAG).d("onChanged() called with: playableListResource = [%s]", resource);
        // NOT_FOUND takes priority over any data and shows the placeholder list through hideList.
        if (resource.status == Resource.Status.NOT_FOUND) {
            hideList();
        } else if (playableListResource != null) {
            updateScreen5(playableListResource);
            Resources resources = getResources();
            String title = resources.getString(R.string.word_episodes);
            // The label uses the result's count field, not the number of loaded items.
            String allText = resources.getString(R.string.show_x_all,
                    playableListResource.count);

            mListTitleText = title;
            mListTitle.setText(mListTitleText);
            mShowAllButton.setText(allText);
            // The button is shown first and hidden below when needed, so a count of 2 ends GONE
            // while a count of 3 with items stays VISIBLE.
            mShowAllButton.setVisibility(View.VISIBLE);

            /*
             * The 'show all' button is hidden when there are no items or fewer than 3 results.
             */
            if (playableListResource.items.isEmpty() || playableListResource.count < 3) {
                mShowAllButton.setVisibility(View.GONE);
            }
        } else {
            hideView();
        }
    };

    /**
     * An empty term clears the cache and the adapter and detaches from the old query. Terms the
     * repository rejects stop there, and valid ones replace the observed query.
     */
    public Observer<String> searchTermObserver = searchTerm -> {
        if (TextUtils.isEmpty(searchTerm)) {
            playableListResource = null;
            adapter.items.clear();
            adapter.items.addAll(new ArrayList<>());
            adapter.notifyDataSetChanged();
            if (playableListLiveData != null) {
                playableListLiveData.removeObserver(this.playableListObserver);
            }
        }

        if (!searchRepository.isSearchTermValid(searchTerm)) {
            return;
        }

        // Tied to the view lifecycle, so the query stops delivering once the view is destroyed.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Observer<Resource<EpisodeResult>> playableListObserver = this.playableListObserver;

        // Detaching first keeps a single query feeding the observer, so results from an older term
        // cannot overwrite newer ones.
        if (playableListLiveData != null) {
            playableListLiveData.removeObserver(playableListObserver);
        }

        // Without a view model the term is still recorded for the placeholder, but no query runs.
        if (viewModel != null) {
            this.searchTerm = searchTerm;
            playableListLiveData = viewModel.searchEpisodes(searchTerm);

            playableListLiveData.observe(lifecycleOwner, playableListObserver);
        } else {
            this.searchTerm = searchTerm;
        }
    };
    // endregion

    // region Initialization
    @Override
    public void inject(FragmentInjector injector) {
        // The injector must be a FragmentComponent or the cast fails; it supplies the navigator,
        // helper, view model and search repository.
        Timber.tag(TAG).d("injectingFragment() called with: component = [%s]", injector);
        FragmentComponent component = (FragmentComponent) injector;
        navigator = component.navigatorProvider.get();

        ResourceUtils.inject(this, component.helperProvider.get());

        viewModel = component.searchViewModelProvider.get();
        SearchRepository searchRepository = ((ActivityComponent)
                component.activityComponent).searchRepository();
        // Throws with this message if the activity component returns null, so searchRepository is
        // non-null after inject.
        Preconditions.checkNotNull(searchRepository,
                "Cannot return null from a non-@Nullable component method");
        this.searchRepository = searchRepository;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Redraws the cached result when the view is recreated; with nothing cached, hideView()
        // runs instead.
        if (playableListResource != null) {
            updateScreen5(playableListResource);
        } else {
            hideView();
        }

        // LiveData rejects the same observer under a different lifecycle owner, so the
        // subscription from a previous view is removed first.
        if (searchTermLiveData != null) {
            searchTermLiveData.removeObserver(searchTermObserver);
        }

        searchTermLiveData = searchRepository.searchTermLiveData;
        // Once the view is started, LiveData delivers any current term at once, which starts the
        // search.
        searchTermLiveData.observe(getViewLifecycleOwner(), searchTermObserver);
    }
    // endregion

    public void openAll() {
        // Triggered by the binding's debounced click on R.id.showAll; it does nothing once the
        // view is gone.
        Timber.tag(TAG).d("openAll() called");
        if (getView() == null)
            return;

        // If no fragment carries MainFragment.TAG, nothing is navigated.
        MainNavigator navigator = (MainFragment) requireActivity()
                .getSupportFragmentManager()
                .findFragmentByTag(MainFragment.TAG);
        if (navigator != null) {
            Bundle args = new Bundle();
            // The tab is passed as the SearchType ordinal, so the receiver reads it as an int in
            // that enum's order.
            args.putInt("BUNDLE_KEY_INITIAL_TAB", SearchType.SEARCH_EPISODES.ordinal());

            navigator.navigateTo(R.id.searchFragment, args, true);
        }
    }

    @Override
    public String getTitle() {
        // Pluralised by the number of loaded items; a cached result is required because
        // playableListResource is dereferenced.
        return getResources().getQuantityString(R.plurals.search_results,
                playableListResource.items.size());
    }

    @Override
    public void hideList() {
        // Keeps the view visible but replaces its content with a placeholder for the current term,
        // without the 'show all' button; skipped when there is no view.
        if (getView() == null) {
            return;
        }
        mShowAllButton.setVisibility(View.GONE);
        getView().setVisibility(View.VISIBLE);
        UiUtils.clearView(getView());

        setTitleAndItems(getString(R.string.word_episodes),
                UiUtils.createEmptyList(1, SearchType.SEARCH_EPISODES, searchTerm));
    }

    @Override
    public void onFilterChanged(String filter) {
        super.onFilterChanged(filter);
        // Filter changes and errors below both close the soft keyboard.
        ResourceUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onErrorReceived(String tag) {
        ResourceUtils.hideKeyboard(getActivity());
    }
}
