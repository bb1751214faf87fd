/*
 * Shows a combined search screen with four short result lists (stations, podcasts, episodes,
 * songs), each added as a child fragment into its own container, and a suggestions fragment above
 * them. The SearchViewModel's searchTerm LiveData decides what is visible. An invalid term shows
 * the suggestions and hides the four containers; a valid term hides the suggestions and shows the
 * containers. A child is added only when its container is empty, so a recreated view keeps its
 * restored children. inject must run before onViewCreated, because the observer uses
 * searchViewModel, and onResume reports the screen to tracking through showAllSearchResults.
 */
package de.calteto.android.ui.fragment.search;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.calteto.android.R;
import de.calteto.android.domain.models.HeaderData;
import de.calteto.android.ui.MainActivity;
import de.calteto.android.ui.fragment.NavigationAwareFragment;
import de.calteto.android.ui.fragment.SubHostFragment;

import app.shared.core.di.AppComponent;
import app.shared.core.di.ProductionComponent;
import app.shared.core.domain.model.SearchType;
import app.shared.core.domain.search.SearchViewModel;
import app.shared.core.tracking.Screen;
import app.shared.core.tracking.Screens;
import app.shared.core.tracking.Tracker;
import app.shared.core.ui.module.ModuleContainer;
import app.shared.core.ui.module.ScreenHost;
import app.shared.core.ui.module.listener.ContentListener;
import app.shared.core.viewmodel.FavoriteViewModel;

/**
 * Controller to show the search result for all categories prewiewed.
 *
 */
public class SearchResultAllFragment extends NavigationAwareFragment implements ContentListener<HeaderData>, ScreenHost, ModuleContainer {
    public static final String TAG = SearchResultAllFragment.class.getSimpleName();

    /**
     * Holds the source of the search term observed in onViewCreated; it is set by inject, so it is
     * null until injection has happened.
     */
    public SearchViewModel searchViewModel;

