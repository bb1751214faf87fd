/*
 * Connects the fragment's fields to views in its inflated layout, and wires the footer and the
 * show-all view to openFullList with different arguments. The constructor stores the two clickable
 * views so that unbind can detach their listeners and clear the fragment's bound fields. unbind
 * may run only once.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.b;
import e.c.c_2;

public class EpisodesOfFavoritePodcastsShortFragment_ViewBinding implements Unbinder
{
    public EpisodesOfFavoritePodcastsShortFragment target;

    public View footerView;

    public View showAllView;

    public EpisodesOfFavoritePodcastsShortFragment_ViewBinding(final EpisodesOfFavoritePodcastsShortFragment target,
                                                               View source)
    {
        this.target = target;

        View view;
        target.mRecyclerView = c_2.d(source, R.id.recViewShortList, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mListTitle = c_2.d(source, R.id.shortListTitle, "field 'mListTitle'",
                TextView.class);
        view = c_2.c(source, R.id.showAllFooter, "field 'mFooter' and method 'footerClick'");
        // The same view is looked up once and cast for the field; footerView keeps it so unbind
        // can remove the listener.
        target.mFooter = c_2.a(view, R.id.showAllFooter, "field 'mFooter'",
                TextView.class);
        footerView = view;
        view.setOnClickListener(new b()
        {
            @Override
            public void a(View clickedView)
            {
                r.a.a.a(EpisodesOfFavoritePodcastsShortFragment.TAG).a("footerClick() called");
                // The footer passes the fragment's current limit, so the full list opens at that
                // scroll position.
                target.openFullList(target.limit);
            }
        });
        view = c_2.c(source, R.id.showAll, "field 'mShowAllButton' and method 'showAllClick'");
        // The cast result is not stored on the fragment; the view is kept only so its listener can
        // be removed.
        c_2.a(view, R.id.showAll, "field 'mShowAllButton'",
                TextView.class);
        showAllView = view;
        view.setOnClickListener(new b()
        {
            @Override
            public void a(View clickedView)
            {
                r.a.a.a(EpisodesOfFavoritePodcastsShortFragment.TAG).a("showAllClick() called");
                // Show-all opens the full list at position 0.
                target.openFullList(0);
            }
        });
        c_2.c(source, R.id.short_list_container,
                "field 'mShortListContainer'");
    }

    @Override
    public void unbind()
    {
        EpisodesOfFavoritePodcastsShortFragment target = this.target;
        // A second unbind throws, because target is nulled on the first one.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Fields are nulled and listeners detached, so a click after unbind no longer reaches the
        // fragment.
        this.target = null;
        target.mRecyclerView = null;
        target.mListTitle = null;
        target.mFooter = null;

        footerView.setOnClickListener(null);
        footerView = null;
        showAllView.setOnClickListener(null);
        showAllView = null;
    }
}
