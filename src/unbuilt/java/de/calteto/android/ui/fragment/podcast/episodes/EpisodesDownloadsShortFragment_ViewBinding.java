/*
 * Connects the short downloads fragment to its inflated layout. Four views are found and typed,
 * the container is fetched untyped, and a click on the show-all view is forwarded to showAllClick.
 * unbind clears every field it set, removes the click listener, and throws if called twice.
 */
package de.calteto.android.ui.fragment.podcast.episodes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import de.calteto.android.R;

import f.c.b;
import f.c.c_2;

public class EpisodesDownloadsShortFragment_ViewBinding implements Unbinder {
    public EpisodesDownloadsShortFragment target;

    /**
     * Kept so unbind can remove the click listener installed on it.
     */
    public View showAllView;

    public EpisodesDownloadsShortFragment_ViewBinding(EpisodesDownloadsShortFragment target, View source) {
        this.target = target;

        target.mRecyclerView = c_2.b(source, R.id.recViewShortList, "field 'mRecyclerView'", RecyclerView.class);
        target.mListTitle = c_2.b(source, R.id.shortListTitle, "field 'mListTitle'", TextView.class);
        target.mFooter = c_2.b(source, R.id.showAllFooter, "field 'mFooter'", TextView.class);

        // The same showAll view is fetched untyped for the listener, then checked again as a
        // TextView for the field.
        View showAllView = c_2.a(source, R.id.showAll, "field 'mShowAllButton' and method 'showAllClick'");
        target.mShowAllButton = c_2.a(showAllView, R.id.showAll, "field 'mShowAllButton'", TextView.class);
        this.showAllView = showAllView;

        showAllView.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                target.showAllClick();
            }
        });

        target.mShortListContainer = c_2.a(source, R.id.container, "field 'mShortListContainer'");
    }

    @Override
    public void unbind() {
        EpisodesDownloadsShortFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mListTitle = null;
        target.mFooter = null;
        target.mShowAllButton = null;
        target.mShortListContainer = null;

        showAllView.setOnClickListener(null);
        showAllView = null;
    }
}
