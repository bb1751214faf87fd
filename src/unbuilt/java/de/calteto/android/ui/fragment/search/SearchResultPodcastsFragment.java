package de.calteto.android.ui.fragment.search;

/**
 * Controller to show the search result for podcasts.
 *
 */
public class SearchResultPodcastsFragment extends SearchResultPlayableListFragment {
    // Intentionally empty, does not do anything different
}
