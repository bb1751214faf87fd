/*
 * Finds the fragment's list, title, footer and show-all views inside the source view and stores
 * them in the fragment's fields, while this binding keeps the two clickable views itself. The
 * constructor runs first; unbind later nulls every field it set. The fragment reference also
 * serves as the bound flag.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.b;
import e.c.c_2;

/**
 * Binds the short-list views and wires the footer and show-all clicks to openFullList.
 */
public class EpisodeShortListFragment_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until the first unbind, which checks it to detect a repeated
     * call.
     */
    public EpisodeShortListFragment target3;

    /**
     * Kept here, not only in the fragment, so unbind can still reach the view and remove its
     * listener.
     */
    public View footerView;

    public View showAllView;

    public EpisodeShortListFragment_ViewBinding( EpisodeShortListFragment target3, View source )
    {
        this.target3 = target3;

        target3.mRecyclerView = c_2.d( source, R.id.recViewShortList, "field 'mRecyclerView'", RecyclerView.class );
        target3.mListTitle = c_2.d( source, R.id.shortListTitle, "field 'mListTitle'", TextView.class );
        // One lookup feeds both the footer field and its click listener.
        View view = c_2.c( source, R.id.showAllFooter, "field 'mFooter' and method 'footerClick'" );
        target3.mFooter = c_2.a( view, R.id.showAllFooter, "field 'mFooter'", TextView.class );
        footerView = view;
        view.setOnClickListener( new b()
        {
            @Override
            public void a( View clicked )
            {
                r.a.a.a( EpisodeShortListFragment.TAG ).a( "footerClick() called" );
                // Passes limit as the scroll position, for example 5. The show-all button passes
                // 0.
                target3.openFullList( target3.limit );
            }
        } );
        // Reuses the same local for the show-all lookup, since the footer view is already kept in
        // footerView.
        view = c_2.c( source, R.id.showAll, "field 'mShowAllButton' and method 'showAllClick'" );
        target3.mShowAllButton = c_2.a( view, R.id.showAll, "field 'mShowAllButton'", TextView.class );
        showAllView = view;
        view.setOnClickListener( new b()
        {
            @Override
            public void a( View clicked )
            {
                r.a.a.a( EpisodeShortListFragment.TAG ).a( "showAllClick() called" );
                target3.openFullList( 0 );
            }
        } );
        c_2.c( source, R.id.short_list_container, "field 'mShortListContainer'" );
    }

    @Override
    public void unbind()
    {
        // Unbinding twice throws. Unbinding also clears the click listeners so the views stop
        // referring to this binding and its fragment.
        EpisodeShortListFragment target31 = target3;
        if ( target31 == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        // Marks the binding as cleared before the fields are reset, so any later call fails the
        // check above.
        target3 = null;

        target31.mRecyclerView = null;
        target31.mListTitle = null;
        target31.mFooter = null;
        target31.mShowAllButton = null;

        // Both views are still set here because only the constructor assigns them and only this
        // method clears them.
        footerView.setOnClickListener( null );
        footerView = null;
        showAllView.setOnClickListener( null );
        showAllView = null;
    }
}
