/*
 * Finds the list fragment's recycler view and empty view in the inflated layout and assigns them
 * to its fields, then clears them on unbind.
 */
package de.calteto.android.ui.fragment.podcast.episodes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import de.calteto.android.R;

import f.c.c_2;

public class EpisodesBaseListFragment_ViewBinding implements Unbinder {
    public EpisodesBaseListFragment target;

    public EpisodesBaseListFragment_ViewBinding(EpisodesBaseListFragment target, View source) {
        this.target = target;

        target.mRecview = c_2.b(source, R.id.recViewFullList, "field 'mRecview'", RecyclerView.class);
        target.mEmptyScreen = c_2.a(source, R.id.emptyView, "field 'mEmptyScreen'");
    }

    @Override
    public void unbind() {
        EpisodesBaseListFragment target = this.target;
        // unbind may run once only: target is nulled before the fields, so a second call throws
        // instead of touching the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecview = null;
        target.mEmptyScreen = null;
    }
}