    @Override
    public void inject(AppComponent component) {
        // The cast throws ClassCastException if the component is not a ProductionComponent.
        ProductionComponent castedComponent = (ProductionComponent) component;
        FavoriteViewModel networkStateMonitor = castedComponent.favoriteViewModelProvider.get();
        this.searchViewModel = castedComponent.searchViewModelProvider.get();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, 
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_all_search_result_list, container, false);
    }

    @Override
    public void onDestroy() {
        s.a.a.a(TAG).d("onDestroy() called");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so screen tracking can fire each time the fragment
        // returns to the front, subject to the conditions in showAllSearchResults.
        showAllSearchResults();
    }

    @SuppressWarnings("checkstyle:magicnumber")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ScrollView scrollView = view.findViewById(R.id.allSearchResultScrollView);
        // Any drag inside the results hides the soft keyboard. Returning false leaves the event
        // unconsumed, so the ScrollView still scrolls.
        scrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                hideKeyboard();
            }
            return false;
        });

        // Containers are filled in screen order. The episodes list is built inline below because
        // it uses a different fragment class and an extra argument.
        addResultFragment(R.id.containerStationsResults, SearchType.SEARCH_STATIONS);
        addResultFragment(R.id.containerPodcastsResults, SearchType.SEARCH_PODCASTS);

        FragmentManager childFragmentManager = getChildFragmentManager();
        // Uses the same empty-container check as addResultFragment, so a restored episodes child
        // is not added a second time.
        if (childFragmentManager.findFragmentById(R.id.containerEpisodeResults) == null) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();

            final String title = getTitleForType(SearchType.SEARCH_EPISODES);

            s.a.a.a(SearchResultEpisodeShortListFragment.TAG).a("newInstance() called with: title = [%s]", title);
            Fragment fragment = new SearchResultEpisodeShortListFragment();
            fragment.setRetainInstance(true);
            Bundle args = new Bundle();
            // Every child gets the all-results screen name rather than a name of its own.
            args.putString("BUNDLE_KEY_SCREEN_NAME", Screens.forType(SearchType.SEARCH_ALL).name);
            args.putString("BUNDLE_KEY_TITLE", title);
            // Only the episodes list receives this flag; the playable lists get a searchType
            // argument instead.
            args.putBoolean("BUNDLE_KEY_MODULE_USE_DATA_TITLE", true);
            fragment.setArguments(args);
            transaction.add(R.id.containerEpisodeResults, fragment, null);
            transaction.commit();
        }

        addResultFragment(R.id.containerSongsResults, SearchType.SEARCH_SONGS);

        showSuggestions(); // suggestions stay visible until a valid search term is entered
        // Containers start hidden and are shown only once the observer below sees a valid term.
        hideResultContainers();

        // Observed with the view lifecycle owner, so the subscription ends when the view is
        // destroyed and a new one starts with the next view.
        searchViewModel.searchTerm.observe(getViewLifecycleOwner(), searchTerm -> {
            s.a.a.a(TAG).a("onChanged() called with: searchTerm = [%s]", searchTerm);
            if (!searchViewModel.isValidSearchTerm(searchTerm)) {
                showSuggestions();
                hideResultContainers();
            } else if (searchViewModel.isValidSearchTerm(searchTerm)) {
                FragmentManager fragmentManager = getChildFragmentManager();
                // Suggestions are only hidden, not removed, so showSuggestions can show the same
                // instance again when the term becomes invalid.
                Fragment fragment = fragmentManager.findFragmentByTag(SuggestionsSearchTermsFragment.TAG);
                if (fragment != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(fragment);
                    transaction.commit();
                }

                // getView() may be null here, in which case the visibility changes are skipped.
                if (getView() != null) {
                    View currentView = getView();
                    currentView.findViewById(R.id.containerStationsResults).setVisibility(View.VISIBLE);
                    currentView.findViewById(R.id.containerPodcastsResults).setVisibility(View.VISIBLE);
                    currentView.findViewById(R.id.containerEpisodeResults).setVisibility(View.VISIBLE);
                    currentView.findViewById(R.id.containerSongsResults).setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Adds a playable short list for searchType into containerId unless a fragment already
     * occupies it. The list gets the localized title from getTitleForType and the type's enum name
     * under the searchType key; for example, SEARCH_SONGS is stored as "SEARCH_SONGS".
     */
    public final void addResultFragment(@IdRes int containerId, SearchType searchType) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager.findFragmentById(containerId) == null) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();

            final String title = getTitleForType(searchType);

            s.a.a.a(SearchResultPlayableShortListFragment.TAG)
                    .a("newInstance() called with: searchType = [%s], title = [%s]", searchType, title);
            Fragment fragment = new SearchResultPlayableShortListFragment();
            fragment.setRetainInstance(true);
            Bundle args = new Bundle();
            args.putString("BUNDLE_KEY_SCREEN_NAME", Screens.forType(SearchType.SEARCH_ALL).name);
            args.putString("searchType", searchType.name());
            args.putString("BUNDLE_KEY_TITLE", title);
            fragment.setArguments(args);
            transaction.add(containerId, fragment, null);
            transaction.commit();
        }
    }

    // Show the search term suggestions, adding them first if not yet present
    public final void showSuggestions() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment fragment = childFragmentManager.findFragmentByTag(SuggestionsSearchTermsFragment.TAG);
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // The first call adds the fragment with its tag so later tag lookups find it; after that,
        // only show is applied to the existing instance.
        if (fragment == null) {
            fragment = new SuggestionsSearchTermsFragment();
            transaction.add(R.id.searchTermsSuggestionsContainer, fragment, SuggestionsSearchTermsFragment.TAG);
        }
        transaction.show(fragment);
        transaction.commit();
    }

    /**
     * Maps the four per-category types to localized titles. Any other type, for example
     * SEARCH_ALL, throws IllegalArgumentException, so callers must pass only these four.
     */
    public final String getTitleForType(SearchType type) {
        String title;
        Resources resources = getResources();
        switch (type) {
            case SEARCH_STATIONS:
                title = resources.getString(R.string.word_stations);
                break;

            case SEARCH_PODCASTS:
                title = resources.getString(R.string.word_podcasts);
                break;

            case SEARCH_EPISODES:
                title = resources.getString(R.string.word_episodes);
                break;

            case SEARCH_SONGS:
                title = resources.getString(R.string.word_songs);
                break;

            default:
                throw new IllegalArgumentException(String.format("Search type\t%s isn't supported", type));
        }
        return title;
    }

    // Hide all containers used to display the search results
    public final void hideResultContainers() {
        // Does nothing when the view has not been created yet or has already been destroyed.
        if (getView() != null) {
            View currentView = getView();
            currentView.findViewById(R.id.containerStationsResults).setVisibility(View.GONE);
            currentView.findViewById(R.id.containerPodcastsResults).setVisibility(View.GONE);
            currentView.findViewById(R.id.containerEpisodeResults).setVisibility(View.GONE);
            currentView.findViewById(R.id.containerSongsResults).setVisibility(View.GONE);
        }
    }

    @Override
    public void showAllSearchResults() {
        // Tracking happens only when the fragment is resumed and the host activity's current
        // section is SEARCH. isResumed is checked first, so the cast to MainActivity, which throws
        // for any other activity, runs only for a resumed fragment.
        if (isResumed() && ((MainActivity) requireActivity()).getCurrentSection() == SubHostFragment.Section.SEARCH) {
            Screen screen = Screens.forType(SearchType.SEARCH_ALL);
            Tracker.trackScreen(requireActivity(), screen, SearchResultAllFragment.class.getSimpleName(), false);
        }
    }
}
