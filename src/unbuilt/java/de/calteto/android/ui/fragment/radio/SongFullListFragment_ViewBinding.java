/*
 * Binds the full song list fragment's recycler view and empty view from the inflated layout and
 * clears both fields on unbind. target is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package de.calteto.android.ui.fragment.radio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import de.calteto.android.R;

import f.c.Utils;

public class SongFullListFragment_ViewBinding implements Unbinder {
  public SongFullListFragment target;

  public SongFullListFragment_ViewBinding(SongFullListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recViewFullList, "field 'mRecyclerView'", RecyclerView.class);
    // The empty view is looked up as a plain View because only its visibility is changed.
    target.mEmptyScreen = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyScreen'");
  }

  @Override
  public void unbind() {
    SongFullListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyScreen = null;
  }
}
