/*
 * Binds the showAll view of SearchResultEpisodeShortListFragment on top of the inherited
 * EpisodeShortListFragment bindings. A click, while the target has a view, uses the
 * NavigationFragment that the activity's fragment manager yields for NavigationFragment.TAG to
 * navigate to searchFragment with BUNDLE_KEY_INITIAL_TAB set to 3. unbind detaches the click
 * listener and clears both references before the superclass unbinds; a second call throws because
 * target is already null.
 */
package de.calteto.android.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.EpisodeShortListFragment_ViewBinding;

import e.c.b;
import e.c.c_2;

import h.b.a.o.n.MainNavigator;
import h.b.a.o.n.g5.NavigationFragment;

import r.a.a;

public class SearchResultEpisodeShortListFragment_ViewBinding
        extends EpisodeShortListFragment_ViewBinding {
    public SearchResultEpisodeShortListFragment target;

    public View viewShowAll;

    public SearchResultEpisodeShortListFragment_ViewBinding( final SearchResultEpisodeShortListFragment target, View source ) {
        super( target, source );
        this.target = target;

        View view;
        view = c_2.c( source, R.id.showAll, "method 'openAll'" );
        viewShowAll = view;
        view.setOnClickListener( new b() {
            @Override
            public void a( View v ) {
                a.a( SearchResultEpisodeShortListFragment.TAG ).a( "openAll() called" );
                if ( target.getView() != null ) {
                    // Opens the search screen on the episodes tab
                    MainNavigator navigator = ( NavigationFragment ) target.requireActivity()
                            .getSupportFragmentManager().J( NavigationFragment.TAG );
                    // A click with no navigator available is ignored.
                    if ( navigator != null ) {
                        Bundle bundle = new Bundle();
                        bundle.putInt( "BUNDLE_KEY_INITIAL_TAB", 3 );
                        navigator.navigateTo( R.id.searchFragment, bundle, true );
                    }
                }
            }
        } );
    }

    @Override
    public void unbind() {
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        target = null;

        viewShowAll.setOnClickListener( null );
        viewShowAll = null;

        super.unbind();
    }
}
