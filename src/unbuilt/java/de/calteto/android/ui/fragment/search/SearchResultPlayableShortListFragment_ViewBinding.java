/*
 * Extends the short-list binding with a click handler on the "show all" view. The handler finds
 * the navigation fragment by tag and opens the full search screen, passing the search type's
 * ordinal as the initial tab. unbind clears this class's own listener before letting the parent
 * release its bindings, and it throws if called twice.
 */
package de.calteto.android.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.PlayableShortListFragment_ViewBinding;

import app.shared.core.ui.fragment.MainNavigator;
import app.shared.core.ui.fragment.common.NavigationFragment;

import r.a.a;

public class SearchResultPlayableShortListFragment_ViewBinding extends PlayableShortListFragment_ViewBinding {
    public SearchResultPlayableShortListFragment fragment;

    public View showAllView;

    @Override
    public void unbind() {
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        showAllView.setOnClickListener(null);
        showAllView = null;

        // The parent binding is released after this class's own listener.
        super.unbind();
    }

    public SearchResultPlayableShortListFragment_ViewBinding(SearchResultPlayableShortListFragment fra, View source) {
        super(fra, source);

        this.fragment = fra;

        showAllView = Utils.findRequiredView(source, R.id.showAll, "method 'openAll'");

        showAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                a.a(SearchResultPlayableShortListFragment.TAG).a("openAll() called");
                // Clicks that arrive after the view is gone do nothing.
                if (fra.getView() != null) {
                    // Null when no fragment with that tag is attached, in which case no navigation
                    // happens.
                    MainNavigator navigator = (NavigationFragment) fra.requireActivity().getSupportFragmentManager()
                            .findFragmentByTag(NavigationFragment.TAG);
                    if (navigator != null) {
                        Bundle bundle = new Bundle();
                        // The enum ordinal is sent under BUNDLE_KEY_INITIAL_TAB, so reordering the
                        // SearchType constants changes which tab is requested.
                        bundle.putInt("BUNDLE_KEY_INITIAL_TAB", fra.searchType.ordinal());
                        navigator.navigateTo(R.id.searchFragment, bundle, true);
                    }
                }
            }
        });
    }
}
