/*
 * Binds the fragment's views after its layout is inflated: each required view is looked up by id,
 * cast and written into the fragment's fields. The footer and show-all views get debouncing click
 * listeners that call footerClick and showAllClick. Their views are also kept here so unbind can
 * detach the listeners, clear the fragment's fields and refuse a second call.
 */
package de.calteto.android.ui.fragment.podcast.episodes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calteto.android.R;

public class EpisodeShortListFragment_ViewBinding implements Unbinder
{
    public EpisodeShortListFragment target;

    public View footerView;
    public View showAllView;

    public EpisodeShortListFragment_ViewBinding( final EpisodeShortListFragment fragment, View source )
    {
        this.target = fragment;

        // The lookup fails with an error naming the field when the view is missing or has the
        // wrong type.
        fragment.mRecyclerView = Utils.findRequiredViewAsType( source, R.id.recViewShortList, "field 'mRecyclerView'", RecyclerView.class );
        fragment.mListTitle = Utils.findRequiredViewAsType( source, R.id.shortListTitle, "field 'mListTitle'", TextView.class );

        View view = Utils.findRequiredView( source, R.id.showAllFooter, "field 'mFooter' and method 'footerClick'" );
        fragment.mFooter = Utils.castView( view, R.id.showAllFooter, "field 'mFooter'", TextView.class );
        // Kept only so unbind can remove the click listener later.
        footerView = view;
        // The debouncing listener drops rapid repeated clicks before footerClick is reached.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                fragment.footerClick();
            }
        } );

        View view2 = Utils.findRequiredView( source, R.id.showAll, "field 'mShowAllButton' and method 'showAllClick'" );
        fragment.mShowAllButton = Utils.castView( view2, R.id.showAll, "field 'mShowAllButton'", TextView.class );
        showAllView = view2;
        view2.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                fragment.showAllClick();
            }
        } );

        fragment.mShortListContainer = Utils.findRequiredView( source, R.id.container, "field 'mShortListContainer'" );
    }

    @Override
    public void unbind()
    {
        EpisodeShortListFragment fragment = target;
        if ( fragment == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        // Cleared before the fields so a second call reaches the check above and throws.
        target = null;

        fragment.mRecyclerView = null;
        fragment.mListTitle = null;
        fragment.mFooter = null;
        fragment.mShowAllButton = null;
        fragment.mShortListContainer = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment.
        footerView.setOnClickListener( null );
        footerView = null;
        showAllView.setOnClickListener( null );
        showAllView = null;
    }
}
