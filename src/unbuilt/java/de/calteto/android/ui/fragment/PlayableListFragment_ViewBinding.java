/*
 * Binds the fragment's list views from an inflated layout and clears them again on unbind. The
 * constructor assigns the recycler view, list header, sub header and empty view to the target
 * fragment, and unbind sets all four back to null. A second unbind throws IllegalStateException.
 */
package de.calteto.android.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import de.calteto.android.R;

import f.c.c_2;

public class PlayableListFragment_ViewBinding implements Unbinder {
  public PlayableListFragment target;

  public PlayableListFragment_ViewBinding(PlayableListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = c_2.b(source, R.id.recViewFullList, "field 'mRecyclerView'", RecyclerView.class);
    target.mListHeader = c_2.a(source, R.id.listHeader, "field 'mListHeader'");
    // The sub header and empty view use findViewById, which returns null when the layout lacks
    // them.
    target.mSubHeader = source.findViewById(R.id.subHeader);
    target.mEmptyScreen = source.findViewById(R.id.emptyView);
  }

  @Override
  public void unbind() {
    PlayableListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind hits the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.mListHeader = null;
    target.mSubHeader = null;
    target.mEmptyScreen = null;
  }
}
