package de.calteto.android.ui.fragment.search;

/**
 * Controller to show the search result for stations.
 *
 */
public class SearchResultStationsFragment extends SearchResultPlayableListFragment {
    // Intentionally empty, does not do anything different
}
