package de.calteto.android.ui.fragment.search;

/**
 * Controller to show the search result for songs.
 *
 */
public class SearchResultSongsFragment extends SearchResultPlayableListFragment {
    // Intentionally empty, does not do anything different
}
