/*
 * Registers a recent-search suggestion provider that records queries only, taking its authority
 * from a string resource before the parent's onCreate runs.
 */
package de.calteto.android.content;

import android.content.SearchRecentSuggestionsProvider;

import de.calteto.android.R;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
	public final static int MODE = DATABASE_MODE_QUERIES;

	@Override
	public boolean onCreate() {
	  String authority = getContext().getString(R.string.search_authority);
	  setupSuggestions(authority, MODE);
	  super.onCreate();
	  return true;
	}

}
